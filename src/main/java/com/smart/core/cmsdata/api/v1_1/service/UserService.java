/*
 * Declares the account endpoints. Password, phone and third-party sign-in and registration post
 * form fields and all return Register. SMS codes, phone checks, profile, agreement texts, the
 * agent call and user id lookup are GET calls with query maps. Each returns an Observable that
 * issues its request when subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Form posts take Map<String,String>, so field values must already be strings. The query maps take
 * Object values, which Retrofit converts to their string form.
 */
public interface UserService {
    //登陆
    @POST("user/login")
    @FormUrlEncoded
    Observable<Register> login(@FieldMap Map<String,String> map);
    //注册
    @POST("user/register")
    @FormUrlEncoded
    Observable<Register> register(@FieldMap Map<String,String> map);
    //手机号注册
    @POST("user/phoneregister")
    @FormUrlEncoded
    Observable<Register> phoneregister(@FieldMap Map<String,String> map);
    //获取短信验证码
    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap HashMap<String, Object> hashMap);
    //验证用户是否存在
    @GET("user/validphone")
    Observable<BaseInfo> validphone(@QueryMap HashMap<String, Object> hashMap);
    //微信登陆
    @POST("user/wxlogin")
    @FormUrlEncoded
    Observable<Register> wxlogin(@FieldMap Map<String,String> map);
    //微博登陆
    @POST("user/sinalogin")
    @FormUrlEncoded
    Observable<Register> sinalogin(@FieldMap Map<String,String> map);
    //QQ登陆
    @POST("user/qqlogin")
    @FormUrlEncoded
    Observable<Register> qqlogin(@FieldMap Map<String,String> map);
    /**
     * 获取用户信息/
     */
    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap HashMap<String, Object> hashMap);

    //获取用户协议
    @GET("user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> hashMap);

    /**
     * The path begins with a capital "User", unlike the other user paths, and is sent exactly as
     * written under the base URL.
     */
    @GET("User/get_userid")
    Observable<UserUid> get_userid(@QueryMap HashMap<String, Object> hashMap);

    //获取隐私协议
    @GET("user/getuserprivacy")
    Observable<Agreement> getuserprivacy(@QueryMap HashMap<String, Object> hashMap);

    /**
     * Lives under subsys/agent rather than user/, yet resolves under the same base URL as the
     * rest.
     */
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap HashMap<String, Object> hashMap);

    /**
     * Form-encoded POST whose string fields go in the body. The reply is only the common BaseInfo
     * result.
     */
    @FormUrlEncoded
    @POST("User_new/user_jubao")
    Observable<BaseInfo> user_jubao(@FieldMap Map<String, String> map);
    }
