/*
 * Response model for both sign-up list requests. getStatus comes from BaseInfo, and the fragment
 * treats a status of 1 as success. data holds the MyJoin rows and may be null, which the fragment
 * reads as no result, or as the end of paging on a load-more.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class XWMMyJoinList extends BaseInfo {

    private List<MyJoin> data;

    public List<MyJoin> getData() {
        return data;
    }

    public void setData(List<MyJoin> data) {
        this.data = data;
    }

    /**
     * One sign-up row; as a non-static inner class, each instance keeps a reference to an
     * enclosing XWMMyJoinList.
     */
    public class MyJoin{

        /**
         * id is sent back as lid to fetch the next page, while infoid is what a tap passes on to
         * RecruitInfoActivity.
         */
        private int id;
        private String intro;
        private String img;
        /**
         * Times are kept as raw long values, and nothing in this class converts them.
         */
        private long addtime;
        private String title;
        private String remark;
        private long verifytime;
        private int status;
        private int result;
        private long recruittime;
        private int infoid;

        public long getAddtime() {
            return addtime;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getInfoid() {
            return infoid;
        }

        public String getIntro() {
            return intro;
        }

        public String getRemark() {
            return remark;
        }

        public int getResult() {
            return result;
        }

        /**
         * Reads the recruittime field, which setResulttime writes; no accessor here is named after
         * recruittime itself.
         */
        public long getResulttime() {
            return recruittime;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public long getVerifytime() {
            return verifytime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setInfoid(int infoid) {
            this.infoid = infoid;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setResulttime(long resulttime) {
            this.recruittime = resulttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVerifytime(long verifytime) {
            this.verifytime = verifytime;
        }
    }
}
