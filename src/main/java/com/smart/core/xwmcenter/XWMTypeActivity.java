/*
 * Hosts one of several xwmcenter screens chosen at runtime. initViews reads four intent extras
 * (title, numeric id, fragment type key, banner flag), picks a fragment by the type key and places
 * it in the seach_fl container, then wires the back button and shows the title. The layout from
 * getLayoutId must hold seach_fl, back and the title view, which ButterKnife binds before
 * initViews reads them. The toolbar and data-loading hooks from the base class do nothing here.
 */
package com.smart.core.xwmcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.base.RxLazyFragment;
import com.smart.core.circle.FragmentCircle;
import com.smart.core.share.ShareTools;
import com.smart.dameijinchuan.R;

public class XWMTypeActivity extends RxBaseActivity {


    /**
     * Screen title from the send_title extra, shown in titleview at the end of initViews.
     */
    private String title;
    private String type;
    /**
     * Record id from send_int, passed only to the fragments whose factory takes one; 0 when the
     * extra is absent.
     */
    private int id = 0;
    /**
     * Banner flag from send_int_string, defaulting to 1 when the extra is missing, and forwarded
     * unchanged to the id-taking fragments.
     */
    private int hasbanner = 1;

    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    private ShareTools myshare;


    public XWMTypeActivity() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmtype;
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void initViews(Bundle savedInstanceState) {
        // getExtras() is called for each extra, so the activity must be started with a Bundle;
        // each getter falls back to its default when a key is absent, e.g. a missing
        // send_fragmenttype yields "" and no case below matches.
        title = getIntent().getExtras().getString("send_title", "");
        id = getIntent().getExtras().getInt("send_int", 0);
        type = getIntent().getExtras().getString("send_fragmenttype", "");
        hasbanner = getIntent().getExtras().getInt("send_int_string", 1);
        myshare = new ShareTools(this);
        // A type key that matches no case leaves seach_fl empty, while the title and back button
        // still work. Six of the eight factories receive false as their second or only argument.
        switch (type) {
            case "XWMCountryFragment":
                // Only this case, XWMFragmentColNews and XWMFragment receive both id and
                // hasbanner; XWMFragmnetHome opens XWMHomeFragment, which takes neither.
                RxLazyFragment fragment = com.smart.core.xwmcenter.XWMCountryFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment)//替换
                        .commit();//提交事务
                break;
            case "XWMMyJoinFragment":
                RxLazyFragment fragment1 = com.smart.core.xwmcenter.XWMMyJoinFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment1)//替换
                        .commit();//提交事务
                break;
            case "XWMFragmentColNews":
                RxLazyFragment fragment2 = com.smart.core.xwmcenter.XWMFragmentColNews.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment2)//替换
                        .commit();//提交事务
                break;
            case "FragmentCircle":
                // FragmentCircle is built with its plain constructor, so it gets none of the
                // extras read above.
                RxLazyFragment fragment3 = new FragmentCircle();
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment3)//替换
                        .commit();//提交事务
                break;
            case "XWMMyServiceFragment":
                RxLazyFragment fragment4 = XWMMyServiceFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment4)//替换
                        .commit();//提交事务
                break;
            case "XWMMyApplyFragment":
                RxLazyFragment fragment5 = XWMMyApplyFragment.newInstance(false);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment5)//替换
                        .commit();//提交事务
                break;
            case "XWMFragment":
                RxLazyFragment fragment6 = com.smart.core.xwmcenter.XWMFragment.newInstance(id, false,hasbanner);
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment6)//替换
                        .commit();//提交事务
                break;
            case "XWMFragmnetHome":
                RxLazyFragment fragment7 = XWMHomeFragment.newInstance();
                getSupportFragmentManager().openTransaction()//开启事务
                        .replace(R.id.seach_fl, fragment7)//替换
                        .commit();//提交事务
                break;
        }

        // Back finishes the whole activity; each replace above is committed without
        // addToBackStack, so there is no fragment step to pop first.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An absent send_title leaves the title text empty.
        titleview.setText(title);

    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void loadData() {
    }


    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }


}
