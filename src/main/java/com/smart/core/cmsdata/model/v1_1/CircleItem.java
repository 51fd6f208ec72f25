/*
 * A paged circle-list response whose data is a list of posts. Each Circle is Serializable, so it
 * can travel as an Intent extra; Smallvideo reads it this way under send_object. After parsing,
 * only the like count and the like flag can change.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseInfo {
    private List<Circle> data;

    public List<Circle> getData() {
        return data;
    }

    public static class Circle implements Serializable {
        private int id;
        private String content;
        private List<String> imgs;
        /**
         * mediaurl feeds both the player in Smallvideo and the grid image in LivingVideoAdapter.
         */
        private String mediaurl;
        private String userface;
        private String username;
        private long time;
        private int hits;
        private int diggs;
        private int isdigg;
        private int istop;
        private int replys;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public String getUserface() {
            return userface;
        }

        public String getUsername() {
            return username;
        }

        public long getTime() {
            return time;
        }

        public int getHits() {
            return hits;
        }

        public int getDiggs() {
            return diggs;
        }

        /**
         * diggs and isdigg are the only fields with setters. A like can therefore be shown in a
         * loaded item without fetching it again.
         */
        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getIstop() {
            return istop;
        }

        public int getReplys() {
            return replys;
        }
    }
}
