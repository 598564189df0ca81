package com.renratro.HomeAuxiliaries;

/**
 * One doctor of a doctors list: id, picture and name.
 */
public class DModelDoctorsNames {

    private String strDocId;
    private String strImage;
    private String strDocName;

    public String getStrDocId() {
        return strDocId;
    }

    public void setStrDocId(String strDocId) {
        this.strDocId = strDocId;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public String getStrDocName() {
        return strDocName;
    }

    public void setStrDocName(String strDocName) {
        this.strDocName = strDocName;
    }
}
