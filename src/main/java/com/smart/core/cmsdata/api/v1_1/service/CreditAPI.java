/*
 * Declares one Retrofit GET whose query map goes straight into the URL. The result is parsed into
 * the v1_2 PublishUser type.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.api.v1_2.PublishUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CreditAPI {
    /**
     * 我的积分（头像、昵称、积分）
     */
    @GET("credit/getmycredit")
    Observable<PublishUser> getmycredit(@QueryMap HashMap<String, Object> hashMap);
}
