/*
 * Retrofit endpoints for the pay screens, each returning an RxJava Observable of the parsed reply.
 * platform1 posts form fields to buyBefor and yields a PaybillData, platform posts form fields to
 * getUserInfo, and getindexcolnum sends its map as URL query parameters.
 */
package com.smart.core.pay;

import com.smart.core.cmsdata.model.v1_1.Indexcolnum;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PayService {

    @FormUrlEncoded
    @POST("iApp.asmx/buyBefor")
    Observable<PaybillData> platform1(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("iApp.asmx/getUserInfo")
    Observable<PayUserData> platform(@FieldMap Map<String, String> map);


    @GET("subsys/moduler/getindexcolnum")
    Observable<Indexcolnum> getindexcolnum(@QueryMap HashMap<String, Object> map);


}
