/*
 * Holds a response whose data is one ShopWapInfo, pairing a list of ColInfoList.ColInfo under item
 * with a url string; status comes from BaseInfo, and each field stays null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ShopWap extends BaseInfo {


    private ShopWapInfo data;

    public ShopWapInfo getData() {
        return data;
    }

    public void setData(ShopWapInfo data) {
        this.data = data;
    }


    public static class ShopWapInfo {
        private List<ColInfoList.ColInfo> item;
        private String url;

        public List<ColInfoList.ColInfo> getItem() {
            return item;
        }

        public void setItem(List<ColInfoList.ColInfo> item) {
            this.item = item;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
