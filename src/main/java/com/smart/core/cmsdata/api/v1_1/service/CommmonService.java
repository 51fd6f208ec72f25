/*
 * Declares Retrofit GET endpoints for a shop list and for comment replies. Each call puts the
 * map's entries into the query string and returns an RxJava Observable that sends the request when
 * subscribed and emits the parsed body.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;
import com.smart.core.cmsdata.model.v1_1.ShopWap;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommmonService {

    /**
     * 获取同屏列表
     */
    @GET("subsys/moduler/getshopmultilist")
    Observable<ShopWap> getshopmultilist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取下级回复
     */
    @GET("reply/getcommentreplymore")
    Observable<CommentList> getcommentreplymore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取评论回复列表
     */
    @GET("reply/getcommentreplys")
    Observable<ReplyList> getcommentreplys(@QueryMap HashMap<String, Object> hashMap);

}
