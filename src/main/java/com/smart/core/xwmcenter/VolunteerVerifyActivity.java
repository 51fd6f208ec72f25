/*
 * Shows one volunteer's application details, passed in through the Intent extra "send_object", and
 * lets a reviewer approve or reject it. initViews reads the extra and calls finishLoadData, which
 * fills the text views and sets up the bottom bar from the volunteer's status. The tv_ok and
 * tv_cancel buttons each open a confirmation dialog whose positive button calls submitVerify with
 * 1 or 2. submitVerify posts that status and the volunteer id through Retrofit on an IO thread,
 * handles the reply on the main thread, and closes the screen when the server status is 1. The
 * view fields are filled by ButterKnife.bind in onCreate.
 */
package com.smart.core.xwmcenter;

import outline.helper.text.util.RequestSigner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.entity.Province;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class VolunteerVerifyActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(com.smart.photo.R.id.title)
    public TextView title;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_sex)
    public TextView tvSex;
    @BindView(R.id.tv_type)
    public TextView tvType;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_volunteer_id)
    public TextView tv_volunteer_id;
    @BindView(R.id.tv_education)
    public TextView tvEducation;
    @BindView(R.id.tv_zzmm)
    public TextView tvZzmm;
    @BindView(R.id.tv_cyqk)
    public TextView tvCyqk;
    /**
     * Set once from the Intent in initViews and read afterwards through getVolunteerInfo; when it
     * is null the fields are not filled and both buttons stop at a toast.
     */
    private XWMVolunterInfoBean.VolunteerInfo mVolunteerInfo;
    private ArrayList<Province> provinceArrayList = new ArrayList<>();
    @BindView(R.id.tv_organizationname)
    public TextView tvOrganizationname;

    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.toolbar_line)
    public View toolbar_line;
    @BindView(R.id.tv_ok)
    public TextView tv_ok;
    @BindView(R.id.tv_cancel)
    public TextView tv_cancel;

    @Override
    public void initToolBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_verify;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("志愿者信息");
        // The extra is cast to VolunteerInfo, so whoever starts this activity must put a
        // VolunteerInfo (or null) under "send_object"; any other type throws ClassCastException
        // here.
        mVolunteerInfo = (XWMVolunterInfoBean.VolunteerInfo) getIntent().getExtras().get("send_object");
        if (mVolunteerInfo != null) {
            finishLoadData();
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons check for a volunteer before opening the dialog, because the dialog
                // message and submitVerify both dereference it.
                if (getVolunteerInfo() == null) {
                    ToastHelper.showToastShort("暂未获取到志愿者信息,请稍后");
                    return;
                }
                // Nothing is sent until the positive button is pressed; the negative button has a
                // null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(VolunteerVerifyActivity.this).setMessage("确认将通过志愿者：" + getVolunteerInfo().getName() + "的申请吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 1 is the approve status, the same value finishLoadData reads back from
                        // getStatus.
                        submitVerify(1);
                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVolunteerInfo() == null) {
                    ToastHelper.showToastShort("暂未获取到志愿者信息,请稍后");
                    return;
                }
                new AlertDialog.Builder(VolunteerVerifyActivity.this).setMessage("确认将驳回志愿者：" + getVolunteerInfo().getName() + "的申请吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 2 is the reject status, sent for the same volunteer id.
                        submitVerify(2);
                    }
                }).setNegativeButton("取消", null).show();

            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {
        if (mVolunteerInfo != null) {
            // Appending "" turns the value into text, so a null name is shown as the string
            // "null".
            tvName.setText(mVolunteerInfo.getName()+"");
            tvAddress.setText(mVolunteerInfo.getAddress());
            tvPhone.setText(mVolunteerInfo.getMobile()+"");
            tvSex.setText(mVolunteerInfo.getSex()+"");
            tvCyqk.setText(mVolunteerInfo.getCyzk());
            tvZzmm.setText(mVolunteerInfo.getZzmm());
            tv_volunteer_id.setText(mVolunteerInfo.getCertcode()+"");
            tvEducation.setText(mVolunteerInfo.getXl()+"");
            String types = "";
            // Joins service names with commas and adds none after the last one: names A, B, C give
            // "A,B,C", a single name gives "A", and an empty list leaves the text empty.
            for (int i = 0; i < mVolunteerInfo.getServices().size(); i++) {
                int j = mVolunteerInfo.getServices().size() - 1;
                if (i == j) {
                    types = types + mVolunteerInfo.getServices().get(i).getName();
                } else {
                    types = types + mVolunteerInfo.getServices().get(i).getName() + ",";
                }

            }
            tvType.setText(types);
            String orgs = "";
            // Same join as above, applied to the organisation names.
            for (int i = 0; i < mVolunteerInfo.getOrgs().size(); i++) {
                int j = mVolunteerInfo.getOrgs().size() - 1;
                if (i == j) {
                    orgs = orgs + mVolunteerInfo.getOrgs().get(i).getName();
                } else {
                    orgs = orgs + mVolunteerInfo.getOrgs().get(i).getName() + ",";
                }

            }
            tvOrganizationname.setText(orgs);
            // 设置底部：1 审核通过，2 驳回
            if (mVolunteerInfo.getStatus() == 1) {//通过
                toolbar.setVisibility(View.GONE);
            } else  if (mVolunteerInfo.getStatus() == 2) {//驳回
                toolbar.setVisibility(View.VISIBLE);
                tv_ok.setVisibility(View.GONE);
                tv_cancel.setText("已驳回");
                tv_cancel.setEnabled(false);
                toolbar_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Sends the review decision: status is 1 to approve or 2 to reject, and vid is the current
     * volunteer's id, which both callers have already checked is not null.
     */
    private void submitVerify(int status) {
        String token = DateUtil.getTempDate();
        HashMap<String, Object> params = new HashMap<>();
        // sid is built by RequestSigner from the DateUtil.getTempDate value, and it is put into
        // the map before status and vid are added.
        params.put("sid", RequestSigner.sign(RequestSigner.builderOf(token), params, "apitoken", "time", token));
        params.put("status", status);
        params.put("vid", getVolunteerInfo().getId());
        // The request runs on an IO thread and its result is handled on the main thread, where
        // toasts and finish() must run; bindToLifecycle ties the subscription to this activity's
        // lifecycle.
        RetrofitHelper.getXWMAPI().zzglyshzyz(params)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o != null) {
                            // A non-null reply is cast to BaseInfo. Server status 1 closes the
                            // screen, and any other status shows the server message, or "null" if
                            // the message is missing.
                            final BaseInfo baseInfo = (BaseInfo) o;
                            if (baseInfo.getStatus() == 1) {
                                ToastHelper.showToastShort("操作成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort(baseInfo.getMessage() + "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request show a generic toast and leave the screen open
                        // for another attempt.
                        ToastHelper.showToastShort("操作失败，请稍后重试");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    private XWMVolunterInfoBean.VolunteerInfo getVolunteerInfo() {
        return mVolunteerInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated VolunteerVerifyActivity_ViewBinding,
        // using the window's decor view as the root.
        ButterKnife.bind(this);
    }
}
