/*
 * Declares the app-level GET calls: splash images, version check, the grey-display flag, photo
 * detail, and a lookup of further interface addresses. Each sends its map as URL parameters and
 * returns an Observable of the parsed model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.api.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_2.OpenGray;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The grey-display flag and the address lookup return models from the v1_2 package, while the
 * other three calls use v1_1 models.
 */
public interface StartImgService {

    /**
     * 获取启动图
     */
    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 版本升级
     */
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取灰度
     */
    @GET("app/getispale")
    Observable<OpenGray> getispale(@QueryMap HashMap<String, Object> hashMap);


    /**
     * 获取图片详情
     */
    @GET("news/getphotodetail")
    Observable<ScanPic> getphotodetail(@QueryMap HashMap<String, Object> hashMap);
    /**
     * 获取其他接口地址
     */
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap HashMap<String, Object> hashMap);
}
