/*
 * Models one index response: data holds an Index with a banner list, a moduler list and a list of
 * Partitions. Each Partitions wraps a single Partition whose items are NewsInfo entries, so a news
 * item is reached through data, then partitions, then partition, then items. Any level can be null
 * if it was never filled.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class IndexInfo extends BaseInfo {
    private Index data;

    public Index getData() {
        return data;
    }

    public static class Index {
        private List<BannerInfoList.BannerInfo> banner;
        private List<ColInfoList.ColInfo> moduler;
        private List<Partitions> partitions;

        public List<BannerInfoList.BannerInfo> getBanner() {
            return banner;
        }

        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }

        public List<Partitions> getPartitions() {
            return partitions;
        }
    }

    public static class Partitions {
        private Partition partition;

        public Partition getPartition() {
            return partition;
        }
    }

    public static class Partition {
        private int id;
        private List<NewsInfoList.NewsInfo> items;

        public int getId() {
            return id;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
    }
}
