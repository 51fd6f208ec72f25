/*
 * Response model listing towns, each with a name and a list of village names. Either list is null
 * when not filled.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMGettownlist extends BaseInfo {
    private List<Town> data;

    public List<Town> getData() {
        return data;
    }

    public static class Town {
        private String name;
        private List<String> village;

        public String getName() {
            return name;
        }

        public List<String> getVillage() {
            return village;
        }
    }
}
