/*
 * Declares the Retrofit calls for circles: categories, subtypes, paged posts, likes, detail, view
 * counting, paged comments, and form POSTs for commenting and publishing. Each call returns an
 * RxJava Observable that sends its request when subscribed. The response is parsed into a BaseInfo
 * subclass, and the caller checks its status. Query-map entries become URL parameters, and
 * field-map entries become form body fields. Retrofit rejects a null key or value in either kind
 * of map.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 圈子: same pattern as subsys/side, under subsys/zone.
 */
public interface CircleServive {
    @GET("subsys/zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/getzonesubtypelist")
    Observable<CircleTypeList> getzonesubtypelist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * This call accepts any Map, while its sibling list calls require a HashMap.
     */
    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap Map<String, Object> map);

    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/getdetail")
    Observable<CircleDetail> getdetail(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/viewzone")
    Observable<BaseInfo> viewzone(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> getzonecomment(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/zone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * Commenting and publishing are the only calls here that send their parameters as a form body
     * rather than in the URL query.
     */
    @FormUrlEncoded
    @POST("subsys/zone/commentzone")
    Observable<BaseInfo> commentzone(@FieldMap Map<String, Object> map);

    /**
     * 发布圈子
     */
    @FormUrlEncoded
    @POST("subsys/zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, Object> map);
}
