/*
 * Response model whose data field carries four URL strings named rmtlist, rmtupload, share and
 * upload, alongside the status fields inherited from BaseInfo. It has no logic beyond getters and
 * setters.
 */
package com.smart.core.cmsdata.api.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class AllUrl extends BaseInfo {

    private Urls data;

    public Urls getData() {
        return data;
    }

    public void setData(Urls data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each Urls instance belongs to an enclosing AllUrl. All four
     * fields stay null until set.
     */
    public class Urls {
        private String rmtlist;
        private String rmtupload;
        private String share;
        private String upload;

        public String getRmtlist() {
            return rmtlist;
        }

        public String getRmtupload() {
            return rmtupload;
        }

        public String getShare() {
            return share;
        }

        public String getUpload() {
            return upload;
        }

        public void setRmtlist(String rmtlist) {
            this.rmtlist = rmtlist;
        }

        public void setRmtupload(String rmtupload) {
            this.rmtupload = rmtupload;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }
    }
}
