/*
 * Models a subject response: data holds one Special with an img and a title, plus a list of
 * NewsInfo items. Either part can be null when it was never filled, so check the results of
 * getSpecial and getItems before use.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class SubjectInfo extends BaseInfo {
    private SubjectData data;

    public SubjectData getData() {
        return data;
    }

    public static class SubjectData {
        private Special special;
        private List<NewsInfoList.NewsInfo> items;

        public Special getSpecial() {
            return special;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
    }

    public static class Special {
        private String img;
        private String title;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
