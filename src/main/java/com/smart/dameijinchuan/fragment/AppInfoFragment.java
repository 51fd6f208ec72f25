/*
 * Shows the app name and the current version on an info screen once the view is created. Both
 * fields are bound by AppInfoFragment_ViewBinding before finishCreateView runs. loadData does
 * nothing.
 */
package com.smart.dameijinchuan.fragment;

import core.util.text.builder.RequestSigner;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

/**
 * 关于本页面
 *
 */
public class AppInfoFragment extends RxLazyFragment{
    
    @BindView(R.id.about_version)
    public TextView about_version;
    @BindView(R.id.about_appname)
    public TextView about_appname;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The version name from MyApplication is appended to the fixed label and set as plain
        // text.
        about_version.setText(RequestSigner.newBuilder("当前版本:V").append(MyApplication.getInstance().getVersionName()).toString());
        about_appname.setText(R.string.app_name);
    }

    @Override
    public void loadData() {

    }
}
