/*
 * Response model for one recruitment entry. It is the BaseInfo envelope plus a data object that
 * callers read only through getters; the classes declare no setters.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class RecruitDetail extends BaseInfo {
    private Recruit data;

    public Recruit getData() {
        return data;
    }

    /**
     * Flat bean with private fields and getters only. Unfilled strings read null, while unfilled
     * numbers read 0: for example a missing latitude/longitude gives 0.0, indistinguishable from a
     * real zero.
     */
    public static class Recruit {
        private String id;
        private String title;
        private String img;
        private String des;
        private String address;
        private double latitude;
        private double longitude;
        private String linker;
        private String linkphone;
        private String orgname;
        private String servicetype;
        /**
         * The three long time fields carry no unit in this code. Any formatting depends on how
         * callers interpret them.
         */
        private long starttime;
        private long endtime;
        private long recruittime;
        private String needs;
        private String gets;
        private String signups;

        public String getId() {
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

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getLinker() {
            return linker;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getServicetype() {
            return servicetype;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public long getRecruittime() {
            return recruittime;
        }

        public String getNeeds() {
            return needs;
        }

        public String getGets() {
            return gets;
        }

        public String getSignups() {
            return signups;
        }
    }
}
