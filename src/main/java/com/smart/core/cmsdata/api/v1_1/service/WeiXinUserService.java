package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * WeChat user API (base https://api.weixin.qq.com/sns/).
 */
public interface WeiXinUserService {
    /**
     * 昵称和头像（access_token, openid）
     */
    @GET("userinfo")
    Observable<WeiXinUser> getuserinfo(@QueryMap HashMap<String, Object> hashMap);
}
