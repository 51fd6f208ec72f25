/*
 * A code and message pair that, unlike the other responses, does not extend BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class OtherSystemBaseInfo {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
