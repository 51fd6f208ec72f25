/*
 * Response model for one news article: the status fields inherited from BaseInfo plus a DetailInfo
 * in data. DetailInfo holds the article's text, publisher, counters, flags and publish time. It is
 * a plain bean whose getters and setters read and write fields directly, with no conversion or
 * checks.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * 新闻详情
 */
public class NewsDetailInfo extends BaseInfo {
    /**
     * Null until set, so any code reading article fields must check data first.
     */
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created on its own and serialized without its
     * outer object. Every field is a String, a primitive or a StringBuilder, and StringBuilder is
     * itself Serializable.
     */
    public static class DetailInfo implements Serializable {
        private String title;//新闻标题
        private String subtitle;
        private int publishid;// 发布id
        private String publishname;// 发布者名字
        private String publishlogo;// 发布者头像
        /**
         * A field that was never set also reads 0, which looks the same as "not favourited".
         */
        private int fav;// 是否已收藏 0 1
        private int comment;// 评论数
        private int hits;
        private int diggs;// 赞数
        private int head;// head 为1时显示头条图
        private String img;// 图像
        private String mediaurl;// 媒体链接地址 （css，js等)
        /**
         * Nothing here checks the value, so an int outside the listed codes 0 to 3 is stored as
         * given.
         */
        private int mtype;// 终端 0 微信 1 ios 2 android 3 h5
        private String copyfrom;// 新闻来源
        /**
         * Kept as a StringBuilder rather than a String, so getContent hands out the same mutable
         * object. Appending to that object changes this article's stored content.
         */
        private StringBuilder content;// 新闻内容
        private String des;// 描述
        private int share;// 分享数
        /**
         * Ten digits means seconds, not milliseconds. Java's millisecond date APIs need the value
         * times 1000L, so 1000000000 seconds becomes 1000000000000 ms.
         */
        private long time;// 发布 10位 时间戳
        private int cancomment;// 能否评论
        private String tags;// 标签
        private String author;
        private int hot;
        private int id;
        private int tj;//是否推荐


        public String getAuthor() {
            return author;
        }

        public int getCancomment() {
            return cancomment;
        }

        public int getComment() {
            return comment;
        }

        public StringBuilder getContent() {
            return content;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getDes() {
            return des;
        }

        public int getDiggs() {
            return diggs;
        }

        public int getFav() {
            return fav;
        }

        public int getHead() {
            return head;
        }

        public int getHits() {
            return hits;
        }

        public int getHot() {
            return hot;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public int getMtype() {
            return mtype;
        }

        public int getPublishid() {
            return publishid;
        }

        public String getPublishlogo() {
            return publishlogo;
        }

        public String getPublishname() {
            return publishname;
        }

        public int getShare() {
            return share;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTags() {
            return tags;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getTj() {
            return tj;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCancomment(int cancomment) {
            this.cancomment = cancomment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        /**
         * Stores the caller's builder by reference, so later edits the caller makes to it also
         * show up here.
         */
        public void setContent(StringBuilder content) {
            this.content = content;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public void setPublishlogo(String publishlogo) {
            this.publishlogo = publishlogo;
        }

        public void setPublishname(String publishname) {
            this.publishname = publishname;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }
    }
}
