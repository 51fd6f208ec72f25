/*
 * Holds an openid, a nickname and a headimgurl, plus a nested AccessToken that pairs an
 * access_token with an openid. Field names keep their underscores, and none of them has a setter.
 */
package com.smart.core.cmsdata.model.v1_1;

public class WeiXinUser {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public static class AccessToken {
        private String access_token;
        private String openid;

        public String getAccess_token() {
            return access_token;
        }

        public String getOpenid() {
            return openid;
        }
    }
}
