/*
 * Wraps a single int isopen inside data, read as getData().getIsopen(), which is 0 when never
 * filled.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class OpenGray extends BaseInfo {
    private Gray data;

    public Gray getData() {
        return data;
    }

    public static class Gray {
        private int isopen;

        public int getIsopen() {
            return isopen;
        }
    }
}
