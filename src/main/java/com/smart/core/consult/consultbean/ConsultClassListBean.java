/*
 * Carries a list of ConsultClassList entries in data, each an int id and a String name; the list
 * is null when it was never filled.
 */
package com.smart.core.consult.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class ConsultClassListBean extends BaseInfo {
    private List<ConsultClassList> data;

    public List<ConsultClassList> getData() {
        return data;
    }

    public static class ConsultClassList {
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
