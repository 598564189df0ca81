package com.renratro.HomeAuxiliaries;

/**
 * One section chip of the home screen.
 */
public class DModelOfferSection {

    private String selectionId;
    private String selectionName;
    private String selectionLabel;
    private String sectionIsActive;

    public String getSelectionId() {
        return selectionId;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public String getSelectionLabel() {
        return selectionLabel;
    }

    public void setSelectionLabel(String selectionLabel) {
        this.selectionLabel = selectionLabel;
    }

    public void setSectionIsActive(String sectionIsActive) {
        this.sectionIsActive = sectionIsActive;
    }
}
