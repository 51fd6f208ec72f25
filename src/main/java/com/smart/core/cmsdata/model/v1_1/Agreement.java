/*
 * A response whose data is one string, alongside the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Agreement extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }
}
