/*
 * Plain holder with a getter and a setter for each of four Strings, all null until set. The caller
 * fills it field by field before passing it on.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * A QQ, WeChat or Weibo user as handed to the CMS login (type "qq", "wx" or "wb").
 */
public class OtherLogin {
    private String nickname;
    private String openid;
    /**
     * The field and its accessors are spelled iocn, so use that spelling when reading or writing
     * it.
     */
    private String iocn;
    private String type;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getIocn() {
        return iocn;
    }

    public void setIocn(String iocn) {
        this.iocn = iocn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
