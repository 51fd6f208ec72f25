/*
 * Wraps one LeaderDetailList under data, which combines a list of NewsInfoList.NewsInfo items with
 * one LeaderListBean.LeaderList kept in special; status comes from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class LeaderDetailListBean extends BaseInfo {

    private LeaderDetailList data;

    public LeaderDetailList getData() {
        return data;
    }

    public void setData(LeaderDetailList data) {
        this.data = data;
    }

    /**
     * Not static, so an instance can only be created through an enclosing LeaderDetailListBean.
     */
    public class LeaderDetailList {
        private List<NewsInfoList.NewsInfo> items;
        private LeaderListBean.LeaderList special;

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

        public LeaderListBean.LeaderList getSpecial() {
            return special;
        }

        public void setSpecial(LeaderListBean.LeaderList special) {
            this.special = special;
        }

    }

}
