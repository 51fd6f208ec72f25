/*
 * Uses NewsDetailInfo.DetailInfo as its data payload rather than a type of its own.
 */
package com.smart.core.cmsdata.model.v1_1;

public class LifeDetail extends BaseInfo {
    private NewsDetailInfo.DetailInfo data;

    public NewsDetailInfo.DetailInfo getData() {
        return data;
    }
}
