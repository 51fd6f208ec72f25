/*
 * Carries a list of LeaderList entries in data next to what BaseInfo adds. Each entry holds an int
 * id and five Strings, reached only through getters.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LeaderListBean extends BaseInfo {
    private List<LeaderList> data;

    public List<LeaderList> getData() {
        return data;
    }

    /**
     * No setters, so an entry keeps the values it was filled with, and Strings that were never
     * filled read as null.
     */
    public static class LeaderList {
        private int id;
        private String title;
        private String img;
        private String des;
        private String seokey;
        private String cname;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public String getSeokey() {
            return seokey;
        }

        public String getCname() {
            return cname;
        }
    }
}
