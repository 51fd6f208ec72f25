/*
 * Carries a list of Pic entries in data, each pairing an img String with a des String.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ScanPic extends BaseInfo {
    private List<Pic> data;

    public List<Pic> getData() {
        return data;
    }

    public static class Pic {
        private String img;
        private String des;

        public String getImg() {
            return img;
        }

        public String getDes() {
            return des;
        }
    }
}
