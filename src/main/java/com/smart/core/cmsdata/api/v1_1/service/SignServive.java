/*
 * Declares two separate Retrofit calls. The first registers the app user in the vote system and is
 * answered with OtherSystemBaseInfo rather than BaseInfo. The second is the daily sign-in GET,
 * answered with BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.OtherSystemBaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SignServive {
    /**
     * 在投票系统注册用户（id, username），code 0 为成功
     */
    @FormUrlEncoded
    @POST("ProjectVote/RegisterAppUser")
    Observable<OtherSystemBaseInfo> RegisterAppUser(@FieldMap Map<String, Object> map);

    /**
     * 每日签到，message为得到的积分
     */
    @GET("sign/usersign")
    Observable<BaseInfo> usersign(@QueryMap HashMap<String, Object> hashMap);
}
