/*
 * Wraps one Asksys in data, which holds a consult String and an answer String, both read-only and
 * null when never filled.
 */
package com.smart.core.consult.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AsksysBean extends BaseInfo {
    private Asksys data;

    public Asksys getData() {
        return data;
    }

    public static class Asksys {
        private String consult;
        private String answer;

        public String getConsult() {
            return consult;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
