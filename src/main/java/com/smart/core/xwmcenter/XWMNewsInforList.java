/*
 * Response model for a column's article feed: the article items, banner articles, and sub-channels
 * as XWMLmData.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

public class XWMNewsInforList extends BaseInfo {
    private XWMNewsInfor data;

    public XWMNewsInfor getData() {
        return data;
    }

    public static class XWMNewsInfor {
        private List<NewsInfoList.NewsInfo> items;
        private List<NewsInfoList.NewsInfo> banner;
        /**
         * Spelled classs, so the response field it is filled from must use that same spelling.
         */
        private List<XWMLmData> classs;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }

        public List<XWMLmData> getClasss() {
            return classs;
        }
    }

    /**
     * One sub-channel with an int id, a title and an icon. The id is what attachEntity_xwm passes
     * on to open that channel's article list.
     */
    public static class XWMLmData {
        private int id;
        private String title;
        private String icon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }
}
