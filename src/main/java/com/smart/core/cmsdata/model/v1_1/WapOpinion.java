/*
 * Fixed once built: the constructor sets all seven values and no method changes them. Serializable
 * lets the whole object be handed between screens, and every field is a primitive or a String.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.io.Serializable;

/**
 * What ShowWapActivity opens: the page, what sharing sends and whether the page needs the sid.
 */
public class WapOpinion implements Serializable {
    private boolean share;
    private boolean login;
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;
    private int id;

    /**
     * Arguments are stored in field order with no checks. The two booleans and the three URL
     * Strings come in runs, so swapping wapUrl and shareUrl still compiles.
     */
    public WapOpinion(boolean share, boolean login, String wapUrl, String shareUrl, String imgUrl, String title, int id) {
        this.share = share;
        this.login = login;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.id = id;
    }

    public boolean isshare() {
        return share;
    }

    public boolean islogin() {
        return login;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
