/*
 * Carries one volunteer record under data; VolunteerInfo is also the element type of
 * XWMVolunterList. Both nested classes are Serializable, so a VolunteerInfo can be written whole,
 * with its orgs and services lists of Item, for example into a Bundle.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMVolunterInfoBean extends BaseInfo {
    private VolunteerInfo data;

    public VolunteerInfo getData() {
        return data;
    }

    public static class VolunteerInfo implements Serializable {
        /**
         * A String here, while the ids of XWMVolunterName.XWMVolunter and of orders are int.
         */
        private String id;
        private String name;
        private String sex;
        private String certcode;
        private String mobile;
        private String address;
        private String zzmm;
        private String xl;
        private String cyzk;
        /**
         * An int that reads 0 when unset.
         */
        private int status;
        private List<Item> orgs;
        private List<Item> services;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getCertcode() {
            return certcode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getZzmm() {
            return zzmm;
        }

        public String getXl() {
            return xl;
        }

        public String getCyzk() {
            return cyzk;
        }

        public int getStatus() {
            return status;
        }

        public List<Item> getOrgs() {
            return orgs;
        }

        public List<Item> getServices() {
            return services;
        }
    }

    /**
     * Must be Serializable too, or serializing a VolunteerInfo with non-null orgs or services
     * fails with NotSerializableException.
     */
    public static class Item implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
