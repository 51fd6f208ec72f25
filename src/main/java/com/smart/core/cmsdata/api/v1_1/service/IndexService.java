/*
 * Declares the Retrofit GETs behind the home screen: the column list, the fixed-column count, the
 * home content, more items for a section, and the convenience-service list. Each returns an
 * Observable that sends its request on subscription. The caller supplies every query parameter in
 * the map. All but the last take a HashMap.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IndexService {
    /**
     * 获取首页栏目
     */
    @GET("news/getindexnavlist")
    Observable<ColInfoList> getcolList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 首页固定栏目数
     */
    @GET("subsys/moduler/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 首页（轮播、模块、分区）
     */
    @GET("news/getindexinfo")
    Observable<IndexInfo> getinexList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 首页分区加载更多
     */
    @GET("news/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 便民服务
     */
    @GET("subsys/moduler/getmultilist")
    Observable<BianMingData> getmultilist(@QueryMap Map<String, Object> map);
}
