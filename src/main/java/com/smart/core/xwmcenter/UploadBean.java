/*
 * Holds the URL and numeric file type of one upload, plus an id that starts at -1 until setId
 * assigns one.
 */
package com.smart.core.xwmcenter;

public class UploadBean {
    private String url;
    private int id=-1;
    private int filetype=0;

    public UploadBean(String url, int type) {
        this.url = url;
        this.filetype = type;
    }

    public int getFiletype() {
        return filetype;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
