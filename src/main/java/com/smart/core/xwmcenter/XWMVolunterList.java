/*
 * Wraps a list of XWMVolunterInfoBean.VolunteerInfo records under data; getData may return null.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMVolunterList extends BaseInfo {
    private List<XWMVolunterInfoBean.VolunteerInfo> data;

    public List<XWMVolunterInfoBean.VolunteerInfo> getData() {
        return data;
    }
}
