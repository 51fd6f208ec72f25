/*
 * Declares the Retrofit calls for help requests: paging the public list, following, listing
 * classes, publishing, detail, and paging the user's own and followed requests. Every list call,
 * first page or more, parses into ProblemList. One item type therefore serves the public, own and
 * followed lists. Publishing is the only form POST.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 帮帮忙: same pattern as subsys/consult, under subsys/help.
 */
public interface MyHelpService {
    @GET("subsys/help/gethelpinfolist")
    Observable<ProblemList> gethelpinfolist(@QueryMap Map<String, Object> map);

    @GET("subsys/help/gethelpinfomore")
    Observable<ProblemList> gethelpinfomore(@QueryMap Map<String, Object> map);

    /**
     * 关注 type 1, 取消关注 type 0
     */
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(@QueryMap Map<String, Object> map);

    /**
     * This is the one call here that demands a HashMap; the others accept any Map.
     */
    @GET("subsys/help/getclasslist")
    Observable<ProblemClassList> getclasslist(@QueryMap HashMap<String, Object> hashMap);

    @FormUrlEncoded
    @POST("subsys/help/publishhelp")
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, Object> map);

    /**
     * Returns a Problemdetail for a single request, not a ProblemList.
     */
    @GET("subsys/help/gethelpdetail")
    Observable<Problemdetail> gethelpdetail(@QueryMap Map<String, Object> map);

    /**
     * 我发布的求助
     */
    @GET("subsys/help/getmyhelplist")
    Observable<ProblemList> getmyhelplist(@QueryMap Map<String, Object> map);

    @GET("subsys/help/getmyhelpmore")
    Observable<ProblemList> getmyhelpmore(@QueryMap Map<String, Object> map);

    /**
     * 我关注的求助（id为关注记录，helpid为求助）
     */
    @GET("subsys/help/getmyfollowlist")
    Observable<ProblemList> getmyfollowlist(@QueryMap Map<String, Object> map);

    @GET("subsys/help/getmyfollowmore")
    Observable<ProblemList> getmyfollowmore(@QueryMap Map<String, Object> map);
}
