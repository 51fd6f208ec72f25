/*
 * Declares the Retrofit calls behind the member's personal lists and the nickname change. The four
 * lists share one shape: the first and next pages parse into CollectList, while delete and clear
 * return only BaseInfo status and message. Every list, delete and clear call is a GET with its
 * parameters in the query string. Only the nickname change posts a form body.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的收藏、评论、点赞、足迹: each list, its next page (id = last item), delete (id) and clear;
 * and the profile edits.
 */
public interface MemberInfoService {
    /**
     * Favorites come in this order: first page, next page, delete one, clear all. The comment,
     * digg and view groups below follow the same order.
     */
    @GET("member/getmyfavorite")
    Observable<CollectList> getmyfavorite(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmyfavoritemore")
    Observable<CollectList> getmyfavoritemore(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/deletefav")
    Observable<BaseInfo> deletefav(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/clearfav")
    Observable<BaseInfo> clearfav(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmycomment")
    Observable<CollectList> getmycomment(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmycommentmore")
    Observable<CollectList> getmycommentmore(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/deletecomment")
    Observable<BaseInfo> deletecomment(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/clearcomment")
    Observable<BaseInfo> clearcomment(@QueryMap HashMap<String, Object> hashMap);

    /**
     * Diggs parse into the same CollectList as favorites, comments and views, so all four groups
     * share one response shape.
     */
    @GET("member/getmydigg")
    Observable<CollectList> getmydigg(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmydiggmore")
    Observable<CollectList> getmydiggmore(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/deletedigg")
    Observable<BaseInfo> deletedigg(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/cleardigg")
    Observable<BaseInfo> cleardigg(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmyview")
    Observable<CollectList> getmyview(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/getmyviewmore")
    Observable<CollectList> getmyviewmore(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/deleteview")
    Observable<BaseInfo> deleteview(@QueryMap HashMap<String, Object> hashMap);

    @GET("member/clearview")
    Observable<BaseInfo> clearview(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("member/updatenick")
    Observable<BaseInfo> updatenick(@FieldMap Map<String, Object> map);
}
