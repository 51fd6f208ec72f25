/*
 * Gson-filled reply with no setters: fields are set by name from the JSON, and any field missing
 * there stays 0 or null, so getUser can return null when retCode is not 0.
 */
package com.smart.core.pay;

/**
 * Reply of the getUserInfo call: retCode 0 with the card's user, else retMsg says why.
 */
public class PayUserData {
    private int retCode;
    private String retMsg;
    private PayUser user;

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public PayUser getUser() {
        return user;
    }

    public static class PayUser {
        private int userId;
        private String userName;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
