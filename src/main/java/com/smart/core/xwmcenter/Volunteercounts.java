/*
 * Count response model in which data carries two int counts, all and pass, alongside the fields
 * inherited from BaseInfo.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 志愿者计数
 */
public class Volunteercounts extends BaseInfo {

    private Rcounts data;

    public Rcounts getData() {
        return data;
    }

    public void setData(Rcounts data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating an Rcounts needs an enclosing Volunteercounts instance;
     * both counts stay 0 until they are set.
     */
    public class Rcounts {
        private int all;
        private int pass;

        public int getAll() {
            return all;
        }

        public int getPass() {
            return pass;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setPass(int pass) {
            this.pass = pass;
        }
    }
}
