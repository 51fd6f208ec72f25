/*
 * Models a column page response: data holds one LmInfor with its news items, its banners and a
 * list of LmData sub-columns. In LmData, id, name, type and des can be set after filling, while
 * style, modeltype, turnurl and img can only be read.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LmInforList extends BaseInfo {
    private LmInfor data;

    public LmInfor getData() {
        return data;
    }

    public static class LmInfor {
        private List<NewsInfoList.NewsInfo> items;
        private List<BannerInfoList.BannerInfo> banner;
        /**
         * items, banner and lmlist are each null when never filled, so a page without sub-columns
         * can have a null lmlist rather than an empty one.
         */
        private List<LmData> lmlist;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public List<LmData> getLmlist() {
            return lmlist;
        }
    }

    /**
     * The setters cover only id, name, type and des. An LmData built in code therefore has style
     * and modeltype at 0 and turnurl and img null.
     */
    public static class LmData {
        private int id;
        private String name;
        private int type;
        private int style;
        private int modeltype;
        private String turnurl;
        private String img;
        private String des;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public int getModeltype() {
            return modeltype;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
