/*
 * Routes news items, collected entries and sub-columns to the right screen, delegating shared
 * cases to NewsUtil. Every entry point that opens content first fires viewNews. Detail and
 * recruitment screens receive the content id in send_int, and detail screens also get the share
 * flag in send_boolean.
 */
package com.smart.core.xwmcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 行为美内容的跳转，入口同NewsUtil：文章、视频和直播（ctype 3）打开行为美的详情页，招募（ctype 2）打开招募详情，
 * 网页仍走ShowWapActivity；打开内容时记一次行为美的浏览
 */
public class XWMNewsUtil {

    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        NewsUtil.updateView(holder, position);
    }

    public static void GoXWMTypeActivity(Context context, int id, String type, String title, int style) {
        NewsUtil.GoXWMTypeActivity(context, id, type, title, style);
    }

    public static void showNewsContent(Context context, NewsInfoList.NewsInfo info) {
        // The view is recorded before navigating, whatever the content type, even if the target
        // screen later fails to load.
        viewNews(info.getId());
        switch (info.getCtype()) {
            case 2:
                GoRecruitActivity(context, info.getId());
                break;
            case 4:
                // For ctype 4, turnurl holds a column id; it is parsed and that column's article
                // list opens with style 1.
                GoXWMTypeActivity(context, NewsUtil.parseInt(info.getTurnurl()), "XWMFragmentColNews", info.getTitle(), 1);
                break;
            case 6:
            case 7:
            case 10:
                // Types 6, 7 and 10 differ from 8 and 9 only in the last argument passed to
                // GoShowWapActivity.
                NewsUtil.GoShowWapActivity(context, info, true, true);
                break;
            case 8:
            case 9:
                NewsUtil.GoShowWapActivity(context, info, true, false);
                break;
            default:
                // ctype 3 or mtype 1 picks the video detail. For example, ctype 1 with mtype 1
                // opens XWMVodDetailActivity, and sharing is always allowed here.
                GoDetailActivity(context, info.getId(), info.getCtype() == 3 || info.getMtype() == 1, true);
                break;
        }
    }

    /**
     * 收藏、评论、点赞和浏览记录里的行为美内容，flag为1时是视频
     */
    public static void showCollect(Context context, CollectList.Collect collect, int flag, boolean canShare) {
        viewNews(collect.getTargetid());
        if (collect.getCtype() == 2) {
            GoRecruitActivity(context, collect.getTargetid());
        } else {
            // Unlike showNewsContent, mtype is not consulted: video is chosen from flag 1 or ctype
            // 3 only.
            GoDetailActivity(context, collect.getTargetid(), flag == 1 || collect.getCtype() == 3, canShare);
        }
    }

    /**
     * 行为美子栏目：0为栏目页（style 7乡镇），1为文章列表，2为圈子，3为网页
     */
    public static void showLMActivity(Activity activity, LmInforList.LmData lmData) {
        if (lmData.getType() == 3) {
            NewsUtil.showLMActivity(activity, lmData);
            return;
        }
        // Style is consulted only when type is neither 1 nor 2. For example, type 0 with style 7
        // opens XWMCountryFragment, and type 0 with style 5 opens XWMFragment.
        String type = lmData.getType() == 2 ? "FragmentCircle" : lmData.getType() == 1 ? "XWMFragmentColNews"
                : lmData.getStyle() == 7 ? "XWMCountryFragment" : "XWMFragment";
        GoXWMTypeActivity(activity, lmData.getId(), type, lmData.getName(), 1);
    }

    public static void GoDetailActivity(Context context, int id, boolean video, boolean canShare) {
        // One boolean chooses between video and article detail. Both receive the same two extras.
        Intent intent = new Intent(context, video ? XWMVodDetailActivity.class : XWMNewsDetailActivity.class);
        intent.putExtra("send_int", id);
        intent.putExtra("send_boolean", canShare);
        context.startActivity(intent);
    }

    public static void GoRecruitActivity(Context context, int id) {
        Intent intent = new Intent(context, RecruitInfoActivity.class);
        intent.putExtra("send_int", id);
        context.startActivity(intent);
    }

    /**
     * 记一次浏览（登录后带sid），结果不用
     */
    private static void viewNews(int id) {
        // Signs the request the same way as the detail screen's params(): md5 of the time string
        // followed by the API token.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        map.put("id", id);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            map.put("sid", MyApplication.getInstance().getCurrentUser().getSid());
        }
        // Runs on the io scheduler and is not tied to any screen. Success and failure are both
        // ignored, so a failed view record is silent.
        RetrofitHelper.getXWMAPI().viewnews(map).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, throwable -> {
        });
    }
}
