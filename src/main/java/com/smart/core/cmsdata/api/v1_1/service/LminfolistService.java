/*
 * Gathers the news-side HTTP API as Retrofit declarations: home and channel column lists, search,
 * hot lists, article detail and related items, the life-account section, likes, favourites, views,
 * shares, comments with replies, and topic lists. Most lists have a first-page call paired with a
 * "more" call, and several pairs share one result type such as NewsInfoList or CommentList, so one
 * parser serves both. Reads and most user actions go out as GET with the map in the query string.
 * Only posting a comment and replying use form-encoded POST bodies with string-only maps.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LeaderDetailListBean;
import com.smart.core.cmsdata.model.v1_1.LeaderListBean;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.cmsdata.model.v1_1.Viewnews;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds an implementation of this interface at runtime. Every method returns an RxJava
 * Observable that starts the request on subscription, so subscribing twice sends two requests. For
 * GET methods, each map entry becomes a query parameter from its string value, and Retrofit
 * rejects a map holding a null key or value. Paths have no leading slash, so they resolve under
 * the base URL's path. The editor-recommended block at the end spells its paths with a capital
 * "Special", and that text is sent exactly as written.
 */
public interface LminfolistService {
    /**
     * 获取首页列表
     */
    @GET("news/getlminfolist")
    Observable<LmInforList> getcolinfoList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取频道列表
     */
    @GET("news/getsublmlist")
    Observable<LmInforList> getsublmlist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 搜索列表
     */
    @GET("news/searchinfolist")
    Observable<NewsInfoList> searchinfolist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 加载更多搜索结果
     */
    @GET("news/searchinfomore")
    Observable<NewsInfoList> searchinfomore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取热点新闻列表
     */
    @GET("news/gethotinfolist")
    Observable<NewsInfoList> gethotinfolist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 加载新闻更多列表
     */
    @GET("news/getlminfomore")
    Observable<NewsInfoList> getNewsMoreList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 加载专题列表
     */
    @GET("special/getspeciallist")
    Observable<SubjectContent> getspeciallist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 热搜词列表
     */
    @GET("news/gethotsearchlist")
    Observable<KeywordList> gethotsearchlist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取新闻正文
     */
    @GET("news/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 返回相关新闻列表
     */
    @GET("news/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取生活号城市列表
     */
    @GET("subsys/side/getsidelist")
    Observable<LifeData> getsidelist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取生活号详细
     */
    @GET("subsys/side/getdetail")
    Observable<LifeDetail> getdetail(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户信息
     */
    @GET("subsys/side/getsideuserinfo")
    Observable<Digginfo> getsideuserinfo(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取生活号列表
     */
    @GET("subsys/side/getinfolistbycid")
    Observable<LifeData> getinfolistbycid(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 点赞生活号
     */
    @GET("subsys/side/diggside")
    Observable<BaseInfo> diggside(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 浏览生活号
     */
    @GET("subsys/side/viewside")
    Observable<BaseInfo> viewside(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 收藏生活号
     */
    @GET("subsys/side/favoriteside")
    Observable<BaseInfo> favoriteside(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取生活号评论
     */
    @GET("subsys/side/getsidecomment")
    Observable<CommentList> getsidecomment(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取生活号更多评论
     */
    @GET("subsys/side/getsidecommentmore")
    Observable<CommentList> getsidecommentmore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 发布生活号评论
     */
    @FormUrlEncoded
    @POST("subsys/side/commentside")
    Observable<BaseInfo> commentside(@FieldMap Map<String, String> map);

    /**
     * 生活号搜索列表
     */
    @GET("subsys/side/searchinfolist")
    Observable<LifeItems> lifesearchinfolist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 生活号加载更多搜索结果
     */
    @GET("subsys/side/searchinfomore")
    Observable<LifeItems> lifesearchinfomore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 生活号加载更多列表
     */
    @GET("subsys/side/getinfolistmore")
    Observable<LifeItems> getinfolistmore(@QueryMap HashMap<String, Object> hashMap);

    /* **
     * 分享
     */
    @GET("news_user/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取用户信息
     */
    @GET("news_user/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 点赞
     */
    @GET("news_user/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 收藏
     */
    @GET("news_user/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 浏览
     */
    @GET("news_user/viewnews")
    Observable<Viewnews> viewnews(@QueryMap HashMap<String, Object> hashMap);
    /**
     * 获取评论
     */
    @GET("news_user/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取评论更多
     */
    @GET("news_user/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 发布新闻评论
     */
    @FormUrlEncoded
    @POST("news_user/commentnews")
    Observable<BaseInfo> commentnews(@FieldMap Map<String, String> map);

    /**
     * 回复新闻评论
     */
    @FormUrlEncoded
    @POST("reply/replycomment")
    Observable<BaseInfo> replycomment(@FieldMap Map<String, String> map);

    /**
     * 点赞评论
     */
    @GET("comment/diggcomment")
    Observable<BaseInfo> diggcomment(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 点赞回复
     */
    @GET("reply/diggcommentreply")
    Observable<BaseInfo> diggcommentreply(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 专题下列表
     */
    @GET("special/getallspecialinfolist")
    Observable<SubjectInfo> getallspecialinfolist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 专题下列表更多
     */
    @GET("special/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(@QueryMap HashMap<String, Object> hashMap);
    //------------------------------------------------------------------------------------编辑推荐------------------------------------------------------------------------------//

    /**
     * 获取专题列表
     */
    @GET("Special/getspeciallist")
    Observable<LeaderListBean> getSpeciallist(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 获取列表信息
     */
    @GET("Special/getallspecialinfolist")
    Observable<LeaderDetailListBean> getAllSpecialInfoList(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 加载更多
     */
    @GET("Special/getallspecialinfomore")
    Observable<NewsInfoList> getAllspecialinfomore(@QueryMap HashMap<String, Object> hashMap);

    /**
     * 加载专题text
     */
    @GET("Special/getspeciallist_info")
    Observable<NewsInfoList> getspeciallist_info(@QueryMap HashMap<String, Object> hashMap);

}
