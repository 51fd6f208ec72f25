package com.smart.core.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;

import java.util.List;

public class XWMLmInforList extends BaseInfo {
    private XWMLmInfor data;

    public XWMLmInfor getData() {
        return data;
    }

    public static class XWMLmInfor {
        private List<LmInforList.LmData> cols;
        private List<BannerInfoList.BannerInfo> banner;

        public List<LmInforList.LmData> getCols() {
            return cols;
        }

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }
    }
}
