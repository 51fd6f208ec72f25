/*
 * Wraps id and name pairs of volunteers under data and keeps nothing else about a volunteer.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMVolunterName extends BaseInfo {
    private List<XWMVolunter> data;

    public List<XWMVolunter> getData() {
        return data;
    }

    /**
     * id is an int here, unlike the String id of VolunteerInfo.
     */
    public static class XWMVolunter {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
