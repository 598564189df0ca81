package com.renratro.HomeAuxiliaries;

/**
 * One picture of an offer's gallery: an image ("image" with its URL) or a video (its YouTube id).
 */
public class DModelOfferDetail_Images {

    private final String strViewType;
    private final String strImageUrl;
    private final String strVideoUrl;

    public DModelOfferDetail_Images(String strViewType, String strImageUrl, String strVideoUrl) {
        this.strViewType = strViewType;
        this.strImageUrl = strImageUrl;
        this.strVideoUrl = strVideoUrl;
    }

    public String getStrViewType() {
        return strViewType;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public String getStrVideoUrl() {
        return strVideoUrl;
    }
}
