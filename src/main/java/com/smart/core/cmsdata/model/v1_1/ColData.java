/*
 * Pairs a list of ColInfo columns with a count, colnum. The class does not extend BaseInfo, and
 * every field has a setter, so code can assemble it directly.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ColData {
    private List<ColInfoList.ColInfo> colInfo;
    private int colnum;

    public List<ColInfoList.ColInfo> getColInfo() {
        return colInfo;
    }

    public void setColInfo(List<ColInfoList.ColInfo> colInfo) {
        this.colInfo = colInfo;
    }

    public int getColnum() {
        return colnum;
    }

    public void setColnum(int colnum) {
        this.colnum = colnum;
    }
}
