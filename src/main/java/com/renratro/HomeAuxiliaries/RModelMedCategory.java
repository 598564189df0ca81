package com.renratro.HomeAuxiliaries;

/**
 * A medical category with its icon.
 */
public class RModelMedCategory {

    private String name;
    private int imgId;

    public void setName(String name) {
        this.name = name;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
