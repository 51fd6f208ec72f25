/*
 * Declares the Retrofit calls for live TV and radio: the channel list, programme schedules, view
 * counting, posting a comment and paging comments. Every call except the comment post is a GET
 * whose map becomes the query string.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LiveServive {
    /**
     * 直播（电视、广播）列表
     */
    @GET("live/getlivelist")
    Observable<LiveList> getList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 节目单
     */
    @GET("live/getplaybill")
    Observable<ProgramInfoList> getplaybill(@QueryMap HashMap<String, Object> hashMap);

    @GET("live/viewlive")
    Observable<BaseInfo> viewlive(@QueryMap HashMap<String, Object> hashMap);

    /**
     * This form map is typed Map<String, String>, unlike the Object-valued maps elsewhere. Every
     * field value must already be a string.
     */
    @FormUrlEncoded
    @POST("live/commentlive")
    Observable<BaseInfo> commentlive(@FieldMap Map<String, String> map);

    @GET("live/getlivecomment")
    Observable<CommentList> getlivecomment(@QueryMap HashMap<String, Object> hashMap);

    @GET("live/getlivecommentmore")
    Observable<CommentList> getlivecommentmore(@QueryMap HashMap<String, Object> hashMap);
}
