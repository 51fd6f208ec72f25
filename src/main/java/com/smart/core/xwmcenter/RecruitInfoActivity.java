/*
 * Shows one recruitment activity's details fetched by id, lets a logged-in user sign up for it,
 * and opens navigation to its coordinates. initViews reads the id and a display type from the
 * intent, sizes the header image, wires the buttons and calls loadData. loadData keeps a
 * successful response in mRecruit and always ends in finishLoadData, which copies mRecruit into
 * the text views and header image. StartSignUp posts the sign-up and on success calls loadData
 * again so the counts refresh. Network work runs on the io scheduler, and results arrive on the
 * main thread, bound to the activity's lifecycle.
 */
package com.smart.core.xwmcenter;

import app.common.support.util.RequestSigner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RecruitInfoActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.recruit_title)
    public TextView recruit_title;

    @BindView(R.id.live_share)
    public ImageView liveShare;

    @BindView(R.id.recruit_endtime)
    public TextView recruit_endtime;

    @BindView(R.id.recruit_starttime)
    public TextView recruit_starttime;

    @BindView(R.id.recruit_addr)
    public TextView recruit_addr;

    @BindView(R.id.recruit_organization)
    public TextView recruit_organization;

    @BindView(R.id.recruit_contact)
    public TextView recruit_contact;

    @BindView(R.id.recruit_contactphone)
    public TextView recruit_contactphone;

    @BindView(R.id.recruit_type)
    public TextView recruit_type;

    @BindView(R.id.recruit_des)
    public TextView recruit_des;

    @BindView(R.id.recruit_signups)
    public TextView recruit_signups;

    @BindView(R.id.recruit_gets)
    public TextView recruit_gets;

    @BindView(R.id.recruit_up)
    public View recruit_up;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @BindView(R.id.recruit_topimg)
    public ImageView recruit_topimg;

    /**
     * Last successfully loaded detail; it stays null until the first good response and is kept as
     * it is when a later load fails.
     */
    private RecruitDetail.Recruit mRecruit;

    /**
     * Detail id sent to the server; it is 0 when the intent has no "send_int".
     */
    private int id = 0;
    /**
     * When 1, the bottom sign-up bar is hidden; any other value shows it.
     */
    private int type = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recruit_info;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires extras on the intent; if getExtras() returns null, this line throws.
        id = getIntent().getExtras().getInt("send_int",0);
        type = getIntent().getExtras().getInt("type",0);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitInfoActivity.this.finish();
            }
        });
        liveShare.setVisibility(View.VISIBLE);
        // The live_share view gets the icon_daohang drawable and opens BDNaviGuideActivity, so
        // here it acts as a navigation button.
        liveShare.setBackground(getResources().getDrawable(R.drawable.icon_daohang));
        liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecruitInfoActivity.this,BDNaviGuideActivity.class);
                // Coordinates exist only after a load succeeds; before that, a tap shows a toast
                // and does not navigate.
                if(mRecruit != null){
                    intent.putExtra("longitude", mRecruit.getLongitude());//地图中显示的经度
                    intent.putExtra("latitude", mRecruit.getLatitude());//地图中显示的纬度
                    startActivity(intent);
                } else {
                    ToastHelper.showToastShort("未获取到详情");
                }
            }
        });
        if(type == 1){
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
        titleview.setText("活动详情");
        int width = DisplayUtil.getScreenWidth(this);
        // Height is width/16*9 in integer math with the division done first: a 1080-pixel-wide
        // screen gives 1080/16 = 67, then 67*9 = 603, slightly under the exact 607.5.
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(width, width / 16 * 9);
        recruit_topimg.setLayoutParams(topParams);
        loadData();
        recruit_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartSignUp();
            }
        });
    }

    @Override
    public void loadData() {
        String time = DateUtil.getTempDate();
        HashMap<String, Object> map = new HashMap<>();
        // RequestSigner.signInto receives the timestamp-based base, the map and the key names
        // "apitoken" and "time"; the id is added to the same map afterwards.
        RequestSigner.signInto(RequestSigner.newSignBase(time), map, "apitoken", "time", time);
        map.put("id",id);
        RetrofitHelper.getXWMAPI()
                .getzmacdetail(map)
                .compose(this.<RecruitDetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecruitDetail>() {
                    @Override
                    public void accept(RecruitDetail value) throws Exception {
                        // Only status 1 with non-null data replaces mRecruit; any other response
                        // leaves the previous detail in place.
                        if(value!=null){
                            if(value.getStatus() == 1){
                                if(value.getData() != null){
                                    mRecruit = value.getData();
                                }
                            }
                        }
                        // Runs for every response, so the views always reflect mRecruit even when
                        // it was not updated.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request shows no message and only re-renders the current
                        // detail, which is nothing before the first success.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // With no detail loaded, the views keep their layout defaults.
        if(mRecruit!=null){
            // A null or empty image URL falls back to the xwmdefaut640_360 drawable set as
            // background; otherwise Glide loads the URL with DiskCacheStrategy.ALL.
            if(mRecruit.getImg() != null && mRecruit.getImg().length()>0)
                RequestSigner.applyRequestOptions(GlideApp.with(this).load(mRecruit.getImg()), DiskCacheStrategy.ALL,R.drawable.xwmdefaut640_360).into(recruit_topimg);
            else recruit_topimg.setBackgroundResource(R.drawable.xwmdefaut640_360);
            recruit_title.setText(mRecruit.getTitle());
            // Server times are multiplied by 1000L, which keeps the product in long arithmetic, so
            // a value like 1600000000 becomes 1600000000000 instead of overflowing int.
            recruit_endtime.setText(RequestSigner.newSignBase("招募截止：").append(DateUtil.getDateThree1(mRecruit.getRecruittime() * 1000L)).toString());
            recruit_starttime.setText(RequestSigner.newSignBase("活动时间：").append(DateUtil.getDateThree1(mRecruit.getStarttime() * 1000L)).append("至\n                    ")
                    .append(DateUtil.getDateThree1(mRecruit.getEndtime() * 1000L)).toString());
            recruit_addr.setText(RequestSigner.newSignBase("服务地点：").append(mRecruit.getAddress()).toString());
            recruit_organization.setText(RequestSigner.newSignBase("发起组织：").append(mRecruit.getOrgname()).toString());
            recruit_contact.setText(RequestSigner.newSignBase("联系人    ：").append(mRecruit.getLinker()).toString());
            recruit_contactphone.setText(RequestSigner.newSignBase("联系电话：").append(mRecruit.getLinkphone()).toString());
            recruit_type.setText(RequestSigner.newSignBase("服务类型：").append(mRecruit.getServicetype()).toString());
            recruit_des.setText(RequestSigner.newSignBase("服务内容：").append(mRecruit.getDes()).toString());
            recruit_signups.setText(RequestSigner.newSignBase("已报名:").append(mRecruit.getSignups()).append("人").toString());
            // Shows hired over needed; for example, gets 3 and needs 10 give 已录用:3/10.
            recruit_gets.setText(RequestSigner.newSignBase("已录用:").append(mRecruit.getGets()).append("/")
                    .append(mRecruit.getNeeds()).toString());
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Sign-up needs a logged-in user (otherwise it shows a toast) and a loaded detail (otherwise
     * it returns silently).
     */
    private void StartSignUp() {
        if (MyApplication.getInstance().getCurrentUser() == null) {
            ToastHelper.showToastShort("登录后才能报名");
            return;
        }
        if (mRecruit == null) {
            return;
        }
        String time = DateUtil.getTempDate();
        HashMap<String, String> map = new HashMap<>();
        // The sid is computed while the map has no "infoid" yet, so infoid is not part of what
        // signAndGetSid sees.
        map.put("sid", RequestSigner.signAndGetSid(RequestSigner.newSignBase(time), map, "apitoken", "time", time));
        map.put("infoid", String.valueOf(mRecruit.getId()));
        RetrofitHelper.getXWMAPI()
                .signup(map)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseInfo>() {
                    @Override
                    public void accept(BaseInfo value) throws Exception {
                        if(value!=null){
                            if(value.getStatus() ==1){
                                ToastHelper.showToastShort("报名成功");
                                // Reloads the detail so the sign-up and hired counts show the
                                // server's new values.
                                loadData();
                            } else {
                                // The "" + prefix makes the argument a String even when
                                // getMessage() returns null, which then shows as "null".
                                ToastHelper.showToastShort("" + value.getMessage());
                            }
                        }
                        // Runs before the reload started by loadData finishes, so it first redraws
                        // the old detail.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parse failures show a generic retry message, and the detail
                        // is redrawn unchanged.
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
