/*
 * Wraps a list of brief orders (id, status, request text, service type) that XWMOrderAdapter shows
 * as rows; getData may return null.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMOrderList extends BaseInfo {
    private List<XWMOrder> data;

    public List<XWMOrder> getData() {
        return data;
    }

    public static class XWMOrder {
        private int id;
        /**
         * Read by XWMOrderAdapter both for the state name and for the red highlight.
         */
        private int status;
        private String remark;
        private String type;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }
    }
}
