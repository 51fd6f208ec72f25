/*
 * Declares the Retrofit endpoints for the news-center and volunteer features. Each method maps one
 * relative path under era/erac or era/volunteer to an RxJava Observable of a response model. GET
 * methods turn their HashMap entries into query parameters. Methods marked @POST are form-encoded
 * and send their String map as the request body. The interface holds no state: a Retrofit instance
 * generates the implementation and resolves each path against its base URL. Many lists come as a
 * first call plus a "more" call, and the two may return different types, as getindexinfo and
 * getindexinfomore do.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.xwmcenter.OrgDataList;
import com.smart.core.xwmcenter.RecruitDetail;
import com.smart.core.xwmcenter.Volunteercounts;
import com.smart.core.xwmcenter.XWMGettownlist;
import com.smart.core.xwmcenter.XWMHelptype;
import com.smart.core.xwmcenter.XWMIndexList;
import com.smart.core.xwmcenter.XWMLiveInfo;
import com.smart.core.xwmcenter.XWMLmInforList;
import com.smart.core.xwmcenter.XWMMyJoinList;
import com.smart.core.xwmcenter.XWMNewsInforList;
import com.smart.core.xwmcenter.XWMOrderDetail;
import com.smart.core.xwmcenter.XWMOrderList;
import com.smart.core.xwmcenter.XWMServicetype;
import com.smart.core.xwmcenter.XWMVolunterInfoBean;
import com.smart.core.xwmcenter.XWMVolunterList;
import com.smart.core.xwmcenter.XWMVolunterName;
import com.smart.core.xwmcenter.XWMWapInfo;
import com.smart.core.xwmcenter.XWMmyOrderList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Every method returns a cold Observable, so Retrofit's RxJava adapter sends a new HTTP request on
 * each subscription, and subscribing twice sends the request twice. Retrofit rejects a null key or
 * null value in a QueryMap or FieldMap, and the call then fails with an IllegalArgumentException.
 * Callers should therefore leave an empty parameter out of the map rather than put null in it.
 */
public interface XWMServive {
    /**
     * 首页新闻列表，包括头条图片新闻等
     *
     * @param parmarsMap 请求参数
     */
    @GET("era/erac/getindexinfo")
    Observable<XWMIndexList> getindexinfo(@QueryMap HashMap<String, Object> parmarsMap);


    /**
     * 首页新闻列表更多
     */
    @GET("era/erac/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取栏目导航
     */
    @GET("era/erac/getindexnavlist")
    Observable<ColInfoList> getindexnavlist(@QueryMap HashMap<String, Object> maps);

    /**
     * 栏目列表
     */
    @GET("era/erac/getlminfolist")
    Observable<XWMNewsInforList> getlminfolist(@QueryMap HashMap<String, Object> maps);

    /**
     * 栏目列表更多
     */
    @GET("era/erac/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String, Object> maps);

    /**
     * 直播详情
     */
    @GET("era/erac/getzbacdetail")
    Observable<XWMLiveInfo> getzbacdetail(@QueryMap HashMap<String, Object> maps);

    /**
     * 招募详情
     */
    @GET("era/erac/getzmacdetail")
    Observable<RecruitDetail> getzmacdetail(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取栏目子分类列表
     */
    @GET("era/erac/getsublmlist")
    Observable<XWMLmInforList> getsublmlist(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取相关文章
     */
    @GET("era/erac/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取新闻详情
     */
    @GET("era/erac/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取用户文章状态 （赞 评论 收藏。。）
     */
    @GET("era/erac/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取link 内容
     */
    @GET("era/erac/getlinkdetail")
    Observable<XWMWapInfo> getlinkdetail(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取新闻评论列表
     */
    @GET("era/erac/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取新闻评论列表更多
     */
    @GET("era/erac/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取服务项目类型
     */
    @GET("era/volunteer/getservicetypes")
    Observable<XWMServicetype> getservicetypes(@QueryMap HashMap<String, Object> maps);

    /**
     * 注册成为志愿者
     */
    @FormUrlEncoded
    @POST("era/volunteer/register")
    Observable<BaseInfo> register(@FieldMap Map<String, String> maps);

    /**
     * A form-encoded POST in the same shape as register, sending the caller's String map as the
     * body. The reply is parsed as the plain BaseInfo type rather than a subclass with a data
     * field, so any changed volunteer data has to be read back through another call such as
     * getvolunteerinfo.
     */
    @FormUrlEncoded
    @POST("era/volunteer/updatevolunteer")
    Observable<BaseInfo> updatevolunteer(@FieldMap Map<String, String> maps);

    /**
     * 注册成为志愿者时的志愿者组织
     */
    @GET("era/volunteer/getorglist")
    Observable<XWMServicetype> getorglist(@QueryMap HashMap<String, Object> maps);

    /**
     * Uses the same query-map GET pattern as getorglist but on its own path. Its reply is parsed
     * into OrgDataList instead of XWMServicetype, so the two organisation calls cannot be swapped
     * at a call site without changing how the result is read.
     */
    @GET("era/volunteer/getorglistnew")
    Observable<OrgDataList> getorglistnew(@QueryMap HashMap<String, Object> maps);

    /**
     * 公益申请项目分类
     */
    @GET("era/volunteer/gethelptypes")
    Observable<XWMHelptype> gethelptypes(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取志愿者乡镇列表
     */
    @GET("era/volunteer/gettownlist")
    Observable<XWMGettownlist> gettownlist(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取志愿者信息
     */
    @GET("era/volunteer/getvolunteerinfo")
    Observable<XWMVolunterInfoBean> getvolunteerinfo(@QueryMap HashMap<String, Object> maps);

    /**
     * 获取志愿者列表
     */
    @GET("era/volunteer/getvolunteerlist")
    Observable<XWMVolunterName> getvolunteerlist(@QueryMap HashMap<String, Object> maps);

    /**
     * 志愿者评分
     */
    @FormUrlEncoded
    @POST("era/volunteer/evaluate")
    Observable<BaseInfo> evaluate(@FieldMap Map<String, String> maps);

    /**
     * 站长（总站）添加分站管理员／转让分站站长
     */
    @GET("era/volunteer/zongzhantofenzhan")
    Observable<BaseInfo> zongzhantofenzhan(@QueryMap HashMap<String, Object> maps);

    /**
     * 需求服务
     */
    @FormUrlEncoded
    @POST("era/volunteer/needservice")
    Observable<BaseInfo> needservice(@FieldMap Map<String, String> maps);


    /**
     * 志愿者申请服务列表
     */
    @GET("era/volunteer/getneedservicelist")
    Observable<XWMOrderList> getneedservicelist(@QueryMap HashMap<String, Object> maps);

    /**
     * 需求服务详情
     */
    @GET("era/volunteer/getservicedetail")
    Observable<XWMOrderDetail> getservicedetail(@QueryMap HashMap<String, Object> maps);


    /**
     * 志愿者接单
     */
    @FormUrlEncoded
    @POST("era/volunteer/signup")
    Observable<BaseInfo> signup(@FieldMap Map<String, String> maps);

    /**
     * 志愿者接单列表
     */
    @GET("era/volunteer/getmysignup")
    Observable<XWMMyJoinList> getmysignup(@QueryMap HashMap<String, Object> maps);

    /**
     * 志愿者接单列表更多
     */
    @GET("era/volunteer/getmysignupmore")
    Observable<XWMMyJoinList> getmysignupmore(@QueryMap HashMap<String, Object> maps);

    /**
     * 我的服务
     */
    @GET("era/volunteer/getmyservice")
    Observable<XWMmyOrderList> getmyservice(@QueryMap HashMap<String, Object> maps);

    /**
     * 我的服务更多
     */
    @GET("era/volunteer/getmyservicemore")
    Observable<XWMmyOrderList> getmyservicemore(@QueryMap HashMap<String, Object> maps);

    /**
     * 完成服务项目
     */
    @FormUrlEncoded
    @POST("era/volunteer/finishservice")
    Observable<BaseInfo> finishService(@FieldMap Map<String, String> maps);

    /**
     * 分站管理员查看志愿者服务项目
     */
    @GET("era/volunteer/fzglygetvolservice")
    Observable<XWMOrderList> fzglygetvolservice(@QueryMap HashMap<String, Object> maps);

    /**
     * 分站管理员查看志愿者服务项目更多
     */
    @GET("era/volunteer/fzglygetvolservicemore")
    Observable<XWMOrderList> fzglygetvolservicemore(@QueryMap HashMap<String, Object> maps);


    /**
     * 志愿者服务项目管理
     */
    @GET("era/volunteer/getvolservice")
    Observable<XWMmyOrderList> getvolservice(@QueryMap HashMap<String, Object> maps);

    /**
     * 志愿者服务项目管理更多
     */
    @GET("era/volunteer/getvolservicemore")
    Observable<XWMmyOrderList> getvolservicemore(@QueryMap HashMap<String, Object> maps);

    /**
     * 提供服务
     */
    @FormUrlEncoded
    @POST("era/volunteer/provideservice")
    Observable<BaseInfo> provideservice(@FieldMap Map<String, String> maps);

    /**
     * 查看志愿者数量
     */
    @GET("era/volunteer/getvolunteercounts")
    Observable<Volunteercounts> getvolunteercounts(@QueryMap HashMap<String, Object> maps);

    /**
     * 总站管理员查看志愿者列表
     */
    @GET("era/volunteer/zzgetvolunteerlist")
    Observable<XWMVolunterList> zzgetvolunteerlist(@QueryMap HashMap<String, Object> maps);

    /**
     * 总站管理员查看志愿者列表更多
     */
    @GET("era/volunteer/zzgetvolunteerlistmore")
    Observable<XWMVolunterList> zzgetvolunteerlistmore(@QueryMap HashMap<String, Object> maps);

    /**
     * 总站管理员评价志愿者服务项目
     */
    @FormUrlEncoded
    @POST("era/volunteer/zzglyevaluate")
    Observable<BaseInfo> zzglyevaluate(@FieldMap Map<String, String> maps);

    /**
     * 总站分站审核志愿者
     */
    @GET("era/volunteer/zzglyshzyz")
    Observable<BaseInfo> zzglyshzyz(@QueryMap HashMap<String, Object> maps);


    /**
     * 总站查看志愿者服务项目
     */
    @GET("era/volunteer/zzglygetvolservice")
    Observable<XWMOrderList> zzglygetvolservice(@QueryMap HashMap<String, Object> maps);

    /**
     * 总站查看志愿者服务项目更多
     */
    @GET("era/volunteer/zzglygetvolservicemore")
    Observable<XWMOrderList> zzglygetvolservicemore(@QueryMap HashMap<String, Object> maps);

    /**
     * 新闻相关服务
     */
    @GET("era/erac/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> maps);

    /**
     * Like favoritenews above, this is a GET that puts every parameter in the query string, so all
     * values appear in the URL. The reply is parsed only as BaseInfo.
     */
    @GET("era/erac/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> maps);

    /**
     * Another GET on the era/erac path returning only BaseInfo, with its parameters carried in the
     * URL.
     */
    @GET("era/erac/viewnews")
    Observable<BaseInfo> viewnews(@QueryMap HashMap<String, Object> maps);

    /**
     * Same shape as viewnews and diggnews: query-map GET, reply parsed as BaseInfo.
     */
    @GET("era/erac/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String, Object> maps);


    /**
     * The only era/erac call sent as a form-encoded POST, so its fields travel in the request body
     * instead of the URL. The map is typed String to String, so values must be converted to
     * strings before the call.
     */
    @FormUrlEncoded
    @POST("era/erac/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, String> maps);

    /**
     * Like zongzhantofenzhan and zzglyshzyz, this is a GET under era/volunteer whose reply is
     * parsed only as BaseInfo. Its parameters therefore go in the query string rather than a form
     * body.
     */
    @GET("era/volunteer/fenzhantozyz")
    Observable<BaseInfo> fenzhantozyz(@QueryMap HashMap<String, Object> maps);
}
