/*
 * Describes the consult endpoints for Retrofit. GET calls carry the map as query parameters, while
 * the POST calls are form-encoded and send the map entries as body fields. Each response arrives
 * through an RxJava Observable, with one request per subscription, and is parsed into one of the
 * consult bean types.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.consult.consultbean.AsksysBean;
import com.smart.core.consult.consultbean.ConsultClassListBean;
import com.smart.core.consult.consultbean.ConsultListBean;
import com.smart.core.consult.consultbean.MyConsultListBean;
import com.smart.core.consult.consultbean.ViewAnswerBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 问政重新定义数据
 */
public interface ConsultApIService {

    /**
     * 获取话题分类列表
     */
    @GET("subsys/consult/getclasslist")
    Observable<ConsultClassListBean> getClasslist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * This first-page call and the follow-up call below both return ConsultListBean, so one parser
     * serves both. The paging keys come from the map the caller fills.
     */
    @GET("subsys/consult/getconsultlist")
    Observable<ConsultListBean> getconsultlist(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/consult/getconsultlistmore")
    Observable<ConsultListBean> getconsultlistmore(@QueryMap HashMap<String, Object> hashMap);

    @GET("subsys/consult/getmyconsult")
    Observable<MyConsultListBean> getmyconsult(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 查看回复
     */
    @FormUrlEncoded
    @POST("subsys/consult/viewanswer")
    Observable<ViewAnswerBean> viewanswer(@FieldMap HashMap<String, Object> hashMap);

    @FormUrlEncoded
    @POST("subsys/consult/asksys")
    Observable<AsksysBean> getasksys(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 问人
     */

    @FormUrlEncoded
    @POST("subsys/consult/askpeople")
    Observable<BaseInfo> askpeople(@FieldMap Map<String, Object> map);

}
