/*
 * Builds Retrofit service proxies for the app's backend and a few outside endpoints. One
 * OkHttpClient is created when the class loads and is shared by the two builders that set a
 * client. Each public getter passes a service interface and base URL to one of three private
 * builders, which differ only in the client used and the JSON converter. Every getter call makes a
 * new Retrofit and proxy; only the client is reused between calls. Cancel therefore stops requests
 * from every service built on that client.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.ConsultApIService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.pay.CustomGsonConverterFactory;
import com.smart.core.pay.PayService;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    /**
     * Shared client holding the disk cache, the interceptor chain and the dispatcher that Cancel
     * clears; it is set once by InitOkHttpClient.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        // Runs at class load, so MyApplication.getInstance() must already return an instance with
        // a cache directory before any getter here is first touched.
        InitOkHttpClient();
    }


    /**
     * Cancels queued and running calls on the shared dispatcher, so in-flight requests of every
     * service built with mOkHttpClient are stopped, not just one caller's.
     */
    public static void Cancel() {
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * Standard builder: shared client with cache and User-Agent, RxJava2 call adapter so service
     * methods can return Rx types, and Gson for bodies.
     */
    private static <T> T CreateApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);

    }

    /**
     * Sets no client, so Retrofit makes its own default OkHttpClient without the cache,
     * interceptors or timeouts configured below.
     */
    private static <T> T CreateDefaultApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);

    }

    /**
     * Same as CreateApi but with the pay package's CustomGsonConverterFactory for decoding bodies.
     */
    private static <T> T CreatePayApi(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();

        return retrofit.create(clazz);

    }

    public static ApitokenService GetTokenAPI() {
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * Application interceptors run in the order added: logging, then CacheInterceptor, then
     * UserAgentInterceptor. The disk cache sits after them and before the network interceptors,
     * CacheInterceptor again and Stetho.
     */
    private static void InitOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // The check and lock are reached only from the static initializer, which runs once, so the
        // client is built a single time.
        if (mOkHttpClient == null) {
            synchronized (RetrofitHelper.class) {
                if (mOkHttpClient == null) {
                    // A 10 MB cache in the "http" subfolder of the app cache dir; connect timeout
                    // 20 s, read and write 10 s, and failed connections are retried.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .cache(new Cache(new File(MyApplication.getInstance().getCacheDir(), "http"), 10 * 1024 * 1024))
                            .addInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }

    public static UserService LoginAPI() {
        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    public static UploadService MMPUploadAPI() {
        return CreateApi(UploadService.class, BaseUrls.MMP_UPLOAD_URL);
    }

    /**
     * Overload for callers that supply their own upload host instead of BaseUrls.MMP_UPLOAD_URL.
     */
    public static UploadService MMPUploadAPI(String baseUrl) {
        return CreateApi(UploadService.class, baseUrl);
    }


    /**
     * There is no default host here; the caller always supplies the pay base URL.
     */
    public static PayService PayAPI(String baseUrl) {
        return CreatePayApi(PayService.class, baseUrl);
    }

    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CircleServive getCircleAPI() {
        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static CommmonService getCommonAPI() {
        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    public static ConsultApIService getConsultApIService() {
        return CreateApi(ConsultApIService.class, BaseUrls.CMS_BASE_URL);
    }

    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }
    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * Lets callers point IndexService at another host while keeping the shared client and Gson
     * converter.
     */
    public static IndexService getIndexAPI(String baseUrl) {
        return CreateApi(IndexService.class, baseUrl);
    }

    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }
    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }
    public static MyHelpService getMyHelpAPI() {
        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    public static SignServive getSignAPI(String baseUrl) {
        return CreateApi(SignServive.class, baseUrl);
    }

    public static UploadService getUploadAPI() {
        // Takes the upload base from StringUtil.checkUrl, given the BaseUrls default and the
        // stored preference value, so it is read again on every call rather than fixed at class
        // load.
        String uploadUrl= StringUtil.checkUrl(BaseUrls.CMS_UPLOAD_URL,PreferencesHelper.getInstance().getUpload());
        return CreateApi(UploadService.class, uploadUrl);
    }

    /**
     * 三方登录接入start
     */
    public static WeiXinService getWeiXinTokenAPI() {
        // Third-party login endpoints; Retrofit requires each base URL to end in "/", as these
        // literals do.
        return CreateApi(WeiXinService.class, "https://api.weixin.qq.com/sns/oauth2/");
    }

    public static WeiXinUserService getWeiXinUserAPI() {
        return CreateApi(WeiXinUserService.class, "https://api.weixin.qq.com/sns/");
    }

    public static WeiBoUserService getWeiBoUserAPI() {
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }

    //消未美
    public static XWMServive getXWMAPI() {
        return CreateApi(XWMServive.class, BaseUrls.XWM_BASE_URL);
    }

    public static class CacheInterceptor implements Interceptor {

        /**
         * Private constructors mean only RetrofitHelper can create these interceptors.
         */
        private CacheInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            boolean netAvailable = CommonUtil.isNetworkAvailable(MyApplication.getInstance());
            // Online, the request must go to the server; offline, FORCE_CACHE makes OkHttp answer
            // only from the cache, which gives a 504 response when nothing is stored.
            CacheControl control = netAvailable ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE;
            Request request1 = request.newBuilder().cacheControl(control).build();
            // Connectivity is checked again after the response, since it may change while the call
            // is running.
            Response response = chain.proceed(request1);

            //返回结果
            boolean netAvailable2 = CommonUtil.isNetworkAvailable(MyApplication.getInstance());
            // Replaces server caching headers: online, responses may be stored for max-age 3600 s
            // (one hour); offline, stale entries are accepted up to 3600 * 24 = 86400 s (one day).
            // As a network interceptor this header also decides what the cache keeps.
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", netAvailable2 ? "public, max-age=" + 3600 : "public, only-if-cached, max-stale=" + 3600 * 24)
                    .build();
        }
    }

    /**
     * 自定义头部拦截器
     */
    public static class UserAgentInterceptor implements Interceptor {

        private UserAgentInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Removing first leaves exactly one User-Agent, BaseUrls.COMMON_UA_STR; OkHttp adds
            // its default agent only when none is set, so this value reaches the server.
            Request request = chain.request()
                    .newBuilder()
                    .removeHeader("User-Agent")//移除旧的
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)//添加真正的头部
                    .build();
            return chain.proceed(request);
        }
    }
}
