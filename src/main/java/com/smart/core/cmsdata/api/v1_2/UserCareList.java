/*
 * Response model whose data is a list of UserCareInfo entries, each holding an id, uid, time,
 * userface and username, next to the status fields inherited from BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class UserCareList extends BaseInfo {
    /**
     * Stays null until set, so code iterating it must handle null as well as an empty list.
     */
    private List<UserCareInfo> data;

    public List<UserCareInfo> getData() {
        return data;
    }

    public void setData(List<UserCareInfo> data) {
        this.data = data;
    }

    public class UserCareInfo {
        private int id;
        /**
         * time is a long while id and uid are int, so a large timestamp value fits without
         * overflowing.
         */
        private long time;
        private int uid;
        private String userface;
        private String username;

        public int getId() {
            return id;
        }

        public long getTime() {
            return time;
        }

        public int getUid() {
            return uid;
        }

        public String getUserface() {
            return userface;
        }

        public String getUsername() {
            return username;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }


}
