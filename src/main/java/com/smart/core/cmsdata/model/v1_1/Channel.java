/*
 * Holds one column entry for the channel dialog, with every value fixed by the constructor except
 * itemtype. itemtype is the only field with a setter, so an entry can change group after it is
 * built.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * A column in the channel dialog. itemtype 3 is one of the user's columns, 4 one of the others.
 */
public class Channel {
    private int itemtype;
    private String name;
    /**
     * id is a String here, while ColInfo keeps an int id. Building a Channel from a ColInfo
     * therefore needs a conversion.
     */
    private String id;
    private String content;
    private int type;
    private int style;
    private int hasbanner;

    /**
     * The arguments go in the order itemtype, name, id, content, type, style, hasbanner. Several
     * are ints, so swapping two of them still compiles.
     */
    public Channel(int itemtype, String name, String id, String content, int type, int style, int hasbanner) {
        this.itemtype = itemtype;
        this.name = name;
        this.id = id;
        this.content = content;
        this.type = type;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
