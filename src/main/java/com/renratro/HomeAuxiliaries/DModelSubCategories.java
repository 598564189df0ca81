package com.renratro.HomeAuxiliaries;

/**
 * One pickable row of a filter list (a category, sub-category, session count or price range):
 * its id, its name and whether it is selected. The first row of a list also carries the list's
 * select-all state.
 */
public class DModelSubCategories {

    public String catId = "";
    public int numId;
    public String catName;
    public boolean isSelected;
    private boolean isSelectedAll;

    public DModelSubCategories() {
    }

    public DModelSubCategories(int numId, String catName, boolean isSelected) {
        this.numId = numId;
        this.catId = String.valueOf(numId);
        this.catName = catName;
        this.isSelected = isSelected;
    }

    public DModelSubCategories(String catId, String catName, boolean isSelected) {
        this.catId = catId;
        this.catName = catName;
        this.isSelected = isSelected;
    }

    public String getCatName() {
        return catName;
    }

    public int getNumId() {
        return numId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelectedAll() {
        return isSelectedAll;
    }

    public void setSelectedAll(boolean selectedAll) {
        isSelectedAll = selectedAll;
    }
}
