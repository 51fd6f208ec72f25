package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinUser;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * WeChat OAuth API (base https://api.weixin.qq.com/sns/oauth2/).
 */
public interface WeiXinService {
    /**
     * code换access_token和openid（appid, secret, code, grant_type）
     */
    @GET("access_token")
    Observable<WeiXinUser.AccessToken> getaccesstoken(@QueryMap HashMap<String, Object> hashMap);
}
