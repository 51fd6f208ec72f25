/*
 * Response model for the home index: a logo string, the module list shown as entry icons, and an
 * article list. Each may be null when not filled.
 */
package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

public class XWMIndexList extends BaseInfo {
    private IndexData data;

    public IndexData getData() {
        return data;
    }

    public static class IndexData {
        private String logo;
        private List<ColInfoList.ColInfo> moduler;
        private List<NewsInfoList.NewsInfo> list;

        public String getLogo() {
            return logo;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public List<NewsInfoList.NewsInfo> getList() {
            return list;
        }
    }
}
