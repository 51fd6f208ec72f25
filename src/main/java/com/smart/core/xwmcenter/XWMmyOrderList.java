/*
 * Wraps a list of full XWMOrderDetail.OrderDetail records under data for XWMmyOrderAdapter;
 * getData may return null.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMmyOrderList extends BaseInfo {
    private List<XWMOrderDetail.OrderDetail> data;

    public List<XWMOrderDetail.OrderDetail> getData() {
        return data;
    }
}
