/*
 * Holds a server response carrying a list of comments. Each entry is Serializable, so one can be
 * put in a Bundle for the reply dialog. The detail screens and the reply dialog read these entries
 * to draw rows, and after a successful like request they change the like flag and count on the
 * entry itself.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;
import java.util.List;

public class CommentList extends BaseInfo {
    /**
     * The comments or replies from the response; null when the response carried none, which
     * callers check before adding.
     */
    private List<Comment> data;

    public List<Comment> getData() {
        return data;
    }

    public static class Comment implements Serializable {
        /**
         * Also sent as the "plid" paging cursor when the page after this entry is requested.
         */
        private int id;
        private String content;
        private String username;
        private String userface;
        /**
         * Seconds; multiplied by 1000 before it is formatted as a date.
         */
        private long time;
        private int diggs;
        /**
         * 1 means the current user has liked this entry; any other value is treated as not liked.
         */
        private int isdigg;
        private int replys;
        /**
         * 1 makes the delete control visible for this entry in the reply dialog.
         */
        private int isself;
        private String replycontent;
        private String replyusername;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }

        public int getReplys() {
            return replys;
        }

        public int getIsself() {
            return isself;
        }

        public void setIsself(int isself) {
            this.isself = isself;
        }

        public String getReplycontent() {
            return replycontent;
        }

        public String getReplyusername() {
            return replyusername;
        }
    }
}
