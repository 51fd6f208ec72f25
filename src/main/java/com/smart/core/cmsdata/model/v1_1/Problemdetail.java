/*
 * Holds a response whose data is a single Detail record, with status from BaseInfo. Detail shares
 * most fields with ProblemList.ProblemInfo (it has no helpid) and adds adminname, hits, reply and
 * replytime. All members are plain getters and setters with no checks, so strings and lists stay
 * null and numbers stay 0 until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class Problemdetail extends BaseInfo {


    /**
     * Null until setData runs, so code reading getData() fields needs a null check first.
     */
    private Detail data;

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }

    /**
     * Static nested, so a Detail can be built without an enclosing Problemdetail.
     */
    public static class Detail {
        private String adminname;
        private int classid;
        private String classname;
        private String content;
        private int finish;
        private int follows;
        /**
         * An int counter with no bound enforced here; it reads 0 both when unset and when set to
         * zero.
         */
        private int hits;
        /**
         * Kept as a String, unlike the int id in ProblemList.ProblemInfo, so comparing the two
         * needs a conversion such as Integer.parseInt or String.valueOf.
         */
        private String id;
        private List<String> imgs;
        private int isfollow;
        private int isself;
        private String mediaurl;
        /**
         * reply and replytime are set independently, with no link enforced between them; reply can
         * be null while replytime is 0, or either can be set alone.
         */
        private String reply;
        /**
         * replytime and time are longs stored unchanged; this class fixes no unit for them.
         */
        private long replytime;
        private List<String> tags;
        private long time;
        private String userface;
        private int userid;
        private String username;

        public String getAdminname() {
            return adminname;
        }

        public void setAdminname(String adminname) {
            this.adminname = adminname;
        }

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

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public long getReplytime() {
            return replytime;
        }

        public void setReplytime(long replytime) {
            this.replytime = replytime;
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
