/*
 * Only the nested BannerInfo carries data; the outer class has no fields. Each banner holds an id,
 * a title, a list of image strings, the integer codes ctype and mtype, and a turnurl. All of these
 * are read-only, so only parsing fills them.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BannerInfoList {

    public static class BannerInfo {
        private int id;
        private String title;
        private List<String> imgs;
        private int ctype;
        private int mtype;
        private String turnurl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public int getCtype() {
            return ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public String getTurnurl() {
            return turnurl;
        }
    }
}
