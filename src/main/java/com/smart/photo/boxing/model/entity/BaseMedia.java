/*
 * Wraps one picked file's path; because it is Serializable, lists of it can be passed between
 * activities as Intent extras.
 */
package com.smart.photo.boxing.model.entity;

import java.io.Serializable;

/**
 * 选中的媒体文件
 */
public class BaseMedia implements Serializable {
    protected String mPath;

    public BaseMedia(String path) {
        this.mPath = path;
    }

    public String getPath() {
        return mPath;
    }
}
