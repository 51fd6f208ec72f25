/*
 * Response model for a consult list: the BaseInfo part plus data, a list of entries. Each entry
 * carries an id, the consult text, a type and a status, and all of them are read through getters
 * only.
 */
package com.smart.core.consult.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class MyConsultListBean extends BaseInfo {
    /**
     * There is no setter or initializer, so this stays null unless it is filled from outside this
     * class.
     */
    private List<MyConsultList> data;

    public List<MyConsultList> getData() {
        return data;
    }

    public static class MyConsultList {
        private int id;
        private String consult;
        private int type;
        private int status;

        public int getId() {
            return id;
        }

        public String getConsult() {
            return consult;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
