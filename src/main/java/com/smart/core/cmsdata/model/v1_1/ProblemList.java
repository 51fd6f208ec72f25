/*
 * Holds a response whose data is a list of ProblemInfo entries, each a flat record of ids, text,
 * image and tag lists, a time value and user fields, with status from BaseInfo. Every member is a
 * plain getter/setter pair with no conversion or validation, so values come out exactly as they
 * were set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ProblemList extends BaseInfo {

    /**
     * Null until setData runs; a missing list and an empty list are different states that callers
     * have to handle separately.
     */
    private List<ProblemInfo> data;

    public List<ProblemInfo> getData() {
        return data;
    }

    public void setData(List<ProblemInfo> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an enclosing ProblemList. The id here is an
     * int, while Problemdetail.Detail keeps its id as a String, so moving between the list and
     * detail types needs a conversion.
     */
    public static class ProblemInfo {
        private int classid;
        private String classname;
        private String content;
        private int finish;
        private int follows;
        private int helpid;
        private int id;
        /**
         * imgs and tags are returned as stored, so a null list stays null rather than becoming
         * empty.
         */
        private List<String> imgs;
        /**
         * isfollow, isself and finish are ints with no enforced range; each is 0 when never set.
         */
        private int isfollow;
        private int isself;
        private String mediaurl;
        private String show;
        private List<String> tags;
        /**
         * A long stored and returned unchanged; this class fixes no unit for it.
         */
        private long time;
        private String userface;
        private int userid;
        private String username;

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public int getFollows() {
            return follows;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public int getHelpid() {
            return helpid;
        }

        public void setHelpid(int helpid) {
            this.helpid = helpid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

}
