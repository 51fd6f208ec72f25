/*
 * Wraps a single String sid inside data; both getData and getSid can return null.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Register extends BaseInfo {
    private RegistInfo data;

    public RegistInfo getData() {
        return data;
    }

    public static class RegistInfo {
        private String sid;

        public String getSid() {
            return sid;
        }
    }
}
