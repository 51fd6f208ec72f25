/*
 * Holds the status and message shared by every response that extends this class. FragmentCircle
 * treats status 1 as success. The setters let code build or adjust a result locally.
 */
package com.smart.core.cmsdata.model.v1_1;

public class BaseInfo {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
