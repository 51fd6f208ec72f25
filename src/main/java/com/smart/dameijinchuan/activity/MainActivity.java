/*
 * Runs the app's main screen: a bottom tab bar that switches among six fragments sharing one
 * container, plus a search-results fragment at index 6 that only the search box opens. When the
 * top search box gains focus it shrinks and swaps the tab content for a panel of fixed
 * recommendations, server hot keywords and persisted search history; losing focus restores the tab
 * last shown. On creation initViews signs in from stored credentials, loads circle categories, hot
 * keywords and replaceable URLs, builds the lists, then starts the SDKs, push setup and an update
 * check. curIndex remembers the last real tab, never the search fragment, so expand() can return
 * to it. historyList (persisted) and historyContentList (displayed) are edited in step by every
 * search path. The static helpers take the activity explicitly so anonymous listeners can reach
 * its private members and methods.
 */
package com.smart.dameijinchuan.activity;

import app.common.request.sign.RequestSigner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.eltalor.db.PermissionCan;
import com.eltalor.db.ReqPermissionInterFace;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.smart.core.tools.PermissionChecker;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.core.myhelp.MyHelpFragment;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.TXTManager;
import com.smart.core.tools.TabEntity;
import com.smart.core.tools.ToastHelper;
import com.smart.core.tools.UpdateHelper;
import com.smart.core.widget.UploadTypeDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.adapter.section.ContentAdapter1;
import com.smart.dameijinchuan.adapter.section.ContentAdapter2;
import com.smart.dameijinchuan.adapter.section.OnItemClickListener;
import com.smart.dameijinchuan.adapter.section.OnItemDeleteListener;
import com.smart.dameijinchuan.app.MyApplication;
import com.smart.dameijinchuan.app.SmartContent;
import com.smart.dameijinchuan.fragment.BianMingFragment;
import com.smart.dameijinchuan.fragment.MyColFragment;
import com.smart.dameijinchuan.fragment.MyFragment;
import com.smart.dameijinchuan.fragment.NewslistFragment;
import com.smart.dameijinchuan.fragment.UGCBaoLiaoFragment;
import com.tencent.smtt.sdk.QbSdk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {
    // 热推栏
    @BindView(R.id.linear_recommendbar1)
    public LinearLayout llRecommend1Bar;
    @BindView(R.id.rv_recommend_bar_1)
    public RecyclerView recyclerViewRecommend1;
    @BindView(R.id.linear_recommendbar2)
    public LinearLayout llRecommend2Bar;
    @BindView(R.id.rv_recommend_bar_2)
    public RecyclerView recyclerViewRecommend2;
    // 查看热推
    @BindView(R.id.linear_show_recommend)
    public LinearLayout llShowRecommendBar;
    @BindView(R.id.home_topview)
    public View home_topview;
    // 搜索历史栏
    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.iv_delete)
    public ImageView ivHistoryDelete;//主页搜索下面记录删除按钮
    @BindView(R.id.tv_finish)
    public TextView tvHistoryDeleteFinish;
    @BindView(R.id.rv_recommend_bar_history)
    public RecyclerView recyclerViewHistory;
    /**
     * Three-column grid over recommend1ContentList, which holds only the three fixed keywords
     * added in initData.
     */
    private ContentAdapter1 recommend1Adapter;
    /**
     * Two-column grid over recommend2ContentList; loadData appends the server's hot keywords to
     * that list and then notifies this adapter.
     */
    private ContentAdapter1 recommend2Adapter;
    /**
     * Shows the first displayCount entries of historyContentList; the count is capped at 4 while
     * the history is collapsed and is the full size while expanded or in delete mode.
     */
    private ContentAdapter2 historyAdapter;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.main_bottom)
    public CommonTabLayout mMainBottomRG;     //底部导航
    @BindView(R.id.mian_back)
    public ImageView mian_back;
    @BindView(R.id.main_topimg)
    public ImageView main_topimg;
    @BindView(R.id.mian_title)
    public TextView mian_title;
    @BindView(R.id.rl_bottom)
    public View rl_bottom;
    /**
     * Set by hideTopAndBottom and cleared by showTopAndBottom; while true the back key is consumed
     * and does nothing, so it cannot exit the app during full-screen playback.
     */
    private boolean playerIsFullScreen = false;
    //search
    @BindView(R.id.img_fabu)
    public ImageView img_fabu;
    @BindView(R.id.top_left)
    public ImageView top_left;
    @BindView(R.id.mian_search)
    public TextView mian_search;
    @BindView(R.id.top_search)
    public EditText top_search;
    @BindView(R.id.tab_channel1)
    public ImageView tab_channel1;
    @BindView(R.id.mian_top)
    public View mian_top;
    @BindView(R.id.mian_top_big)
    public RelativeLayout mian_top_big;
    /**
     * Rotates hint texts fed by loadData; when the box is empty, the search button searches for
     * its current hint instead. reduce() stops the rotation and expand() restarts it.
     */
    @BindView(R.id.top_search_layout)
    public AutoHintLayout top_search_layout;
    @BindView(R.id.search_scrollview)
    public NestedScrollView search_scrollview;
    //主页fragment
    private List<Fragment> mFragments = new ArrayList<>();
    @BindView(R.id.main_fl)
    public FrameLayout main_fl;
    /**
     * Recreated on every expand/reduce, so each animation gets a fresh 300 ms AutoTransition.
     */
    private TransitionSet mSet;
    private FragmentCircle mFragmentCircle;     //我们社区fragment
    public MyColFragment mMyColFragment;        //定制Fragment
    private MyFragment mMyFragment;             //我的fragment
    private NewslistFragment searchFragment;    //搜索fragment
    // 广播接收者
    private BroadcastReceiver mReceiver;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime = 0;
    /**
     * Stays -1 until the first replaceFragment call, and is never set to 6, so after a search it
     * still names the tab that expand() should return to.
     */
    private int curIndex = -1;
    /**
     * Written by the focus listener after it shrinks or restores the bar; onKeyDown reads it to
     * decide whether back should close the search panel.
     */
    public boolean isSearchFocused = false;
    private List<String> recommend1ContentList = new ArrayList<>();
    private List<String> recommend2ContentList = new ArrayList<>();
    /**
     * Displayed history, with only non-empty entries. The click and delete listeners remove the
     * same position from this list and from historyList, so they rely on the non-empty entries of
     * historyList sitting at its front in the same order.
     */
    private List<String> historyContentList = new ArrayList<>();
    /**
     * Persisted history as returned by PreferencesHelper.getSearch; it may hold "" entries, which
     * the delete listener appends to keep its length.
     */
    private List<String> historyList = new ArrayList<>();
    private boolean isShowRecommend = true;
    private boolean isHidePartialHistory = true;
    private boolean isInHistoryDelete = false;
    /**
     * Replaced wholesale by setColList when the category request succeeds; until then the publish
     * dialog receives this empty list.
     */
    private List<CircleTypeList.CircleType> colList = new ArrayList<>();    // 圈子分类列表
    /**
     * Six titles matching the six tabs; the first is empty, and replaceFragment(0) hides tab 0's
     * icon and title while the home tab is active.
     */
    private String[] mTitles = {"", "问政", "圈子", "爆料", "服务", "我的"};
    /**
     * Parallel to mTitles and mIconUnselectIds, indexed together in setRadioButtonId, so all three
     * arrays must keep six entries in the same order.
     */
    private int[] mIconSelectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_2_sel, R.mipmap.home_3_sel,
            R.mipmap.home_6_sel, R.mipmap.home_4_sel, R.mipmap.home_5_sel};
    private int[] mIconUnselectIds = {
            R.mipmap.home_1_sel, R.mipmap.home_2, R.mipmap.home_3,
            R.mipmap.home_6, R.mipmap.home_4, R.mipmap.home_5};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * position indexes recommend1ContentList because recommend1Adapter was built over that same
     * list; the search then follows SetHistory's path.
     */
    private OnItemClickListener recommend1BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            applySearchHistory(MainActivity.this, (String) getRecommend1ContentList(MainActivity.this).get(position));
        }
    };
    private OnItemClickListener recommend2BarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            applySearchHistory(MainActivity.this, (String) getRecommend2ContentList(MainActivity.this).get(position));
        }
    };
    /**
     * Ignored in delete mode so a tap on an entry cannot run a search. Otherwise the keyword moves
     * to the front of both lists, e.g. history [a, b, c] with position 2 tapped becomes [c, a, b],
     * and is then searched and persisted. The list length stays the same, so unlike SetHistory
     * there is nothing to trim.
     */
    private OnItemClickListener historyBarItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!isInHistoryDelete(MainActivity.this)) {
                // The keyword is read before the lists are reordered at the lines below; reading
                // it afterwards would give a different entry.
                top_search.setText((CharSequence) getHistoryContentList(MainActivity.this).get(position));
                getSearchFragment(MainActivity.this).seach((String) getHistoryContentList(MainActivity.this).get(position));
                String keyword = (String) getHistoryContentList(MainActivity.this).get(position);
                getHistoryList(MainActivity.this).remove(position);
                getHistoryList(MainActivity.this).add(0, keyword);
                getHistoryContentList(MainActivity.this).remove(position);
                getHistoryContentList(MainActivity.this).add(0, keyword);
                PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));  //保存搜索历史
                // Index 6 shows the search fragment over the current tab without changing
                // curIndex.
                switchFragment(MainActivity.this, 6);   //切换到搜索fragment
                // main_fl may be hidden here because the back button hides it to return to the
                // keyword panel.
                if (main_fl.getVisibility() == View.GONE) {
                    main_fl.setVisibility(View.VISIBLE);
                }
                getHistoryAdapter(MainActivity.this).notifyDataSetChanged();
            }
        }
    };
    /**
     * Removes the entry from both lists and appends "" to historyList so the persisted list keeps
     * its length, e.g. [a, b, c, ""] with position 1 deleted is saved as [a, c, "", ""]. Delete
     * mode always shows the full history, so the display count becomes the new full size.
     */
    private OnItemDeleteListener historyBarItemDeleteListener = new OnItemDeleteListener() {
        @Override
        public void onItemDelete(View view, int position) {
            getHistoryContentList(MainActivity.this).remove(position);
            getHistoryList(MainActivity.this).remove(position);
            getHistoryList(MainActivity.this).add("");
            PreferencesHelper.getInstance().saveSearch(getHistoryList(MainActivity.this));  //保存搜索历史
            getHistoryAdapter(MainActivity.this).setDisplayCount(getHistoryContentList(MainActivity.this).size());
            getHistoryAdapter(MainActivity.this).notifyDataSetChanged();
        }
    };
    /**
     * Kept for the update-check callbacks, whose nested anonymous classes call requestPermissions
     * on it.
     */
    public Activity mActivity = this;


    /**
     * 增大搜索框，恢复主页内容
     */
    private void expand() {
        // 清空输入框
        top_search.setText("");
        // 重置AutoHintLayout
        top_search_layout.restart();
        // 为搜索布局增加margin值
        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // A 10 dp margin on each side widens the box back to near full width; reduce() uses 45 dp
        // to leave room for the back and search buttons.
        margin.setMargins(DisplayUtil.dp2px(this, 10), 0, DisplayUtil.dp2px(this, 10), 0);
        top_search_layout.setLayoutParams(margin);
        // 添加动画
        mSet = new AutoTransition();
        mSet.setDuration(300);
        // Animates the bounds and visibility changes made in this frame over the 300 ms set above.
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        // 替换搜索图标
        mian_back.setVisibility(View.GONE);
        mian_search.setVisibility(View.GONE);
        top_left.setVisibility(View.VISIBLE);
        img_fabu.setVisibility(View.VISIBLE);
        // 替换搜索框右侧图标
        Drawable rightIcon = getResources().getDrawable(R.mipmap.main_topsearch);
        // The icon is drawn at half its intrinsic size on the right. The touch listener only
        // clears the text when a right drawable exists, so tap-to-clear works only in this
        // expanded state.
        rightIcon.setBounds(0, 0, (int) (rightIcon.getIntrinsicWidth() * 0.5), (int) (rightIcon.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(null, null, rightIcon, null);
        // 显示主页内容
        replaceFragment(curIndex);
        search_scrollview.setVisibility(View.GONE);
        main_fl.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索框缩回至原复样式
     */
    private void reduce() {
        // Stops the hint rotation while the user types; expand() calls restart() to resume it.
        top_search_layout.stop();
        // 为搜索布局增加margin值
        RelativeLayout.LayoutParams margin2 = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        // 45 dp on each side narrows the box so the back button and search text can sit beside it.
        margin2.setMargins(DisplayUtil.dp2px(this, 45), 0, DisplayUtil.dp2px(this, 45), 0);
        top_search_layout.setLayoutParams(margin2);
        // 添加动画
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(top_search_layout, mSet);
        // 替换搜索图标
        mian_back.setVisibility(View.VISIBLE);
        mian_search.setVisibility(View.VISIBLE);
        top_left.setVisibility(View.GONE);
        img_fabu.setVisibility(View.GONE);
        // 替换搜索框左侧图标
        Drawable rightIcon2 = getResources().getDrawable(R.mipmap.main_topsearch);
        // Drawn at 0.6 scale on the left, leaving no right drawable, so the touch listener returns
        // early and tapping the icon does not clear the text while searching.
        rightIcon2.setBounds(0, 0, (int) (rightIcon2.getIntrinsicWidth() * 0.6), (int) (rightIcon2.getIntrinsicHeight() * 0.6));
        top_search.setCompoundDrawables(rightIcon2, null, null, null);
        // 显示热门搜索，隐藏主页内容
        search_scrollview.setVisibility(View.VISIBLE);
        main_fl.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
    }

    /**
     * 功能描述:检测必要権限
     */
    private boolean CheckPermission() {

        // Starts as true, so below Android M, where runtime permissions do not exist, the check is
        // skipped and true is returned.
        boolean result = true;

        PermissionChecker permissionChecker = new PermissionChecker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPermissionOK = permissionChecker.checkPermission();
            if (!isPermissionOK) {
                result = false;
            }
        }

        if (!result) {
            ToastHelper.showToastShort("部分权限被禁止");
        }

        return result;
    }

    //获取UID
    private void GetUid() {

        final String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // The map is passed to signParams and then receives its result under "sid", so the request
        // carries only that key.
        params.put("sid", RequestSigner.signParams(RequestSigner.newBuilder(time), params, "apitoken", "time", time));

        RetrofitHelper.LoginAPI().get_userid(params).compose(this.<UserUid>bindToLifecycle())
                // 执行于工作线程
                .subscribeOn(Schedulers.io())
                // 回调于主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserUid>() {
                    @Override
                    public void accept(UserUid val) {
                        // The uid is stored only on status 1 with data present; failures and empty
                        // responses leave the current user unchanged.
                        if (val.getStatus() == 1) {
                            if (val.getData() != null) {
                                MyApplication.getInstance().getCurrentUser().setUid(val.getData().getUid());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Fetches the profile for a session id and, only for phone-verified accounts, makes it the
     * app's current user; the Throwable handler is empty, so network errors leave the current user
     * as it was.
     */
    private void GetUserInfo(final String sid, final String pwd) {

        final String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // putSignParams fills params with the signed apitoken and time fields before sid is added.
        RequestSigner.putSignParams(RequestSigner.newBuilder(time), params, "apitoken", "time", time);
        params.put("sid", sid);
        RetrofitHelper.LoginAPI().getInfo(params).compose(this.<User>bindToLifecycle())
                // 执行于工作线程
                .subscribeOn(Schedulers.io())
                // 回调于主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(final User user) {

                        // ismobilerz equal to 1 marks a verified phone; the caller's sid and pwd
                        // are copied onto the data object before it becomes the current user, so
                        // later code can read them from it.
                        if (user.getStatus() == 1 && user.getData().getIsmobilerz() == 1)               //1为手机已认证
                        {
                            user.getData().setPwd(pwd);
                            user.getData().setSid(sid);
                            MyApplication.getInstance().setCurrentUser(user.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Tries three sources in order and returns the first non-empty one: the value from
     * TXTManager.getIMEI, the text cached in client.txt under the app cache path, and finally a
     * fresh random UUID, which is written out before it is returned.
     */
    private String Getuuid() {

        String uuid = TXTManager.getIMEI(this);
        if (uuid != null && !uuid.equals("")) {
            return uuid;
        }

        String uuidstr = "";
        uuidstr = TXTManager.readFromXML(SmartContent.APP_CACHE_PATH + "/client.txt");
        if (uuidstr != null && uuidstr.length() > 0) {
            return uuidstr;
        }

        uuidstr = UUID.randomUUID().toString();
        TXTManager.writeToXML("client", uuidstr);
        return uuidstr;
    }

    // 把获取的替换链接更新到本地
    private void SaveUrl(AllUrl.Urls urls) {

        // Copies four server-provided URLs into preferences, overwriting whatever was stored
        // before.
        PreferencesHelper.getInstance().setShare(urls.getShare());
        PreferencesHelper.getInstance().setRmtlist(urls.getRmtlist());
        PreferencesHelper.getInstance().setRmtupload(urls.getRmtupload());
        PreferencesHelper.getInstance().setUpload(urls.getUpload());
    }

    /**
     * 应用搜索历史：主页、隐藏栏
     */
    private void SetHistory(String keyword) {
        // Fills the box and runs the search first, then records the keyword in the history.
        top_search.setText(keyword);
        searchFragment.seach(keyword);
        // The loop has no break, so index ends at the last match; the entry is then removed at the
        // same index from both lists so no duplicate is left behind.
        int index = -1;
        for (int i = 0; i < historyContentList.size(); i++) {
            if (historyContentList.get(i).equals(keyword)) { //查找与keyword相同的索引
                index = i;
            }
        }
        if (index != -1) {
            historyList.remove(index);
            historyContentList.remove(index);
        }

        // Prepending makes the newest search first. For example, [a, b, c, d] searched with e
        // becomes [e, a, b, c, d].
        historyList.add(0, keyword);
        historyContentList.add(0, keyword);
        // Only one entry is trimmed, so a list of exactly four stays at four, as in the example
        // giving [e, a, b, c]. A longer list loaded from preferences shrinks by one per search.
        // historyList is never trimmed, so the full history stays persisted.
        if (historyContentList.size() > 4) {
            historyContentList.remove(historyContentList.size() - 1);
        }
        PreferencesHelper.getInstance().saveSearch(historyList);  //保存搜索历史
        // Index 6 hides the current tab's fragment and shows the search results; curIndex keeps
        // the tab for expand() to return to.
        replaceFragment(6);
        if (main_fl.getVisibility() == View.GONE) {
            main_fl.setVisibility(View.VISIBLE);
        }
        // The display count is set to the full size here, regardless of isHidePartialHistory.
        historyAdapter.setDisplayCount(historyContentList.size());
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initToolBar() {

    }

    //播放全屏
    public void hideTopAndBottom() {
        // Hides every piece of app chrome for full-screen playback; mMyColFragment must already
        // exist, which createFragment guarantees after initViews.
        playerIsFullScreen = true;
        //底部栏隐藏
        rl_bottom.setVisibility(View.GONE);
        mian_top_big.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        mMyColFragment.hideTop();
    }

    public void initSDK(){
        // The map SDK is set to the BD09LL coordinate type, after which the X5 web core, push
        // notifications and the update check are started.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //X5在此处初始化
        QbSdk.initX5Environment(getApplicationContext(), null);

        initPush();

        // 判断更新
        checkUpdateInfo();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // initLogin starts its requests first. createFragment must run before setRadioButtonId,
        // because that calls replaceFragment(0), which reads mFragments.
        initLogin();
        createFragment();
        setRadioButtonId();

        //发布页面
        img_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing requires a current user; anyone else is sent to the login screen with
                // a toast.
                if (MyApplication.getInstance().getCurrentUser() != null) {
                    new UploadTypeDialog(new UploadTypeDialog.CircleClickListener() {
                        @Override
                        public void CircleClickType(int type, int flag) {
                            // Type 1 opens image upload and type 2 video upload; the dialog's flag
                            // is forwarded as send_int, with "circle" as send_string.
                            if (type == 1) {
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, UploadImgActivity.class);
                                intent.putExtra("send_int", flag);                      //发布类型代码
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");               //where
                                startActivity(intent);
                            } else if (type == 2) {
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, UploadVodActivity.class);
                                intent.putExtra("send_int", flag);                      //发布类型代号
                                intent.putExtra("send_int_string", 0);
                                intent.putExtra("send_string", "circle");               //where
                                startActivity(intent);
                            }
                        }
                    }, true, getColList(MainActivity.this)).show(getSupportFragmentManager(), "upload");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    ToastHelper.showToastShort("登录后才能发布内容");
                }
            }
        });

        //edit获得焦点和失去焦点
        top_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shrinks the bar and shows the keyword panel; losing focus restores
                // the bar and the last tab. The flag is updated after the layout change.
                if (hasFocus) {
                    reduceSearchBar(MainActivity.this);
                } else {
                    expandSearchBar(MainActivity.this);
                }
                isSearchFocused = hasFocus;
            }
        });
        //edit editext响应事件
        top_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, which exists only while
                // the bar is expanded.
                Drawable drawable = top_search.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // The hit zone is the drawable's full intrinsic width measured in from the right
                // padding, e.g. width 600, paddingRight 20, intrinsic width 40 clears on any x
                // above 540. Returning false lets the EditText still handle the touch for focus
                // and the cursor.
                if (event.getX() > top_search.getWidth() - top_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    top_search.setText("");
                }
                return false;
            }
        });
        //搜索按钮
        mian_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box falls back to the hint currently shown by AutoHintLayout; a toast
                // is shown only when that hint is empty too.
                if (TextUtils.isEmpty(top_search.getText().toString())) {
                    if (top_search_layout.getcurrenttitle().equals("")) {
                        ToastHelper.showToastShort("请输入搜索内容");
                        return;
                    }
                    applySearchHistory(MainActivity.this, top_search_layout.getcurrenttitle());
                } else {
                    applySearchHistory(MainActivity.this, top_search.getText().toString());
                }
            }
        });
        //返回按钮
        mian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With results showing, back returns to the keyword panel and keeps focus.
                // Otherwise clearing focus fires the focus listener, which expands the bar, and
                // the keyboard is hidden.
                if (main_fl.getVisibility() == View.VISIBLE) {
                    main_fl.setVisibility(View.GONE);
                    search_scrollview.setVisibility(View.VISIBLE);
                } else {
                    top_search.clearFocus();
                    hideSoftKeyboard(MainActivity.this);
                }
            }
        });
        // 加载数据
        loadData();
        loadDataUrl();
        initData();
        // initData must run before intView, because intView sizes the history adapter from
        // historyContentList.
        intView();
        initSDK();
    }

    /**
     * userinfo is read by position: 0 is the name, 1 the stored password and 4 a session id. With
     * a name and password it logs in again; with only a session id it fetches that profile
     * directly. The circle category request always runs, whether or not the user is logged in.
     */
    private void initLogin(){
        final String[] userinfo = PreferencesHelper.getInstance().getUser();
        final String time = DateUtil.getTempDate();
        if (!StringUtil.isEmpty(userinfo[0]) && !StringUtil.isEmpty(userinfo[1])) {
            HashMap<String, String> params = new HashMap<>();
            params.put("name", userinfo[0]);
            // The password is sent as its MD5 and the apitoken as MD5(time + app token), so both
            // depend on the same time value.
            params.put("pwd", StringUtil.md5(userinfo[1]));
            params.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
            params.put("time", time);

            RetrofitHelper.LoginAPI().login(params).compose(this.<Register>bindToLifecycle())
                    // 执行于工作线程
                    .subscribeOn(Schedulers.io())
                    // 回调于主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Register>() {
                        @Override
                        public void accept(final Register vals) {

                            if (vals.getStatus() == 1) {
                                PreferencesHelper.getInstance().saveuserid(vals.getData().getSid(), vals.getData().getSid());
                                // The unhashed stored password is passed on, so it ends up on the
                                // current user object.
                                GetUserInfo(vals.getData().getSid(), userinfo[1]);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {

                        }
                    }, new Action() {
                        @Override
                        public void run() {
                        }
                    });
        } else if (!StringUtil.isEmpty(userinfo[4])) {
            // Passing an empty pwd means the current user holds no password on this path.
            GetUserInfo(userinfo[4], "");
        }

        final String time3 = DateUtil.getTempDate();
        HashMap<String, Object> params3 = new HashMap<>();
        // The apitoken is the MD5 of the string built from time3 with the app token appended.
        params3.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(time3).append(MyApplication.getInstance().getApitoken()).toString()));
        params3.put("time", time3);

        RetrofitHelper.getCircleAPI().getzoneclasslist(params3).compose(this.<CircleTypeList>bindToLifecycle())
                // 执行于工作线程
                .subscribeOn(Schedulers.io())
                // 回调于主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CircleTypeList>() {
                    @Override
                    public void accept(final CircleTypeList vals) {
                        if (vals != null) {
                            if (vals.getStatus() == 1) {
                                if (vals.getData() != null) {
                                    // setColList swaps in the server list, which the publish
                                    // dialog receives the next time it opens.
                                    setColList(MainActivity.this, vals.getData());
                                }
                            } else {
                                ToastHelper.showToastShort("" + vals.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Starts the push service and registers a custom notification layout under builder id 1.
     */
    private void initPush(){
        // 推送服务
        PushManager.startWork(this, 0, "YOUR_BAIDU_PUSH_API_KEY");

        // 通知类型
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title, R.id.notification_text);
        // Notifications are dismissed when tapped and vibrate when posted.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);  // 设置震动
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        // The drawable is looked up by name at runtime; getIdentifier returns 0 when no resource
        // has that name.
        cBuilder.setLayoutDrawable(getResources().getIdentifier("simple_notification_icon",
                "drawable", getPackageName()));
        cBuilder.setNotificationSound(Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());  // 设置自定义铃声
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    private void intView(){
        // One pair of light-grey dividers is shared by all three grids, which draws lines between
        // cells both across and down.
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.HORIZONTAL);
        horizontalDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));
        DividerItemDecoration verticalDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        verticalDecoration.setDrawable(new ColorDrawable(Color.parseColor("#e0e0e0")));

        recommend1Adapter = new ContentAdapter1(getApplicationContext(), recommend1ContentList);
        recommend1Adapter.setItemClickListener(recommend1BarItemClickListener);
        // Three columns, so the three fixed recommendations fill a single row.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getApplicationContext(), 3);
        recyclerViewRecommend1.setLayoutManager(layoutManager1);
        recyclerViewRecommend1.addItemDecoration(horizontalDecoration);
        recyclerViewRecommend1.addItemDecoration(verticalDecoration);
        recyclerViewRecommend1.setAdapter(recommend1Adapter);

        recommend2Adapter = new ContentAdapter1(getApplicationContext(), recommend2ContentList);
        recommend2Adapter.setItemClickListener(recommend2BarItemClickListener);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewRecommend2.setLayoutManager(layoutManager2);
        recyclerViewRecommend2.addItemDecoration(horizontalDecoration);
        recyclerViewRecommend2.addItemDecoration(verticalDecoration);
        recyclerViewRecommend2.setAdapter(recommend2Adapter);

        historyAdapter = new ContentAdapter2(getApplicationContext(), historyContentList);
        // Matches the initial isHidePartialHistory of true: at most four entries, e.g. seven
        // stored searches show four.
        int history_size = historyContentList.size() > 4 ? 4 : historyContentList.size();
        historyAdapter.setDisplayCount(history_size);
        historyAdapter.setItemClickListener(historyBarItemClickListener);
        historyAdapter.setItemDeleteListener(historyBarItemDeleteListener);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getApplicationContext(), 2);
        recyclerViewHistory.setLayoutManager(layoutManager3);
        recyclerViewHistory.addItemDecoration(horizontalDecoration);
        recyclerViewHistory.addItemDecoration(verticalDecoration);
        recyclerViewHistory.setAdapter(historyAdapter);

        // 替换搜索框右侧图标
        Drawable rightIcon = getResources().getDrawable(R.mipmap.main_topsearch);
        rightIcon.setBounds(0, 0, (int) (rightIcon.getIntrinsicWidth() * 0.5), (int) (rightIcon.getIntrinsicHeight() * 0.5));
        top_search.setCompoundDrawables(null, null, rightIcon, null);
        RelativeLayout.LayoutParams margin3 = (RelativeLayout.LayoutParams) top_search_layout.getLayoutParams();
        margin3.setMargins(DisplayUtil.dp2px(this, 10), 0, DisplayUtil.dp2px(this, 10), 0);
        top_search_layout.setLayoutParams(margin3);
    }

    private void initData() {
        // Appends to the list without clearing it, so this method must run only once per activity.
        recommend1ContentList.add("大美金川");
        recommend1ContentList.add("新闻");
        recommend1ContentList.add("领导");
        //获取搜索历史
        historyList = PreferencesHelper.getInstance().getSearch();
        for (int i = 0; i < historyList.size(); i++) {
            if (!historyList.get(i).equals(""))
                historyContentList.add(historyList.get(i));
        }
    }

    private void setRadioButtonId() {
        //添加Tab
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mMainBottomRG.setTabData(mTabEntities);

        mMainBottomRG.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting the tab already shown does nothing, and reselect is ignored as well.
                if (getCurIndex(MainActivity.this) != position) {
                    switchFragment(MainActivity.this, position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Shows the home tab and sets curIndex to 0, so later code never sees -1.
        replaceFragment(0);
    }

    private void createFragment() {
        // Adds fragments in tab order; searchFragment must be added last so it sits at index 6.
        mMyColFragment = new MyColFragment();
        mFragments.add(mMyColFragment);
        mFragments.add(new MyHelpFragment());
        mFragmentCircle = new FragmentCircle();
        mFragments.add(mFragmentCircle);
        mFragments.add(UGCBaoLiaoFragment.newInstance(false));
        mFragments.add(BianMingFragment.newInstance());
        mMyFragment = new MyFragment();
        mFragments.add(mMyFragment);
        searchFragment = NewslistFragment.newInstance();
        mFragments.add(searchFragment);
    }

    // 切换搜索历史的删除模式
    private void onHistoryDeleteToggle() {
        // Entering delete mode expands a collapsed history so every entry can be deleted, and
        // disables tvHistory so the list cannot be collapsed mid-delete.
        isInHistoryDelete = !isInHistoryDelete;
        if (isInHistoryDelete) {
            // 删除时展开全部历史
            if (isHidePartialHistory) {
                onHistoryHideToggle();
            }
            historyAdapter.setShowDelete(true);
            ivHistoryDelete.setVisibility(View.GONE);
            tvHistoryDeleteFinish.setVisibility(View.VISIBLE);
        } else {
            historyAdapter.setShowDelete(false);
            ivHistoryDelete.setVisibility(View.VISIBLE);
            tvHistoryDeleteFinish.setVisibility(View.GONE);
        }
        tvHistory.setClickable(!isInHistoryDelete);
        historyAdapter.notifyDataSetChanged();
    }

    // 切换搜索历史的部分显示（最多4条）与全部显示
    private void onHistoryHideToggle() {
        // For example, with seven entries, collapsing shows 4 and expanding shows all 7.
        isHidePartialHistory = !isHidePartialHistory;
        if (isHidePartialHistory) {
            historyAdapter.setDisplayCount(historyContentList.size() > 4 ? 4 : historyContentList.size());
        } else {
            historyAdapter.setDisplayCount(historyContentList.size());
        }
        historyAdapter.notifyDataSetChanged();
    }

    // 切换热推栏的显示
    private void onRecommendBarToggle() {
        // Both recommendation grids hide together and the "show" bar appears in their place.
        isShowRecommend = !isShowRecommend;
        llRecommend1Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llRecommend2Bar.setVisibility(isShowRecommend ? View.VISIBLE : View.GONE);
        llShowRecommendBar.setVisibility(isShowRecommend ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData() {
        // 加载数据
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // Same apitoken scheme as the other requests: MD5 of the time-prefixed app token.
        params.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(time).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", time);

        RetrofitHelper.getLminfolistAPI().gethotsearchlist(params).compose(this.<KeywordList>bindToLifecycle())
                // 执行于工作线程
                .subscribeOn(Schedulers.io())
                // 回调于主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeywordList>() {
                    @Override
                    public void accept(final KeywordList vals) {
                        if (vals != null && vals.getStatus() == 1 && vals.getData() != null) {
                            List<String> datalist = vals.getData().getKeywords();
                            if (datalist != null) {
                                // The same hot keywords both drive the rotating hints and fill the
                                // second grid; addAll appends, so calling loadData again would
                                // repeat them in the grid.
                                top_search_layout.setTextList(datalist);
                                getRecommend2ContentList(MainActivity.this).addAll(datalist);
                                getRecommend2Adapter(MainActivity.this).notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    public void loadDataUrl() {
        // 加载数据
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(time).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", time);

        RetrofitHelper.getImgAPI().getotherinterface(params).subscribeOn(Schedulers.io())
                /*一般在UI线程回调*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllUrl>() {
                    @Override
                    public void accept(final AllUrl vals) {
                        if (vals != null && vals.getStatus() == 1) {
                            // Overwrites the four stored URLs whenever the server reports status
                            // 1.
                            SaveUrl(vals.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing is by resultCode only: 111 is forwarded to MyFragment, and 145 returns the home
        // pager to its first page.
        if (resultCode == 111) {
            if (mMyFragment != null) {
                mMyFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == 145) {
            if (mMyColFragment != null) {
                if (mMyColFragment.mViewPager != null) {
                    mMyColFragment.mViewPager.setCurrentItem(0, true);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches only when the id differs from curIndex, so checkedId is used directly as an
        // mFragments index.
        if (curIndex != checkedId)
            replaceFragment(checkedId);
    }

    /**
     * Sets the top bar and tab 0 visibility for the target index, pauses home video when leaving
     * home, then shows the target fragment. A fragment is added to main_fl on first use and only
     * hidden or shown after that.
     */
    private void replaceFragment(int i) {

        // Index 5 hides the top bar entirely.
        if (i == 5) {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.GONE);
            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);
        } else if (i == 2 || i == 1 || i == 3 || i == 4) {
            mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
            mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
            mian_title.setVisibility(View.VISIBLE);
            mian_top.setVisibility(View.VISIBLE);
            tab_channel1.setVisibility(View.VISIBLE);
            mMainBottomRG.getChildAt(0).setVisibility(View.VISIBLE);
        } else {
            // Home hides tab 0's icon and title and scrolls its pager back to the first page;
            // index 6 takes the other branch and keeps the home tab visible.
            if (i == 0) {
                mMainBottomRG.getIconView(0).setVisibility(View.GONE);
                mMainBottomRG.getTitleView(0).setVisibility(View.GONE);
                tab_channel1.setVisibility(View.VISIBLE);
                if (mMyColFragment != null && mMyColFragment.mViewPager != null && mMyColFragment.mViewPager.getCurrentItem() != 0) {
                    mMyColFragment.mViewPager.setCurrentItem(0, true);
                }
            } else {
                mMainBottomRG.getIconView(0).setVisibility(View.VISIBLE);
                mMainBottomRG.getTitleView(0).setVisibility(View.VISIBLE);
                tab_channel1.setVisibility(View.VISIBLE);
            }
            main_topimg.setVisibility(View.GONE);
            mian_top.setVisibility(View.VISIBLE);
            home_topview.setVisibility(View.VISIBLE);
        }

        // Leaving home, including opening the search fragment, pauses both players so they do not
        // keep playing while hidden.
        if (i != 0 && mMyColFragment != null) {
            if (mMyColFragment.mHomePageFragment != null) {
                if (mMyColFragment.mHomePageFragment.mPlayerView != null) {
                    mMyColFragment.mHomePageFragment.mPlayerView.pause();
                }
            }
            if (mMyColFragment.mPicLiveFragment != null) {
                if (mMyColFragment.mPicLiveFragment.mPlayerView != null) {
                    mMyColFragment.mPicLiveFragment.mPlayerView.pause();
                }
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!mFragments.get(i).isAdded()) {
            try {
                fm.beginTransaction();
                if (curIndex != -1) {
                    // The current fragment is hidden before the new one is added, so only one is
                    // visible in main_fl; on the very first call there is nothing to hide.
                    ft.hide(mFragments.get(curIndex)).add(R.id.main_fl, mFragments.get(i));
                } else {
                    ft.add(R.id.main_fl, mFragments.get(i));
                }
                ft.addToBackStack(null);
            } catch (Exception e) {
                final String errorMsg = e.getMessage();
            }
        } else {
            // When the target already equals curIndex, the visible fragment must be the search
            // fragment, so that is hidden. For example, with curIndex 2 and results showing,
            // expand() calls this with 2 and fragment 6 gets hidden.
            ft.hide(curIndex == i ? mFragments.get(6) : mFragments.get(curIndex));
            ft.show(mFragments.get(i));
        }
        ft.commit();
        // Runs the transaction now so isAdded is already true on the next call.
        fm.executePendingTransactions();
        // The search index is never stored, so curIndex always points at a tab.
        if (i != 6) {
            curIndex = i;
        }
    }

    /**
     * Handles clicks by view id: the recommendation toggle, delete mode, and collapsing or
     * expanding the history.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recommend_toggle:
            case R.id.linear_show_recommend:
                onRecommendBarToggle();
                break;
            case R.id.iv_delete:
            case R.id.tv_finish:
                onHistoryDeleteToggle();
                break;
            case R.id.iv_arrow:
            case R.id.tv_history:
                onHistoryHideToggle();
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here; other keys and actions go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!playerIsFullScreen) {
                // With the keyword panel open, back behaves like the on-screen back button.
                if (isSearchFocused && search_scrollview.getVisibility() == View.VISIBLE) {
                    mian_back.performClick();
                } else {
                    // First press shows a toast and records the time; a second press within 2000
                    // ms exits. For example, a press at 10000 ms shows the toast, and a press at
                    // 11500 ms, 1500 ms later, exits.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastHelper.showToastShort("再按一次退出程序");
                        exitTime = System.currentTimeMillis();
                    } else {
                        if (mMyColFragment != null) {
                            if (mMyColFragment.mHomePageFragment != null) {
                                if (mMyColFragment.mHomePageFragment.mlist != null) {
                                    List<LiveList.Liveinfor> liveinfors = mMyColFragment.mHomePageFragment.mlist;
                                    if (liveinfors != null) {
                                        int liveinforseize = liveinfors.size();
                                    }
                                }
                            }
                            if (mMyColFragment.mPicLiveFragment != null) {
                                if (mMyColFragment.mPicLiveFragment.mlist != null) {
                                    List<LiveList.Liveinfor> liveinfors = mMyColFragment.mPicLiveFragment.mlist;
                                    if (liveinfors != null) {
                                        int liveinforseize = liveinfors.size();
                                    }
                                }
                            }
                        }

                        // Closes all activities through removeALLActivity and then kills this
                        // process.
                        removeALLActivity();
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);
                    }
                    return true;
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //小屏，无全屏
    public void showTopAndBottom() {
        // Reverses hideTopAndBottom, restoring the bottom bar, the top area and the divider, and
        // re-enables back-key handling.
        playerIsFullScreen = false;
        //底部栏显示
        rl_bottom.setVisibility(View.VISIBLE);
        mian_top_big.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        mMyColFragment.showTop();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeybord() {
        // Uses the decor view's window token, so the keyboard is hidden whichever view holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    }

    // 获取当前fragment的下标
    public static int getCurIndex(MainActivity mainActivity) {
        return mainActivity.curIndex;
    }

    // 获取圈子分类列表
    public static List getColList(MainActivity mainActivity) {
        return mainActivity.colList;
    }

    // 设置圈子分类列表
    public static List setColList(MainActivity mainActivity, List fromList) {
        // Stores the given list itself, with no copy, and returns it.
        mainActivity.colList = fromList;
        return fromList;
    }

    // 展开搜索框
    public static void expandSearchBar(MainActivity mainActivity) {
        mainActivity.expand();
    }

    // 隐藏搜索框
    public static void reduceSearchBar(MainActivity mainActivity) {
        mainActivity.reduce();
    }

    // 搜索历史是否处于删除模式
    public static boolean isInHistoryDelete(MainActivity mainActivity) {
        return mainActivity.isInHistoryDelete;
    }

    // 应用搜索历史
    public static void applySearchHistory(MainActivity mainActivity, String keyword) {
        mainActivity.SetHistory(keyword);
    }

    // 保存链接
    public static void applyUrls(MainActivity activity, AllUrl.Urls data) {
        activity.SaveUrl(data);
    }

    // 隐藏虚拟键盘
    public static void hideSoftKeyboard(MainActivity mainActivity) {
        mainActivity.hideSoftKeybord();
    }

    // 获取用户信息
    public static void fetchUserInfo(MainActivity activity, String sid, String pwd) {
        activity.GetUserInfo(sid, pwd);
    }

    // 切换fragment
    public static void switchFragment(MainActivity mainActivity, int index) {
        // Accepts index 6 as well, which opens the search fragment without changing curIndex.
        mainActivity.replaceFragment(index);
    }

    // 获取推荐列表
    public static List getRecommend1ContentList(MainActivity mainActivity) {
        return mainActivity.recommend1ContentList;
    }

    // 获取热搜列表
    public static List getRecommend2ContentList(MainActivity mainActivity) {
        return mainActivity.recommend2ContentList;
    }

    // 获取历史列表
    public static List getHistoryContentList(MainActivity mainActivity) {
        return mainActivity.historyContentList;
    }

    // 获取搜索fragment
    public static NewslistFragment getSearchFragment(MainActivity mainActivity) {
        return mainActivity.searchFragment;
    }

    // 获取历史列表
    public static List getHistoryList(MainActivity mainActivity) {
        return mainActivity.historyList;
    }

    // 获取历史适配器
    public static ContentAdapter2 getHistoryAdapter(MainActivity mainActivity) {
        return mainActivity.historyAdapter;
    }

    // 获取热搜适配器
    public static ContentAdapter1 getRecommend2Adapter(MainActivity mainActivity) {
        return mainActivity.recommend2Adapter;
    }

    public static void startUpdateCheck(MainActivity mainActivity) {
        mainActivity.startToUpdate();
    }

    private void startToUpdate() {
        // UpdateHelper carries out the check itself; the user's choice reported through
        // ChooseCallBack is ignored.
        new UpdateHelper(this, new UpdateHelper.ChooseListener() {
            @Override
            public void ChooseCallBack(int confirm) {
            }
        }).checkUpdateInfo();
    }

    public void checkUpdateInfo() {
        final String time = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("apitoken", StringUtil.md5(RequestSigner.newBuilder(time).append(MyApplication.getInstance().getApitoken()).toString()));
        params.put("time", time);

        // In RxJava, subscribeOn affects the upstream wherever it appears, so the request still
        // runs on the io scheduler despite coming after observeOn.
        RetrofitHelper.getImgAPI().getReslut(params)
                // 回调于主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 执行于工作线程
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(final AppUpdateReslut val) {
                        if (val != null && val.getData() != null) {
                            if (val.getStatus() == 1) {
                                int newVersionCode = MyApplication.getInstance().getVersionCode();
                                int dataVersionCode = val.getData().getVersioncode();

                                // Only a server version code greater than the installed one starts
                                // the update flow; equal or lower codes do nothing.
                                if (newVersionCode < dataVersionCode) {

                                    // The permission helper either reports that permissions are
                                    // available, which starts UpdateHelper, or asks the activity
                                    // to request them.
                                    PermissionCan.getInstance().setmContext(MainActivity.this.mActivity)
                                            .setReqParam(new ReqPermissionInterFace() {
                                                @Override
                                                public void isPermissionsAble() {
                                                    MainActivity.startUpdateCheck(MainActivity.this);
                                                }

                                                @Override
                                                public void requestPermissions(String[] permissions, int requestReqCode) {
                                                    // Activity.requestPermissions exists only from API
                                                    // 23 (M), so older devices skip the request.
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                        mActivity.requestPermissions(permissions, requestReqCode);
                                                    }
                                                }
                                            }).requestPermissionPass(10*1000);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });
    }
}
