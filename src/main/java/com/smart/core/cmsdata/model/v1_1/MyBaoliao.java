/*
 * Carries a list of Baoliao entries, each with its own Attachlist list of files. Unlike most
 * responses here, the list sits in a field named list rather than data, so it is read through
 * getList.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class MyBaoliao extends BaseInfo {
    private List<Baoliao> list;

    public List<Baoliao> getList() {
        return list;
    }

    public static class Baoliao {
        /**
         * id and status are Strings here rather than ints, and addtime is a long.
         */
        private String id;
        private String content;
        private long addtime;
        private String ugcuname;
        private String ugcuface;
        private String status;
        private List<Attachlist> attachlist;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getUgcuname() {
            return ugcuname;
        }

        public String getUgcuface() {
            return ugcuface;
        }

        public String getStatus() {
            return status;
        }

        public List<Attachlist> getAttachlist() {
            return attachlist;
        }
    }

    /**
     * Each attachment is just two Strings, filepath and filetype, and both are null when never
     * filled.
     */
    public static class Attachlist {
        private String filepath;
        private String filetype;

        public String getFilepath() {
            return filepath;
        }

        public String getFiletype() {
            return filetype;
        }
    }
}
