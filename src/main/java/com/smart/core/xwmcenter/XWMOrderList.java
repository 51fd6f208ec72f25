package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMOrderList extends BaseInfo {
    private List<XWMOrder> data;

    public List<XWMOrder> getData() {
        return data;
    }

    public static class XWMOrder {
        private String id;
        private int status;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
