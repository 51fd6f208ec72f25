/*
 * Carries a list of ConsultList entries in data, each an int id and a consult String, with getters
 * only.
 */
package com.smart.core.consult.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class ConsultListBean extends BaseInfo {
    private List<ConsultList> data;

    public List<ConsultList> getData() {
        return data;
    }

    public static class ConsultList {
        private int id;
        private String consult;

        public int getId() {
            return id;
        }

        public String getConsult() {
            return consult;
        }
    }
}
