/*
 * Holds a response whose data is a list of BianMingInfo groups, each pairing a Module (an id and a
 * name) with a list of ColInfoList.ColInfo items, while the status part comes from BaseInfo.
 * BianMing is a separate flat record of strings and ints and is not referenced by the other nested
 * types here. Every type is a plain getter/setter holder with no checks, so lists and strings stay
 * null and ints stay 0 until a setter runs.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class BianMingData extends BaseInfo {

    /**
     * Null until setData runs; getData hands back the stored list itself, so a caller that edits
     * it edits this object.
     */
    private List<BianMingInfo> data;

    public List<BianMingInfo> getData() {
        return data;
    }

    public void setData(List<BianMingInfo> data) {
        this.data = data;
    }

    /**
     * Static nested, so a group can be created without a BianMingData instance; module and items
     * are set independently and either may be null.
     */
    public static class BianMingInfo {
        private Module module;
        private List<ColInfoList.ColInfo> items;

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }

        public List<ColInfoList.ColInfo> getItems() {
            return items;
        }

        public void setItems(List<ColInfoList.ColInfo> items) {
            this.items = items;
        }

    }

    public static class Module {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * The int fields such as hasbanner, needreg, style and type default to 0 when never set, so a
     * stored 0 cannot be told apart from a missing value.
     */
    public static class BianMing {
        private String content;
        private int hasbanner;
        private String icon;
        private int id;
        private String name;
        private int needreg;
        private int style;
        private int type;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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

        public int getNeedreg() {
            return needreg;
        }

        public void setNeedreg(int needreg) {
            this.needreg = needreg;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
