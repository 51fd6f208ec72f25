/*
 * Carries a list of StartImg entries in data, each holding only an img String.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class StartImgList extends BaseInfo {
    private List<StartImg> data;

    public List<StartImg> getData() {
        return data;
    }

    public static class StartImg {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
