/*
 * Declares upload and user-submission endpoints. The caller builds a complete MultipartBody, which
 * Retrofit sends as the raw request body with its own multipart content type and boundary, and the
 * reply is parsed into an upload result model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;
import com.smart.core.cmsdata.model.v1_1.UploadImg;
import com.smart.core.cmsdata.model.v1_1.UploadImgs;
import com.smart.core.cmsdata.model.v1_1.UploadRecord;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UploadService {

    /**
     * 上传音频
     */
    @POST("ApiUps/eracaudio")
    Observable<UploadRecord> upLoaderacaudio(@Body MultipartBody params);

    /**
     * 上传头像
     */
    @POST("ApiUps/userface")
    Observable<UploadImg> uploaduserface(@Body MultipartBody params);

    /**
     * 上传图片
     */
    @POST("ApiUps/zone")
    Observable<UploadImgs> upLoadzone(@Body MultipartBody params);

    /**
     * A leading slash makes Retrofit resolve this path against the host root, dropping any path in
     * the base URL. The last method of the interface posts to this same path and returns the same
     * type.
     */
    @POST("/Api/Ugc/manuscript_add_ugc")
    Observable<UGCBaoliaoRequst> upLoadbaoliao(@Body MultipartBody params);

    /**
     * Both listing calls also start with a slash, so they bypass the base URL path. They pass the
     * map as query parameters.
     */
    @GET("/FmpApi/Ugc/my_ugc")
    Observable<MyBaoliao> getbaoliao(@QueryMap HashMap<String, Object> hashMap);

    @GET("/FmpApi/Ugc/all_ugc")
    Observable<MyBaoliao> all_ugc(@QueryMap HashMap<String, Object> hashMap);

    @POST("/Api/Ugc/manuscript_add_ugc")
    Observable<UGCBaoliaoRequst> upLoadUGCbaoliao(@Body MultipartBody params);
}
