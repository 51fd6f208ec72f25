/*
 * Holds the fixed server addresses and the client identifier string as constants shared by the
 * network layer. Base URLs handed to Retrofit must end with a slash, while the share and link URLs
 * end in a query key so an id can be appended directly.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    /**
     * Sent as the only User-Agent value on every request that goes through RetrofitHelper's shared
     * client.
     */
    public final static String COMMON_UA_STR = "SMT Android Client/1.0";

    public static final String CMS_BASE_URL = "http://api.media-portal.example:8201/v1_1/";

    /**
     * A caller appends the article id right after the trailing query key to form the share link.
     */
    public static final String CMS_SHARE_URL = "http://www.media-portal.example/Show/news?infoid=";//文章分享

    public static final String XWM_SHARE_URL = "http://www.media-portal.example/EraShow/news?infoid=";//行为美文章分享
    public static final String XWM_BASE_URL = "http://api.media-portal.example:8201/v1_1/";

    public static final String CMS_LIVE_SHARE_URL = "http://203.0.113.9:8203/Show/live?id=";//直播分享

    public static final String CMS_BASE_PAY_URL = "http://pay.media-portal.example:9010/";

    /**
     * Default upload host; RetrofitHelper.getUploadAPI passes it to StringUtil.checkUrl together
     * with a stored value.
     */
    public static final String CMS_UPLOAD_URL = "http://upload.media-portal.example:8205/";

    public static final String MMP_UPLOAD_URL = "http://mmpupload.media-portal.example:9091/";

    public static final String MMP_BAOLIAOLIST_URL = "http://mmpapi.media-portal.example:9090";

    public static final String CMS_WAP_URL= "http://www.media-portal.example";

    public static final String CMS_APP_URL= "http://www.media-portal.example/Show/downloadapp";//分享app

    public static final String XWM_WAPSHARE_URL= "http://www.media-portal.example/EraShow/get_link?infoid=";//行为美文章分享

    public static final String OTHERSYSTEM_WAP_URL= "https://www.other-system.example/";

}
