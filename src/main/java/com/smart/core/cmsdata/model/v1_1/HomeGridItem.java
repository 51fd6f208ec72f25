/*
 * Fixed once built: the constructor sets all eight values and nothing else writes them, and only
 * icontype, icon, title and lmid can be read back.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * One cell of a home or life grid. icontype 0 is a local drawable, 1 an icon URL.
 */
public class HomeGridItem {
    private int icontype;
    private String icon;
    private String title;
    private int type;
    private String content;
    private int lmid;
    private int style;
    private int hasbanner;

    /**
     * Arguments are stored as given, with no checks, so a null icon or title stays null. Callers
     * must pass the eight values in this exact order, because several are ints and a swap still
     * compiles.
     */
    public HomeGridItem(int icontype, String icon, String title, int type, String content, int lmid, int style, int hasbanner) {
        this.icontype = icontype;
        this.icon = icon;
        this.title = title;
        this.type = type;
        this.content = content;
        this.lmid = lmid;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getIcontype() {
        return icontype;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getLmid() {
        return lmid;
    }
}
