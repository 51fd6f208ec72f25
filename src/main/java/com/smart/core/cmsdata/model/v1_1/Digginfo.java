/*
 * Response model wrapping one Digg object in data next to the status fields inherited from
 * BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * 新闻的用户状态（赞、收藏、关注）
 */
public class Digginfo extends BaseInfo {
    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without a Digginfo. Its three int fields read 0
     * when unset.
     */
    public static class Digg {
        private int digg;
        private int fav;
        private int isfan;

        public int getDigg() {
            return digg;
        }

        public int getFav() {
            return fav;
        }

        public int getIsfan() {
            return isfan;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public void setIsfan(int isfan) {
            this.isfan = isfan;
        }
    }
}
