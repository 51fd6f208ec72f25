/*
 * Carries a list of NewsInfo entries in data; IndexInfo, LmInforList and SubjectInfo reuse this
 * same news item type. NewsInfo has setters for id, title, imgs, ctype, mtype, style and turnurl,
 * so an item can be built in code as well as filled. time, copyfrom, hits, des, head, tj and
 * status are read-only. readed has both a getter and a setter.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class NewsInfoList extends BaseInfo {
    private List<NewsInfo> data;

    public List<NewsInfo> getData() {
        return data;
    }

    public static class NewsInfo {
        private int id;
        private String title;
        /**
         * imgs holds several image strings. setImgs stores the given list itself rather than a
         * copy, so later changes to that list show through here.
         */
        private List<String> imgs;
        private int ctype;
        private int mtype;
        private int style;
        private String turnurl;
        /**
         * time is a long, unlike most numbers here. Ints that were never filled read as 0.
         */
        private long time;
        private String copyfrom;
        private int hits;
        private String des;
        private int head;
        private int tj;
        private int status;
        /**
         * readed starts false and changes only through setReaded.
         */
        private boolean readed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public long getTime() {
            return time;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getHits() {
            return hits;
        }

        public String getDes() {
            return des;
        }

        public int getHead() {
            return head;
        }

        public int getTj() {
            return tj;
        }

        public int getStatus() {
            return status;
        }

        public boolean isReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }
    }
}
