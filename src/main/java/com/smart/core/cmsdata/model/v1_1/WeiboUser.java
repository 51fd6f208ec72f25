/*
 * Holds an id, a name and a profile_image_url as Strings, with a nested Uid wrapping a single
 * String uid; all values are read-only.
 */
package com.smart.core.cmsdata.model.v1_1;

public class WeiboUser {
    private String id;
    private String name;
    private String profile_image_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public static class Uid {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
