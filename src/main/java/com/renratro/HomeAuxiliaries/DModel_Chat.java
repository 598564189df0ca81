package com.renratro.HomeAuxiliaries;

/**
 * One row of the chat: who sent it (strUser is "user" or "admin", strAdmin the support agent's
 * name), when, its text, and for a photo or voice note the file's URL in photo.
 */
public class DModel_Chat {
    private String strImage;
    private String strName;
    private String strDate;
    private String strMessage;
    private String strUser;
    private String strAdmin;
    private String photo;
    private boolean typePhoto;

    public DModel_Chat(String strImage, String strName, String strDate, String strMessage, String strUser, String strAdmin, String photo, boolean typePhoto) {
        this.strImage = strImage;
        this.strName = strName;
        this.strDate = strDate;
        this.strMessage = strMessage;
        this.strUser = strUser;
        this.strAdmin = strAdmin;
        this.photo = photo;
        this.typePhoto = typePhoto;
    }

    public String getStrImage() {
        return strImage;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public String getStrUser() {
        return strUser;
    }

    public String getStrAdmin() {
        return strAdmin;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isTypePhoto() {
        return typePhoto;
    }
}
