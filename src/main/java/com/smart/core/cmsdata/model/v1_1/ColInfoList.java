/*
 * A column-list response holding ColInfo entries; IndexService's getcolList returns it. Each
 * ColInfo has id, name, type, style, content and hasbanner with setters. icon and needreg are
 * read-only.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ColInfoList extends BaseInfo {
    private List<ColInfo> data;

    public List<ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfo> data) {
        this.data = data;
    }

    public static class ColInfo {
        /**
         * id is an int here, while Channel stores its id as a String.
         */
        private int id;
        private String name;
        private int type;
        private int style;
        private String content;
        private int hasbanner;
        private String icon;
        private int needreg;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getHasbanner() {
            return hasbanner;
        }

        public void setHasbanner(int hasbanner) {
            this.hasbanner = hasbanner;
        }

        /**
         * icon has no counterpart among Channel's fields, so it does not carry over to a Channel.
         */
        public String getIcon() {
            return icon;
        }

        /**
         * needreg has no setter, so only parsing sets it.
         */
        public int getNeedreg() {
            return needreg;
        }
    }
}
