/*
 * A circle-category response holding CircleType entries. FragmentCircle builds its 全部 tab by hand
 * with setName only, leaving id and ctype at 0. It picks the video page for entries whose ctype is
 * 1.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CircleTypeList extends BaseInfo {
    private List<CircleType> data;

    public List<CircleType> getData() {
        return data;
    }

    public void setData(List<CircleType> data) {
        this.data = data;
    }

    public static class CircleType {
        private int id;
        private String name;
        private int ctype;
        private int cancomment;
        private String des;
        private String img;
        private boolean selected;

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

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        /**
         * cancomment, des and img have setters but no getters, so nothing can read them back
         * through this class.
         */
        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * selected is a plain flag with no effect inside this class, and it starts as false.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
