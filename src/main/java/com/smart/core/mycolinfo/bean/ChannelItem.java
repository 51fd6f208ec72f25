/*
 * Plain mutable model for one channel row, mirroring the columns of the channel table that
 * ChannelManage reads and writes. Every field has a getter and setter and defaults to 0 or null.
 */
package com.smart.core.mycolinfo.bean;

/**
 * 频道（栏目）项，orderId为排列顺序，selected为1表示用户已选
 */
public class ChannelItem {
    /**
     * Stored in the id column, which is separate from the table's autoincrement _id key.
     */
    private int id;
    private String name;
    private String content;
    private int type;
    private int style;
    private int hasbanner;
    /**
     * Stored in the orderid column. ChannelManage returns rows sorted by _id, not by this value.
     */
    private int orderId;
    /**
     * ChannelManage sets this from the query filter: 1 for the user's channels, 0 for the others.
     */
    private int selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getHasbanner() {
        return hasbanner;
    }

    public void setHasbanner(int hasbanner) {
        this.hasbanner = hasbanner;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
