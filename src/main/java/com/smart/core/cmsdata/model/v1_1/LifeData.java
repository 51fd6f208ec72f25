/*
 * Models a life page response: data holds one Life with three lists. The items reuse
 * LifeItems.LifeItem, while the banners and side entries use types defined here. Every type only
 * exposes getters, so each one reflects its values exactly as filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeData extends BaseInfo {
    private Life data;

    public Life getData() {
        return data;
    }

    public static class Life {
        private List<LifeItems.LifeItem> items;
        private List<LifeBanner> banner;
        private List<LifeSidelist> sidelist;

        public List<LifeItems.LifeItem> getItems() {
            return items;
        }

        public List<LifeBanner> getBanner() {
            return banner;
        }

        public List<LifeSidelist> getSidelist() {
            return sidelist;
        }
    }

    /**
     * A banner carries several image strings in imgs rather than a single one, and imgs is null if
     * it was never filled.
     */
    public static class LifeBanner {
        private int id;
        private String title;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    public static class LifeSidelist {
        private int id;
        private String name;
        private String img;
        /**
         * cancomment is a plain int and reads 0 when it was never filled.
         */
        private int cancomment;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getCancomment() {
            return cancomment;
        }
    }
}
