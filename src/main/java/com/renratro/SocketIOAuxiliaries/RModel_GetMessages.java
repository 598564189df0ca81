package com.renratro.SocketIOAuxiliaries;

import java.util.ArrayList;

/**
 * Gson target for the userMessages reply. Field names are the JSON keys, so renaming a field
 * breaks the mapping unless it is annotated.
 */
public class RModel_GetMessages {
    /**
     * Missing count keys leave these ints at 0.
     */
    private int admin_unread_count;
    private int user_unread_count;
    private int count;
    private String error;
    private String message;
    /**
     * This is null when the key is absent.
     */
    private ArrayList<Datum> data;


    public int getAdminUnreadCount() {
        return admin_unread_count;
    }

    public void setAdminUnreadCount(final int admin_unread_count) {
        this.admin_unread_count = admin_unread_count;
    }

    public int getUserUnreadCount() {
        return user_unread_count;
    }

    public void setUserUnreadCount(final int user_unread_count) {
        this.user_unread_count = user_unread_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public String getError() {
        return error;
    }

    public void setError(final String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(final ArrayList<Datum> data) {
        this.data = data;
    }

    /**
     * One chat message. Its field names mirror the reply's keys, including _id and __v, which are
     * exposed as getId and getV.
     */
    public class Datum {
        private String _id;
        private String type;
        private String message;
        private String file;
        /**
         * This is a list of strings, kept exactly as the reply sends it.
         */
        private ArrayList<String> location;
        private String from;
        /**
         * Nested object mapped to Read below. It is null when the key is absent.
         */
        private Read read;
        private int user_id;
        private int admin_id;
        private String user_name;
        private String admin_name;
        private String createdAt;
        private String updatedAt;
        private int __v;

        public String getId() {
            return _id;
        }

        public void setId(final String _id) {
            this._id = _id;
        }

        public String getType() {
            return type;
        }

        public void setType(final String type) {
            this.type = type;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(final String message) {
            this.message = message;
        }

        public String getFile() {
            return file;
        }

        public void setFile(final String file) {
            this.file = file;
        }

        public ArrayList<String> getLocation() {
            return location;
        }

        public void setLocation(final ArrayList<String> location) {
            this.location = location;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(final String from) {
            this.from = from;
        }

        public Read getRead() {
            return read;
        }

        public void setRead(final Read read) {
            this.read = read;
        }

        public int getUserId() {
            return user_id;
        }

        public void setUserId(final int user_id) {
            this.user_id = user_id;
        }

        public int getAdminId() {
            return admin_id;
        }

        public void setAdminId(final int admin_id) {
            this.admin_id = admin_id;
        }

        public String getUserName() {
            return user_name;
        }

        public void setUserName(final String user_name) {
            this.user_name = user_name;
        }

        public String getAdminName() {
            return admin_name;
        }

        public void setAdminName(final String admin_name) {
            this.admin_name = admin_name;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(final String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(final String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public int getV() {
            return __v;
        }

        public void setV(final int __v) {
            this.__v = __v;
        }
    }

    /**
     * Nested read object of a Datum, with user and admin as strings.
     */
    public class Read {
        private String user;
        private String admin;

        public String getUser() {
            return user;
        }

        public void setUser(final String user) {
            this.user = user;
        }

        public String getAdmin() {
            return admin;
        }

        public void setAdmin(final String admin) {
            this.admin = admin;
        }
    }
}
