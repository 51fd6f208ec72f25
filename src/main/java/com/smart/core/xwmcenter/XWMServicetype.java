/*
 * Holds a response's list of service types; each Servicetype carries an id, a display name and a
 * selection flag that XWMServiceAdapter turns into a checked or unchecked icon.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class XWMServicetype extends BaseInfo {
    private List<Servicetype> data;

    public List<Servicetype> getData() {
        return data;
    }

    public void setData(List<Servicetype> data) {
        this.data = data;
    }

    public class Servicetype implements Serializable {
        private int id;
        private String name;
        /**
         * Starts unselected; only setIsselected changes it.
         */
        private boolean isselected = false;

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

        public boolean isIsselected() {
            return isselected;
        }

        public void setIsselected(boolean _isselected) {
            this.isselected = _isselected;
        }

    }

}
