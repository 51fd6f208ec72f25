/*
 * Holds a list of collected items as one response: the list sits in data beside what BaseInfo
 * adds, and each Collect keeps its values in private fields read through getters. Only diggs,
 * isdigg and selected have setters, so those are the only parts code can change after the object
 * is built; every other field keeps the value it was filled with.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class CollectList extends BaseInfo {
    /**
     * Nothing here assigns this field, so getData returns null until it is filled; check for null
     * before iterating.
     */
    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    public static class Collect {
        private int id;
        private int targetid;
        private int typeid;
        private int ctype;
        private int mtype;
        private String title;
        private String content;
        private List<String> targetimgs;
        private long time;
        private int diggs;
        private int isdigg;
        private int replys;
        private int type;
        private int verify;
        /**
         * Like every boolean field, selected starts false; it changes only through setSelected,
         * independently of the other values.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public int getTargetid() {
            return targetid;
        }

        public int getTypeid() {
            return typeid;
        }

        public int getCtype() {
            return ctype;
        }

        public int getMtype() {
            return mtype;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getTargetimgs() {
            return targetimgs;
        }

        public long getTime() {
            return time;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getReplys() {
            return replys;
        }

        public int getType() {
            return type;
        }

        public int getVerify() {
            return verify;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
