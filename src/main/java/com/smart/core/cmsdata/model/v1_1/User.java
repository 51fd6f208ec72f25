/*
 * Carries one UserInfo in data. Most values are read-only, but sid, uid and pwd have setters, so a
 * UserInfo can be updated in place after it is filled, for example to store a new sid.
 */
package com.smart.core.cmsdata.model.v1_1;

public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {
        private String sid;
        private String name;
        private String nick;
        private String userface;
        /**
         * groupid, uid and ismobilerz are ints and read 0 when never filled, while the other
         * values are Strings and read null.
         */
        private int groupid;
        private int uid;
        private String mobile;
        private String mail;
        /**
         * sex is kept as a String rather than a number, so compare it as text.
         */
        private String sex;
        private String pwd;
        private int ismobilerz;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public String getUserface() {
            return userface;
        }

        public int getGroupid() {
            return groupid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMail() {
            return mail;
        }

        public String getSex() {
            return sex;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public int getIsmobilerz() {
            return ismobilerz;
        }
    }
}
