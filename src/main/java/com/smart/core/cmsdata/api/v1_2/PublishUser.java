/*
 * Response model pairing the status fields inherited from BaseInfo with one PublishUserinfo object
 * in data. That object holds a publisher's counts, id, name and userface string, and its getters
 * and setters only read and write those fields.
 */
package com.smart.core.cmsdata.api.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class PublishUser extends BaseInfo {

    private PublishUserinfo data;

    public PublishUserinfo getData() {
        return data;
    }

    public void setData(PublishUserinfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class tied to an enclosing PublishUser. Its int fields default to 0 when
     * never set, so a count the reply lacks reads as zero.
     */
    public class PublishUserinfo {
        private int fans;
        private int follow;
        /**
         * follows is a field separate from follow, with its own getter and setter, and neither
         * value is derived from the other.
         */
        private int follows;
        private int id;
        private int integral;
        private String name;
        private String userface;

        public int getFans() {
            return fans;
        }

        public int getFollow() {
            return follow;
        }

        public int getFollows() {
            return follows;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getName() {
            return name;
        }

        public String getUserface() {
            return userface;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public void setFollows(int follows) {
            this.follows = follows;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }
    }
}
