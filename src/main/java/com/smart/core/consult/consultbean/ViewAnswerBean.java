/*
 * Response model for one consult's answer: the BaseInfo part plus a single ViewAnswer. ViewAnswer
 * holds the consult, the answer, answertime, answeruname and answeruface, each readable only
 * through its getter.
 */
package com.smart.core.consult.consultbean;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class ViewAnswerBean extends BaseInfo {
    /**
     * There is no setter or initializer, so this is null unless the response supplied it.
     */
    private ViewAnswer data;

    public ViewAnswer getData() {
        return data;
    }

    public static class ViewAnswer {
        private String consult;
        private String answer;
        private long answertime;
        private String answeruname;
        private String answeruface;

        public String getConsult() {
            return consult;
        }

        public String getAnswer() {
            return answer;
        }

        public long getAnswertime() {
            return answertime;
        }

        public String getAnsweruname() {
            return answeruname;
        }

        public String getAnsweruface() {
            return answeruface;
        }
    }
}
