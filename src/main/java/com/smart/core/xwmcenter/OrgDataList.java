/*
 * Holds a list of organisation groups on top of BaseInfo. Each group carries an id, a name, its
 * Servicetype entries and a visibility flag for the UI.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class OrgDataList extends BaseInfo {

    private List<OrgData> data;

    public List<OrgData> getData() {
        return data;
    }

    public void setData(List<OrgData> data) {
        this.data = data;
    }

    public class OrgData implements Serializable {
        private String id;

        private String name;

        private List<XWMServicetype.Servicetype> orgs;

        /**
         * Starts false and changes only through setVisiable.
         */
        private boolean isVisiable = false;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<XWMServicetype.Servicetype> getOrgs() {
            return orgs;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrgs(List<XWMServicetype.Servicetype> orgs) {
            this.orgs = orgs;
        }

        public boolean isVisiable() {
            return isVisiable;
        }

        public void setVisiable(boolean visiable) {
            isVisiable = visiable;
        }
    }
}
