/*
 * Routes taps on news items, banners, column entries and saved favorites to the matching screen by
 * building Intents and starting activities. The target is chosen from numeric fields such as
 * ctype, mtype, type, style and typeid. showNewsContent is the central dispatcher:
 * showBannerContent copies a banner into a NewsInfo and passes it in, and each dispatch first
 * fires SendClickHistory, an asynchronous view request whose response may show a reading-credit
 * toast. The Go* helpers pack extras under shared keys ("send_int", "send_title", "send_object",
 * "send_fragmenttype" and others) that the receiving activities read back. No state is kept
 * between calls; the read flag comes from DBHelper.
 */
package com.smart.core.tools;

import app.shared.request.support.RequestSigner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.smart.core.circle.CircleReplyActivity;
import com.smart.core.circle2.Circle2Activity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.xwmcenter.XWMTypeActivity;
import com.smart.dameijinchuan.activity.AudioDetailActivity;
import com.smart.dameijinchuan.activity.LifeInfoActivity;
import com.smart.dameijinchuan.activity.NewsDetailActivity;
import com.smart.dameijinchuan.activity.NewsScanPicActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.TypeinforActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.activity.VodDetailActivity;
import com.smart.dameijinchuan.adapter.section.HuoDongAdapter;
import com.smart.dameijinchuan.adapter.section.LunYingAdapter;
import com.smart.dameijinchuan.adapter.section.NewsLinerAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class NewsUtil {

    /**
     * Greys the title of a list row to mark it as read. The holder's concrete type decides which
     * TextView counts as the title; a holder of any other type is left unchanged. position is not
     * used.
     */
    public static void updateView(BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder, int position){
        TextView textView = null;
        if(baseViewHolder instanceof NewsLinerAdapter.NewsItemViewHolder){
            textView = ((NewsLinerAdapter.NewsItemViewHolder)baseViewHolder).title;
        }else if(baseViewHolder instanceof NewsLinerAdapter.PicItemViewHolder){
            textView = ((NewsLinerAdapter.PicItemViewHolder)baseViewHolder).title;
        }else if(baseViewHolder instanceof NewsLinerAdapter.TextItemViewHolder){
            textView = ((NewsLinerAdapter.TextItemViewHolder)baseViewHolder).title;
        }else if(baseViewHolder instanceof NewsLinerAdapter.TextImgViewHolder){
            textView = ((NewsLinerAdapter.TextImgViewHolder)baseViewHolder).title;
        }else if(baseViewHolder instanceof HuoDongAdapter.HuoDongViewHolder){
            textView = ((HuoDongAdapter.HuoDongViewHolder)baseViewHolder).hd_title;
        }else if(baseViewHolder instanceof LunYingAdapter.LunYingAdapterViewHolder){
            textView = ((LunYingAdapter.LunYingAdapterViewHolder)baseViewHolder).lueying_lm_title;
        }

        if(textView == null){
            return;
        }

        textView.setTextColor(Color.GRAY);
    }

    /**
     * Records the view, then picks a destination by ctype. 2 opens the picture gallery; 6, 7 and
     * 10 open the web page with sharing and comments; 8 and 9 open it with sharing only; 99 opens
     * the vote page behind a login check; 4 and 5 open a TypeinforActivity fragment; anything else
     * opens the detail screen chosen by mtype.
     */
    public static void showNewsContent(Context context ,NewsInfoList.NewsInfo newsInfo){

        // The request is only subscribed here, so navigation below starts without waiting for the
        // server. It is sent for every ctype, including ones that end in a toast or the login
        // screen.
        SendClickHistory(newsInfo.getId(),newsInfo.getCtype());

        switch (newsInfo.getCtype()){
            case  2:
                GoScanPictureActivity(context,newsInfo);
                break;
            case 10:
            case 7:
            GoShowWapActivity(context,newsInfo,true,true);
                    break;
            case 6://wap页面
                GoShowWapActivity(context,newsInfo,true,true);
                break;
            case 8:
            case 9:
                GoShowWapActivity(context,newsInfo,true,false);
                break;
            case 99://投票
                // Both flags are false, so the vote page opens with sharing and comments turned
                // off.
                GoUserLoginActivity(context,newsInfo,false,false);
                break;
            case 4:
                    // For ctype 4 and 5 the column id comes from parsing turnurl, not from the
                    // item id.
                    GoTypeinforActivity(context,newsInfo,"FragmentColNews");
                break;
            case 5://专题
                    GoTypeinforActivity(context,newsInfo,"SubjectFragment");
                break;
            default:
                GoNewInforActivity(context,newsInfo);
                break;
        }
    }

    /**
     * Adapts a banner to a NewsInfo so that banners follow the same ctype routing and view
     * recording as list items. style is fixed at 0, and fields that are not copied keep NewsInfo's
     * defaults.
     */
    public static void showBannerContent(Context context ,BannerInfoList.BannerInfo newsInfo){

        NewsInfoList.NewsInfo newsInfo1 = new NewsInfoList.NewsInfo();
        newsInfo1.setCtype(newsInfo.getCtype());// ctype
        newsInfo1.setId(newsInfo.getId());//id
        newsInfo1.setImgs(newsInfo.getImgs());
        newsInfo1.setMtype(newsInfo.getMtype());//mtype
        newsInfo1.setTitle(newsInfo.getTitle());//标题
        newsInfo1.setTurnurl(newsInfo.getTurnurl());//turnurl
        newsInfo1.setStyle(0);//style
        showNewsContent(context,newsInfo1);
    }

    /**
     * Opens a column according to its type. Type 1 is a content column whose fragment comes from
     * modeltype or style, 2 is a circle, 0 is a service column chosen by style, and 3 is a web
     * page. Any other type does nothing. Every TypeinforActivity launch here passes style 1.
     */
    public static void showLMActivity(Context context, LmInforList.LmData lmData) {
        if(lmData.getType() == 1){
            // modeltype 4 takes priority over style and always uses the column news list.
            if(lmData.getModeltype() == 4){
                GoTypeinforActivity(context,lmData.getId(),"FragmentColNews",lmData.getName(),1);
            }else{
                switch (lmData.getStyle()) {
                    case 1:
                        GoTypeinforActivity(context, lmData.getId(), "HuoDongFragment", lmData.getName(), 1);
                        break;
                    case 2:
                        GoTypeinforActivity(context, lmData.getId(), "LunYingFragment", lmData.getName(), 1);
                        break;
                    case 100:
                        GoTypeinforActivity(context, lmData.getId(), "BigShopFragment", lmData.getName(), 1);
                        break;
                    default:
                        GoTypeinforActivity(context, lmData.getId(), "FragmentColNews", lmData.getName(), 1);
                        break;
                }
            }

        }else if(lmData.getType() == 2){
            //圈子
            if(lmData.getTurnurl().equals("zone")){
                // A turnurl of exactly "zone" shows the circle list fragment inside
                // TypeinforActivity.
                GoTypeinforActivity(context, lmData.getId(), "FragmentCircle", lmData.getName(), 1);
            }else if(lmData.getTurnurl().startsWith("zone:")){
                // "zone:" followed by digits opens a single circle directly. For example,
                // "zone:12abc" yields 12, and "zone:" with no digits yields 0. A turnurl that
                // matches neither form opens nothing.
                int value = getIdByUrl(lmData.getTurnurl());

                Intent intent = new Intent();
                intent.setClass(context, Circle2Activity.class);
                intent.putExtra("send_title",lmData.getName());
                intent.putExtra("send_int",value);
                context.startActivity(intent);
            }

        }else if(lmData.getType() == 0){
            switch (lmData.getStyle()) {
                case 1:
                    GoTypeinforActivity(context, lmData.getId(), "ZhengWuFragment", lmData.getName(), 1);
                    break;
                case 2:
                    GoTypeinforActivity(context, lmData.getId(), "XiangZhengFragment", lmData.getName(), 1);
                    break;
                case 3:
                    GoTypeinforActivity(context, lmData.getId(), "SingleFragment", lmData.getName(), 1);
                    break;
                case 4:
                    GoTypeinforActivity(context, lmData.getId(), "TianFuFragment", lmData.getName(), 1);
                    break;
                case 5:
                    GoTypeinforActivity(context, lmData.getId(), "ListvodFragment", lmData.getName(), 1);
                    break;
                case 6:
                    GoTypeinforActivity(context, lmData.getId(), "XWMFragment", lmData.getName(), 1);
                    break;
                case 7:
                    GoTypeinforActivity(context, lmData.getId(), "XWMCountryFragment", lmData.getName(), 1);
                    break;
                default:
                    GoTypeinforActivity(context, lmData.getId(), "HomeFragment", lmData.getName(), 1);
                    break;
            }

        }else if(lmData.getType() == 3){
            //wap页面
            String url = "";
            // A non-empty column image is passed as the picture URL; otherwise an empty string is
            // passed.
            if(lmData.getImg() != null && lmData.getImg().length() > 0){
                url = lmData.getImg();
            }
            // The same turnurl fills both URL arguments, and -1 is passed as the id.
            WapOpinion data = new WapOpinion(true,false,lmData.getTurnurl(),lmData.getTurnurl(),url,lmData.getName(),-1);
            GoShowWapActivity(context,data);
        }
    }


    /**
     * Returns the leading run of digits after the first colon, or 0 when the input is empty, does
     * not contain "zone:", or has no digit right after the colon. Collection stops at the first
     * non-digit, so "zone:305/x" yields "305" and then 305. A digit run longer than int range
     * makes parseInt throw NumberFormatException.
     */
    private static int getIdByUrl(String url){
        int value = 0;
        if(TextUtils.isEmpty(url)){
            return value;
        }

        if(!url.contains("zone:")){
            return value;
        }

        String idString="";
        int index = url.indexOf(":");
        if(index >=0){
            for (int i=index+1; i<url.length(); i++){
                char c = url.charAt(i);
                if(Character.isDigit(c)){
                    idString +=url.charAt(i);
                }else{
                    break;
                }
            }
        }

        if(!TextUtils.isEmpty(idString)){
            value = Integer.parseInt(idString);
        }
        return value;
    }

    /**
     * Opens a saved favorite by typeid. 0 is a news item: the view is recorded, then the detail
     * screen opens, with flag 1 selecting video. 1 is a topic page with style 0, and 29 is a
     * life-review page. Other typeids do nothing. canShare is forwarded only for 0 and 29.
     */
    public static void showCollect(Context context,CollectList.Collect collect,int flag ,boolean canShare){

        //收藏类型 0新闻 1专题
        String str ="";
        switch (collect.getTypeid()){
            case 0://新闻
                // The history is sent with type -1, so the credit toast in SendClickHistory, which
                // needs type 1, is never shown for favorites.
                SendClickHistory(collect.getTargetid(),-1);
                GoNewInforActivity(context,collect,flag,canShare);
                break;
            case 1:
                str ="SubjectFragment";
                GoTypeinforActivity(context,collect.getTargetid(),str,collect.getTitle(),0);
                break;
            case 29:
                GoLifeActivity(context,collect.getTargetid(),canShare);
                break;
        }
    }

    /**
     * Sets every item's read flag in place from the local database, with one lookup per item. The
     * flag is written as false explicitly, so an earlier true is cleared. The same list instance
     * is returned.
     */
    public static List<NewsInfoList.NewsInfo> isRead(List<NewsInfoList.NewsInfo> list){
        for(int i=0; i < list.size(); i++){
            if(DBHelper.getInstance().isExistNews(list.get(i).getId())){
                list.get(i).setReaded(true);
            }else{
                list.get(i).setReaded(false);
            }
        }
        return list;
    }




    /**
     * Without a logged-in user, this shows a long toast and opens the login screen instead of the
     * vote page. With a user, it opens ShowWapActivity. The first URL carries the user's uid as a
     * query parameter, and the second is the same page without it. The first image, if there is
     * one, is passed along, and the news id goes in last.
     */
    public static void GoUserLoginActivity(Context context,NewsInfoList.NewsInfo newsInfo,boolean canShare ,boolean showComment){
        if(MyApplication.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setClass(context, UserLoginActivity.class);
            ToastHelper.showToastLong("请登录后扫描二维码参与活动");
            context.startActivity(intent);
        }else{
            String url = "";
            if(newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0){
                url = newsInfo.getImgs().get(0);
            }
            WapOpinion wapOpinion = new WapOpinion(canShare,showComment,"https://www.vote-portal.example/ProjectVote/DoVote?uid="+MyApplication.getInstance().getCurrentUser().getUid(),"https://www.vote-portal.example/ProjectVote/DoVote",url,newsInfo.getTitle(),newsInfo.getId());
            Intent intent = new Intent();
            intent.setClass(context, ShowWapActivity.class);
            intent.putExtra("send_object",wapOpinion);
            context.startActivity(intent);
        }
    }


    /**
     * Opens the item's turnurl in the in-app web screen. The first image is passed when the list
     * is non-empty; otherwise an empty string is passed.
     */
    public static void GoShowWapActivity(Context context,NewsInfoList.NewsInfo newsInfo,boolean canShare ,boolean showComment){
        String url = "";
        if(newsInfo.getImgs() != null && newsInfo.getImgs().size() > 0){
            url = newsInfo.getImgs().get(0);
        }
        WapOpinion wapOpinion = new WapOpinion(canShare,showComment,newsInfo.getTurnurl(),newsInfo.getTurnurl(),url,newsInfo.getTitle(),newsInfo.getId());
        Intent intent = new Intent();
        intent.setClass(context,ShowWapActivity.class);
        intent.putExtra("send_object",wapOpinion);
        context.startActivity(intent);
    }

    /**
     * Starts ShowWapActivity with an already built WapOpinion stored under "send_object".
     */
    public static void GoShowWapActivity(Context context,WapOpinion data){
        Intent intent = new Intent();
        intent.setClass(context,ShowWapActivity.class);
        intent.putExtra("send_object",data);
        context.startActivity(intent);
    }

    /**
     * Chooses the detail screen by mtype: 1 is video, 2 is audio, and anything else is the article
     * screen. Only the id is passed.
     */
    public static void GoNewInforActivity(Context context,NewsInfoList.NewsInfo newsInfo){
        Intent intent = new Intent();
        intent.setClass(context,newsInfo.getMtype() == 1 ? VodDetailActivity.class : newsInfo.getMtype() == 2 ? AudioDetailActivity.class : NewsDetailActivity.class);
        intent.putExtra("send_int",newsInfo.getId());
        context.startActivity(intent);
    }

    /**
     * Variant for favorites. The caller's flag chooses video when it is 1 and the article screen
     * otherwise; there is no audio branch. canShare is also passed under "send_boolean".
     */
    public static void GoNewInforActivity(Context context,CollectList.Collect newsInfo,int flag,boolean canShare){
        Intent intent = new Intent();
        intent.setClass(context,flag == 1 ? VodDetailActivity.class : NewsDetailActivity.class);
        intent.putExtra("send_boolean",canShare);
        intent.putExtra("send_int",newsInfo.getTargetid());
        context.startActivity(intent);
    }


    /**
     * Generic TypeinforActivity launcher. "send_fragmenttype" names the fragment to host, and
     * style goes under "send_int_string" as an int.
     */
    public static void GoTypeinforActivity(Context context, int id,String type, String title,int style){
        Intent intent = new Intent();
        intent.setClass(context,TypeinforActivity.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",type);
        intent.putExtra("send_int_string",style);
        context.startActivity(intent);
    }

    /**
     * turnurl is expected to hold the numeric column id. A null or non-numeric turnurl makes
     * parseInt throw NumberFormatException, which leaves id at 0. style is fixed at 1.
     */
    public static void GoTypeinforActivity(Context context, NewsInfoList.NewsInfo info,String type){
        Intent intent = new Intent();
        intent.setClass(context,TypeinforActivity.class);
        intent.putExtra("send_title",info.getTitle());
        int id = 0;
        try {
            id = Integer.parseInt(info.getTurnurl());
        } catch (NumberFormatException nfe) {
        }
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",type);
        intent.putExtra("send_int_string",1);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as GoTypeinforActivity but starts XWMTypeActivity, and writes 1 under
     * "send_int_string".
     */
    public static void GoXWMTypeActivity(Context context, int id,String type, String title,int style){
        Intent intent = new Intent();
        intent.setClass(context,XWMTypeActivity.class);
        intent.putExtra("send_title",title);
        intent.putExtra("send_int",id);
        intent.putExtra("send_fragmenttype",type);
        intent.putExtra("send_int_string",1);
        context.startActivity(intent);
    }

    /**
     * Opens the gallery only when the item has at least one image; otherwise it shows a short
     * toast and stays on the current screen.
     */
    public static void GoScanPictureActivity(Context context, NewsInfoList.NewsInfo newsInfo){
        if( newsInfo.getImgs() != null && newsInfo.getImgs().size() >0) {
            NewsScanPicActivity.startActivity(context,newsInfo.getId());
        }else{
            ToastHelper.showToastShort("当前图集没有图片");
        }
    }

    //去生活点评
    public static void GoLifeActivity(Context context,int id){
        // Opens the life-review page for id, with no share flag.
        Intent intent = new Intent();
        intent.setClass(context,LifeInfoActivity.class);
        intent.putExtra("send_int",id);
        context.startActivity(intent);
    }

    //去生活点评
    public static void GoLifeActivity(Context context,int id,boolean canShare){
        // Same as the two-argument version, plus canShare under "send_boolean".
        Intent intent = new Intent();
        intent.setClass(context,LifeInfoActivity.class);
        intent.putExtra("send_int",id);
        intent.putExtra("send_boolean",canShare);
        context.startActivity(intent);
    }

    /**
     * 添加浏览
     */
    private static void SendClickHistory(int id,int totype){
        // Reports a view of item id to the server. The request map carries the token and
        // timestamp, the id, and the user value under "sid" when someone is logged in. The call
        // runs on an io thread, and its result is handled on the main thread.
        String mytime = DateUtil.getTempDate();

        HashMap<String, Object> reqMap = new HashMap<>();
        RequestSigner.putTokenAndTime(new StringBuilder(mytime), reqMap, "apitoken", "time", mytime);
        reqMap.put("id",id);
        if ((MyApplication.getInstance().getCurrentUser() != null)) {
            RequestSigner.putUserValue(reqMap, "sid");
        }
                RetrofitHelper.getLminfolistAPI().viewnews(reqMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer< Object>() {
                                    @Override
                                    public void accept(
                                             Object listBaseData) throws Exception {

                                        // The response is cast to Viewnews. The credit toast
                                        // appears only when status is 1, integral is 1 and totype
                                        // is 1. For example, a news item with ctype 1 can earn it,
                                        // but ctype 2 or a favorite (-1) cannot.
                                        if(listBaseData != null){
                                            Viewnews data = ( Viewnews)listBaseData;
                                            if(data.getStatus() == 1){
                                                if(data.getData() != null && data.getData().getIntegral() == 1 && totype == 1){
                                                    ToastHelper.showCreditsToastShort("阅读 积分 +1");
                                                }
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // Errors are consumed with no user feedback; navigation has
                                    // already happened and does not depend on this call.
                                    @Override
                                    public void accept(Throwable throwable)
                                            throws Exception {
                                    }
                                }, new Action(){
                                    @Override
                                    public void run() throws Exception {
                                    }
                                });
    }


    /**
     * Opens the circle reply screen. reply goes under "send_boolean", and the circle item is put
     * in a Bundle as a Serializable under "send_object".
     */
    public static void GoCircleReplyActivity(Context context,CircleItem.Circle circleItem,boolean reply){
        Intent intent = new Intent(context, CircleReplyActivity.class);
        //reply 回复圈子
        intent.putExtra("send_boolean",reply);
        Bundle bundle = new Bundle();
        bundle.putSerializable("send_object",circleItem);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Hands url to an external app through ACTION_VIEW with the browsable category. startActivity
     * throws ActivityNotFoundException when no app can handle the URI.
     */
    public static void ShowBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Returns -1 instead of throwing on null or non-numeric input. The literal "-1" also returns
     * -1, so callers cannot tell the two cases apart.
     */
    public static int parseInt(String me){
        int value = -1;
        try {
            value = Integer.parseInt(me);
        } catch (NumberFormatException nfe) {

        }
        return value;
    }

}
