package com.renratro.HomeAuxiliaries;

/**
 * One review of an offer: who wrote it, when, the comment, and whether the doctor replied
 * ("true" or "false"). The replies are DModelDoctorComments.
 */
public class DModelOfferReviewComments {

    private final String name;
    private final String date;
    private final String comment;
    private final String isReplied;

    public DModelOfferReviewComments(String name, String date, String comment, String isReplied) {
        this.name = name;
        this.date = date;
        this.comment = comment;
        this.isReplied = isReplied;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    public String getIsReplied() {
        return isReplied;
    }

    /**
     * The doctor's reply to a review.
     */
    public static class DModelDoctorComments {

        private final String docName;
        private final String docComment;
        private final String docTime;

        public DModelDoctorComments(String docName, String docComment, String docTime) {
            this.docName = docName;
            this.docComment = docComment;
            this.docTime = docTime;
        }

        public String getDocName() {
            return docName;
        }

        public String getDocComment() {
            return docComment;
        }

        public String getDocTime() {
            return docTime;
        }
    }
}
