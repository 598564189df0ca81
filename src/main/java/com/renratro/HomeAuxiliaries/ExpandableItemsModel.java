package com.renratro.HomeAuxiliaries;

import java.util.List;

/**
 * One row of an expandable filter list: a parent row (type 0) with its children, or a child row
 * (type 1) shown under its parent while that is expanded.
 */
public class ExpandableItemsModel {

    public int type;
    public ItemParent itemParent;
    public ItemChild itemChild;
    public boolean isExpanded;

    public ExpandableItemsModel(int type, ItemParent itemParent, ItemChild itemChild) {
        this.type = type;
        this.itemParent = itemParent;
        this.itemChild = itemChild;
    }

    public static class ItemParent {
        public String name;
        public List<ItemChild> childs;

        public ItemParent(String name, List<ItemChild> childs) {
            this.name = name;
            this.childs = childs;
        }
    }

    /**
     * childType is "services", "machines" or "sessions"; numSession is the session count of a
     * "sessions" child.
     */
    public static class ItemChild {
        public String name;
        public String childType;
        public boolean isChecked;
        public int numSession;

        public ItemChild(String name, String childType, boolean isChecked, int numSession) {
            this.name = name;
            this.childType = childType;
            this.isChecked = isChecked;
            this.numSession = numSession;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
