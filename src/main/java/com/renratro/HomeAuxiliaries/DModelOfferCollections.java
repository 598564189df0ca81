package com.renratro.HomeAuxiliaries;

import java.util.ArrayList;

/**
 * One row of the home collections: a flat tile, or a grid tile holding a pair of collections.
 */
public class DModelOfferCollections {

    private String collectionId;
    private String collectionName;
    private String collectionImage;
    private String collectionType;
    private ArrayList<DModelGridCollections> listGridCollections;

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionImage() {
        return collectionImage;
    }

    public void setCollectionImage(String collectionImage) {
        this.collectionImage = collectionImage;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public ArrayList<DModelGridCollections> getListGridCollections() {
        return listGridCollections;
    }

    public void setListGridCollections(ArrayList<DModelGridCollections> listGridCollections) {
        this.listGridCollections = listGridCollections;
    }

    public static class DModelGridCollections {

        private String collectionId;
        private String collectionName;
        private String collectionImage;

        public String getCollectionId() {
            return collectionId;
        }

        public void setCollectionId(String collectionId) {
            this.collectionId = collectionId;
        }

        public String getCollectionName() {
            return collectionName;
        }

        public void setCollectionName(String collectionName) {
            this.collectionName = collectionName;
        }

        public String getCollectionImage() {
            return collectionImage;
        }

        public void setCollectionImage(String collectionImage) {
            this.collectionImage = collectionImage;
        }
    }
}
