/*
 * Wraps a single int uid inside data; getUid returns 0 when it was never filled.
 */
package com.smart.core.cmsdata.model.v1_1;

public class UserUid extends BaseInfo {
    private Uid data;

    public Uid getData() {
        return data;
    }

    public static class Uid {
        private int uid;

        public int getUid() {
            return uid;
        }
    }
}
