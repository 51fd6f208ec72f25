/*
 * Shows the app version and a clickable line of two agreement titles on the about screen.
 * finishCreateView fills the version text, then inittv builds the styled string. Each title has
 * its own span, which opens the same ProtocolDialog with a different "data" argument.
 */
package com.smart.dameijinchuan.fragment;

import core.util.text.builder.RequestSigner;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxLazyFragment;
import com.smart.core.widget.ProtocolDialog;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

/**
 * 关于本页面
 *
 */
public class AboutFragment extends RxLazyFragment{

    @BindView(R.id.info)
    public TextView info;
    @BindView(R.id.serect)
    public TextView serect;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_about_layout;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The label is joined to the version name from MyApplication with RequestSigner's builder
        // and set as plain text.
        info.setText(RequestSigner.newBuilder("版本信息: V").append(MyApplication.getInstance().getVersionName()).toString());
        inittv();
    }

    @Override
    public void loadData() {

    }

    private void inittv(){
        String startString = "《用户服务协议》、《隐私政策》";
        SpannableString spannableString = new SpannableString(startString);
        ForegroundColorSpan gcspan2 = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // The colour span covers the whole string, including the separator between the titles, so
        // all of it is drawn in the same blue.
        spannableString.setSpan(gcspan2, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The string has 15 characters. Range 0–8 is the first bracketed title, 《用户服务协议》, which is
        // 8 characters long. Index 8 is the separator and gets no click span. Range 9–15 is
        // 《隐私政策》. Changing the text means recomputing these offsets.
        spannableString.setSpan(new MyClickableSpan(), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan2(), 9, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so
        // neither title would respond.
        serect.setMovementMethod(LinkMovementMethod.getInstance());
        serect.setText(spannableString);
    }

    public class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Opens ProtocolDialog with data = 1. The second span differs only in passing 0.
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 1);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so ClickableSpan's default link styling is skipped. Only the
            // underline is turned off, and the colour comes from the ForegroundColorSpan set in
            // inittv.
            ds.setUnderlineText(false);
        }
    }
    public class MyClickableSpan2 extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolDialog dialog = new ProtocolDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", 0);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "ProtocolDialog");
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
