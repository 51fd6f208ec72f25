/*
 * Turns a column or site record from the content service into a screen change. GoModuler branches
 * on the record's type code and either starts an activity directly or hands
 * NewsUtil.GoTypeinforActivity a numeric id, a fragment name, a title and a banner flag.
 * Multi-site, column and special records are passed on to helpers that branch again on style or
 * content. The special helper's live audio and video entries first fetch a list over the network
 * and only open the player once it returns. Every numeric id is read from a string through
 * parseInt, so text that cannot be parsed reaches the target as -1.
 */
package com.smart.core.tools;

import api.request.sign.util.RequestSigner;

import android.content.Context;
import android.content.Intent;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.WapOpinion;
import com.smart.core.consult.ConsultActivity;
import com.smart.core.creditshop.CreditActivity;
import com.smart.core.pay.TvPayActivity;
import com.smart.dameijinchuan.activity.LifeActivity;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.RadioPlayActivity;
import com.smart.dameijinchuan.activity.ShowWapActivity;
import com.smart.dameijinchuan.activity.UploadAllActivity;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 模块跳转工具类
 */
public class ModulerUtil {
    /**
     * 模块单独活动跳转
     */
    public static void GoModuler(ColInfoList.ColInfo info, final Context context) {
        // Branches on the column type code; codes with no case fall to the empty default, so
        // nothing opens and no message is shown.
        switch (info.getType()) {
            // Type 1 shows the column's content as a custom web page; see GoShowWapActivity for
            // how the record is packed.
            case 1:
                //自定义内容
                GoShowWapActivity(context, info);
                break;
            // Type 2 is passed on to the ColInfo overload of GoLmsActivity, which picks the
            // fragment from the style instead of the type.
            case 2://多站点
                GoLmsActivity(context, info);
                break;

            // The content string is the numeric column id, for example content "12" becomes id 12
            // while "abc" becomes -1.
            case 10:
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "FragmentColNews", info.getName(), info.getHasbanner());
                break;

            // Types 3 and 4 share one path, and GoLmActivity then picks the fragment by style.
            case 3://信息发布
            case 4://政务公开
                GoLmActivity(context, info);
                break;

            case 20://推荐

                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "RecommendFragment", info.getName(), info.getHasbanner());

                break;
            case 15:

                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "FragmentCircle", info.getName(), info.getHasbanner());

                break;
            case 16://便民服务
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "MyHelpFragment", info.getName(), info.getHasbanner());
                break;
            // Opens LifeActivity directly, passing the parsed content id under "send_int" rather
            // than going through NewsUtil.
            case 7:
                Intent subscribeIntent = new Intent();
                subscribeIntent.setClass(context, LifeActivity.class);
                subscribeIntent.putExtra("send_int", parseInt(info.getContent()));
                context.startActivity(subscribeIntent);
                break;
            // Passes "" as the title instead of the column name, unlike most other cases.
            case 23://专题
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "SubjectFragment", "", info.getHasbanner());
                break;
            // Checks login before opening: with no current user it opens the login screen and
            // shows a toast, and only a logged-in user reaches PeopleEntranceFragment.
            case 18://政务服务
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, UserLoginActivity.class);
                    context.startActivity(intent);
                    ToastHelper.showToastShort("请登录后查看");
                } else {
                    NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "PeopleEntranceFragment", info.getName(), info.getHasbanner());
                }

                break;
            // The content string of a type 6 record is matched as text in GoSpecialActivity, not
            // parsed as an id.
            case 6:
                GoSpecialActivity(context, info);
                break;
            // Style 1 picks LivingVideoFragment; any other style, including 0, picks
            // CircleFragment.
            case 24://圈子

                if (info.getStyle() == 1) {
                    NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "LivingVideoFragment", info.getName(), info.getHasbanner());

                } else {
                    NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "CircleFragment", info.getName(), info.getHasbanner());

                }

                break;
            // Opens the consult screen with no extras, so nothing from the record is passed to it.
            case 21://在线咨询

                Intent consultIntnet = new Intent();
                consultIntnet.setClass(context, ConsultActivity.class);
                context.startActivity(consultIntnet);

                break;
            // Chooses between two list fragments by style (1 versus anything else), and both get
            // "" as the title.
            case 25://数据调查

                if (info.getStyle() == 1) {
                    NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "SubjectListFragment", "", info.getHasbanner());
                } else {
                    NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "TypeSubjectListFragment", "", info.getHasbanner());
                }

                break;

            // Type 5 reuses SubjectListFragment with the column name as title, unlike type 25
            // style 1, which passes "".
            case 5:
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "SubjectListFragment", info.getName(), info.getHasbanner());
                break;
            // Builds one intent and picks its target by login state, so a guest lands on the login
            // screen, and unlike type 18 no toast is shown.
            case 8://我的积分
                Intent scoreIntent = new Intent();
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    scoreIntent.setClass(context, UserLoginActivity.class);
                } else {
                    scoreIntent.setClass(context, CreditActivity.class);
                }
                context.startActivity(scoreIntent);
                break;
            default:
                break;
        }
    }


    /**
     * 按样式进入多站点栏目
     */
    public static void GoLmsActivity(Context context, ColInfoList.ColInfo info) {
        // Style codes 1 to 5 pick a named fragment, and any other style falls back to
        // HomeFragment, so this method always starts something.
        switch (info.getStyle()) {
            case 5://百部热榜
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "ListvodFragment", info.getName(), info.getHasbanner());
                break;
            case 4://天府号
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "TianFuFragment", info.getName(), info.getHasbanner());
                break;
            case 3://单网站
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "SingleFragment", info.getName(), info.getHasbanner());
                break;
            case 2://乡镇
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "XiangZhengFragment", info.getName(), info.getHasbanner());
                break;
            case 1://政务
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "ZhengWuFragment", info.getName(), info.getHasbanner());
                break;
            // Also covers style 0 and unknown styles.
            default://默认首页
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "HomeFragment", info.getName(), info.getHasbanner());
                break;
        }

    }

    /**
     * 按样式进入多站点栏目，始终显示banner
     */
    public static void GoLmsActivity(Context context, LmInforList.LmData info) {
        // Mirrors the ColInfo overload, but the id is parsed from getTurnurl and the banner
        // argument is fixed at 1 instead of read from the record.
        switch (info.getStyle()) {
            case 5://百部热榜
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "ListvodFragment", info.getName(), 1);
                break;
            case 4://天府号
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "TianFuFragment", info.getName(), 1);
                break;
            case 3://单网站
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "SingleFragment", info.getName(), 1);
                break;
            case 2://乡镇
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "XiangZhengFragment", info.getName(), 1);
                break;
            case 1://政务
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "ZhengWuFragment", info.getName(), 1);
                break;
            default://默认首页
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getTurnurl()), "HomeFragment", info.getName(), 1);
                break;
        }

    }

    /**
     * 按样式进入栏目
     */
    public static void GoLmActivity(Context context, ColInfoList.ColInfo info) {

        // Styles 100, 2 and 1 get their own fragments, and every other style uses FragmentColNews,
        // the same fragment type 10 opens.
        switch (info.getStyle()) {

            case 100:
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "BigShopFragment", info.getName(), info.getHasbanner());
                break;
            case 2:
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "LunYingFragment", info.getName(), info.getHasbanner());
                break;

            case 1://活动
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "HuoDongFragment", info.getName(), info.getHasbanner());
                break;


            default://默认
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "FragmentColNews", info.getName(), info.getHasbanner());
                break;
        }
    }


    /**
     * 专题活动进行跳转
     */
    public static void GoSpecialActivity(Context context, ColInfoList.ColInfo info) {
        // One intent shared by the "7" and "5" branches, whose target class is set by login state
        // before it is started.
        final Intent intent = new Intent();
        // Matches the content as an exact string, so " 8" or "08" match no case, and since there
        // is no default nothing happens for them.
        switch (info.getContent()) {
            // Here parseInt of the matched content always yields 8, so BianMingFragment gets id 8.
            case "8":
                NewsUtil.GoTypeinforActivity(context, parseInt(info.getContent()), "BianMingFragment", info.getName(), info.getHasbanner());
                break;

            // Passes a fixed id of 0 and banner 1 instead of values from the record.
            case "6":
                NewsUtil.GoTypeinforActivity(context, 0, "ShopWapFragment", info.getName(), 1);
                break;

            // Guests are sent to login with a toast, and logged-in users go to the upload screen;
            // either way the shared intent is started once.
            case "7":
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(context, UserLoginActivity.class);
                    ToastHelper.showToastShort("登录后才能发布内容");
                } else {
                    intent.setClass(context, UploadAllActivity.class);
                }
                context.startActivity(intent);
                break;

            // A logged-in user opens the pay screen with the column name as "send_title", and
            // guests get the login screen and a toast instead.
            case "5":
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    intent.setClass(context, UserLoginActivity.class);
                    ToastHelper.showToastShort("登录后才能缴费");
                } else {
                    intent.setClass(context, TvPayActivity.class);
                    intent.putExtra("send_title", info.getName());
                }
                context.startActivity(intent);
                break;
            // Fetches the audio live list before opening anything, so the player starts only after
            // the request comes back.
            case "4":
                // The timestamp is taken first because the token is built from it and the same
                // value is passed again to addSignature as "time".
                String timestamp1 = DateUtil.getTempDate();
                String apitoken2 = RequestSigner.buildToken(timestamp1);
                HashMap<String, Object> params2 = new HashMap<>();
                RequestSigner.addSignature(apitoken2, params2, "apitoken", "time", timestamp1);
                // "type" is put in only after addSignature has been given the map, and "audio"
                // here selects the list this branch plays.
                params2.put("type", "audio");
                // The request runs on the IO scheduler, and results are observed on the Android
                // main thread so startActivity and toasts run there.
                RetrofitHelper.getLiveAPI().getList(params2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The response arrives as Object and is cast to LiveList before
                                // its status is read.
                                LiveList liveList = (LiveList) o;
                                // Only status 1 opens the player, and any other status shows the
                                // server's message text as a toast.
                                if (liveList != null && liveList.getStatus() == 1) {
                                    Intent intent = new Intent(context, RadioPlayActivity.class);
                                    // Index 0 makes the player start at the first entry of the
                                    // list.
                                    intent.putExtra("index", 0);//第几首
                                    // The list is cast to Serializable so it can travel as an
                                    // intent extra under "bean".
                                    intent.putExtra("bean", (Serializable) liveList.getData());
                                    context.startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort(liveList.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any request failure shows the same fixed "no content" toast; the
                                // error itself is not shown.
                                ToastHelper.showToastShort("暂无内容");
                            }


                        }, new Action() {
                            // The completion callback does nothing; all work happens in the two
                            // consumers above.
                            @Override
                            public void run() throws Exception {

                            }
                        });
                break;
            // Same signed request as the audio case but with type "video", and success opens
            // LiveActivity instead of the radio player.
            case "3":
                String timestamp = DateUtil.getTempDate();

                String apitoken = RequestSigner.buildToken(timestamp);
                HashMap<String, Object> params = new HashMap<>();
                RequestSigner.addSignature(apitoken, params, "apitoken", "time", timestamp);
                params.put("type", "video");
                RetrofitHelper.getLiveAPI().getList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                LiveList liveList = (LiveList) o;
                                if (liveList != null && liveList.getStatus() == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, LiveActivity.class);
                                    // The whole list goes under "send_object" with no start index,
                                    // unlike the audio player.
                                    intent.putExtra("send_object", (Serializable) liveList.getData());
                                    context.startActivity(intent);
                                } else {
                                    ToastHelper.showToastShort(liveList.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastHelper.showToastShort("暂无内容");
                            }


                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

                break;
        }
    }


    /**
     * 进入自定义的wap活动
     */
    public static void GoShowWapActivity(Context context, ColInfoList.ColInfo info) {
        // Starts empty so the WapOpinion below never receives a null icon.
        String img = "";
        // Both a null icon and a zero-length one leave img at its initial value.
        if (info.getIcon() != null && info.getIcon().length() > 0) {
            img = info.getIcon();
        }
        // The content string is passed twice, and the second boolean is true for any nonzero
        // needreg, for example 1 or -1, and false only for 0.
        WapOpinion wapOpinion = new WapOpinion(true, !(info.getNeedreg() == 0), info.getContent(), info.getContent(), img, info.getName(), info.getId());
        Intent intent = new Intent();
        intent.setClass(context, ShowWapActivity.class);
        intent.putExtra("send_object", wapOpinion);
        context.startActivity(intent);
    }

    /**
     * 字符串转数字，失败时返回-1
     */
    public static int parseInt(String str) {
        // -1 is the fallback for any text that is not a decimal int.
        int result = -1;
        try {
            // Integer.parseInt accepts an optional sign, so "-3" gives -3, while "12a", "" or an
            // out-of-range value such as "3000000000" throw.
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // A null string also ends here, because Integer.parseInt throws NumberFormatException
            // for null.
            result = -1;
        }
        return result;


    }
}
