/*
 * Carries a single String in data, which is null when it was never filled.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Token extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
