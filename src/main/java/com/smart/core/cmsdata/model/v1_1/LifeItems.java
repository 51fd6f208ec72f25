/*
 * Carries a list of LifeItem entries in data. LifeData.Life reuses LifeItem for its items, so a
 * change here affects both responses.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LifeItems extends BaseInfo {
    private List<LifeItem> data;

    public List<LifeItem> getData() {
        return data;
    }

    public static class LifeItem {
        private int id;
        private String title;
        /**
         * imgs holds several image strings and is null when it was never filled.
         */
        private List<String> imgs;
        private String address;
        private String cname;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getAddress() {
            return address;
        }

        public String getCname() {
            return cname;
        }
    }
}
