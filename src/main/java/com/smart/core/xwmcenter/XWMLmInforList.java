/*
 * Response model for a column page: its sub-columns as LmData and banner articles as NewsInfo.
 * Either list may be null.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

public class XWMLmInforList extends BaseInfo {
    private XWMLmInfor data;

    public XWMLmInfor getData() {
        return data;
    }

    public static class XWMLmInfor {
        private List<LmInforList.LmData> cols;
        private List<NewsInfoList.NewsInfo> banner;

        public List<LmInforList.LmData> getCols() {
            return cols;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }
    }
}
