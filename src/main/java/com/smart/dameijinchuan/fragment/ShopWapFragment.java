/*
 * Shows a merchant's mobile web page with a four-column grid of menu entries below it, both filled
 * from one server call. finishCreateView builds the grid, creates an X5WebView inside the bound
 * container and then calls loadData. The loadData subscriber stores the returned URL and replaces
 * the item list on the main thread, and finishLoadData then either loads the page or shows the
 * text placeholder. The items list is the same object the adapter holds, so it is changed in place
 * and followed by notifyDataSetChanged. Url is set both by the server result and by each in-page
 * navigation, which overwrites it.
 */
package com.smart.dameijinchuan.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.ShopWap;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.X5WebView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopWapFragment extends RxLazyFragment {
    /**
     * 商户主页面的wap视图
     */

    @BindView(R.id.newsplayer_text)
    public TextView newsplayer_text;

    @BindView(R.id.newsplayer_webview)
    public ViewGroup mViewParent;
    private X5WebView mWebView;
    @BindView(R.id.recycle_wapurl)
    public RecyclerView recycle_wapurl;
    private ShopbottomAdapter mAdapter;
    private boolean isInit = false;
    /**
     * This list is passed by reference into ShopbottomAdapter, so assigning a new list to this
     * field would leave the grid showing the old one.
     */
    private List<ColInfoList.ColInfo> items = new ArrayList<ColInfoList.ColInfo>();
    /**
     * Holds the page address: first the one returned by loadData, then each link the web view
     * follows through shouldOverrideUrlLoading.
     */
    private String Url;
    public static ShopWapFragment newInstance() {
        ShopWapFragment fragment = new ShopWapFragment();
        fragment.setMulti(false);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shopwap_fragment_layout;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        recycle_wapurl.setHasFixedSize(true);
        // Four columns: for example, six entries fill one full row and two cells of a second row.
        GridLayoutManager ls = new GridLayoutManager(getActivity(), 4);
        recycle_wapurl.setLayoutManager(ls);
        mAdapter = new ShopbottomAdapter(recycle_wapurl, items);
        recycle_wapurl.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder baseViewHolder) {
                // Entries flagged needreg == 1 require a logged-in user. With no current user, a
                // tap shows a login prompt and opens UserLoginActivity instead of the entry.
                if (items.get(position).getNeedreg()==1&& MyApplication.getInstance().getCurrentUser()==null){
                    ToastHelper.showToastShort("请先登录");
                    Intent intent=new Intent();
                    intent.setClass(getContext(), UserLoginActivity.class);
                    getContext().startActivity(intent);
                }else {
                    ModulerUtil.GoModuler(items.get(position), getContext());
                }
            }
        });

        // The web view is created here instead of being bound, and is added to the bound container
        // so that it fills it in both directions.
        mWebView = new X5WebView(getActivity(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // INVISIBLE rather than GONE hides the failed page but keeps the container's space
                // in the layout.
                mWebView.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same view and recorded as the current Url;
                // returning true tells the view that the navigation is already handled.
                view.loadUrl(url);
                setUrl(url);
                return true;
            }

        });

        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient() {


        });
        // Download links are not fetched inside the app but handed to another app through
        // downloadByBrowser.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {

                downloadByBrowser(s);
            }
        });
        // The inherited isPrepared flag is raised once the views are built. loadData follows
        // directly, and its result handler relies on mWebView and mAdapter already existing.
        isPrepared = true;
        loadData();
    }


    /**
     * Runs on the main thread after loadData has stored Url and items. With no address (null or
     * empty), the web view is removed from the layout and the text view is shown in its place;
     * otherwise the page loads and the text is hidden. The grid is refreshed in both cases.
     */
    public void finishLoadData() {
        if (Url==null||StringUtil.isEmpty(Url)){
            mWebView.setVisibility(View.GONE);
            newsplayer_text.setVisibility(View.VISIBLE);
        }else {
            mWebView.loadUrl(Url);
	        newsplayer_text.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否可以处理返回事件
     */
    public boolean isCanBack() {
        // Returns true only when it used the back press to step back in the web history; false
        // lets the caller handle back normally.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private void downloadByBrowser(String url) {
        // ACTION_VIEW with CATEGORY_BROWSABLE asks the system for an app that can open the URL
        // taken from the download callback.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before finishCreateView created the web view.
        // The web view is released before the base class tears down.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Returns the last address set, which after any navigation is the last link followed rather
     * than the server's original.
     */
    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * 具体加载数据
     */
    @Override
    public void loadData() {
        //绑定商户的WAP页面
        String time = DateUtil.getTempDate();
        // The apitoken parameter is the MD5 of the timestamp string joined with the app's token,
        // and the same timestamp is sent as time. For example, time "T" and token "K" sign the
        // string "TK".
        HashMap<String,Object> parm=new HashMap<String,Object>();
        parm.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        parm.put("time", time);
        // bindToLifecycle ties the request to the fragment's lifecycle. The call runs on the io
        // scheduler and its result is delivered on the main thread, where views may be touched.
        RetrofitHelper.getCommonAPI().getshopmultilist(parm)
                .compose(this.<ShopWap>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShopWap>() {
                               @Override
                               public void accept(ShopWap msg) throws Exception {
                                   if (msg != null) {
                                       // Status 1 is the success case: Url and the item list are
                                       // replaced before the views are updated, and clear plus
                                       // addAll keeps the list object the adapter holds. Any other
                                       // status only shows the server's message.
                                       if (msg.getStatus() == 1) {
                                           setUrl(msg.getData().getUrl());
                                           items.clear();
                                           items.addAll(msg.getData().getItem());
                                           finishLoadData();
                                       } else
                                           ToastHelper.showToastShort(msg.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // Errors and completion are accepted without any action, so a failed
                            // request leaves the views as they were.
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });
    }
}
