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
        private int status;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
