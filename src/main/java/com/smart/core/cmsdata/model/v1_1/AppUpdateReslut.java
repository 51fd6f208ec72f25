/*
 * An update-check response whose data holds an integer versioncode and a url. Both fields have
 * only getters, so parsing the response fills them.
 */
package com.smart.core.cmsdata.model.v1_1;

public class AppUpdateReslut extends BaseInfo {
    private AppVersion data;

    public AppVersion getData() {
        return data;
    }

    public static class AppVersion {
        private int versioncode;
        private String url;

        public int getVersioncode() {
            return versioncode;
        }

        public String getUrl() {
            return url;
        }
    }
}
