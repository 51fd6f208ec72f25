/*
 * Wraps one CommentList.Comment inside data, so a reply is read as getData().getComment().
 */
package com.smart.core.cmsdata.model.v1_1;

public class ReplyList extends BaseInfo {
    private Reply data;

    public Reply getData() {
        return data;
    }

    public static class Reply {
        private CommentList.Comment comment;

        public CommentList.Comment getComment() {
            return comment;
        }
    }
}
