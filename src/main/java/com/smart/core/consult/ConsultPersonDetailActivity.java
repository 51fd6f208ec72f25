/*
 * Shows one answered consultation, looked up by the int "id" extra the launching screen supplies.
 * initViews wires the back button, reads the id and calls loadData. loadData sends a signed
 * request on an io thread and receives the reply on the main thread, tied to the activity
 * lifecycle. A status-1 reply is stored through setViewAnswer, and finishLoadData then reads that
 * stored bean to fill the question, answer, avatar, name and time views.
 */
package com.smart.core.consult;

import helpers.outlined.request.signing.RequestSigner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.ViewAnswerBean;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultPersonDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.consult_ques)
    public TextView consult_ques;

    @BindView(R.id.consult_details)
    public TextView consult_details;

    @BindView(R.id.name)
    public TextView name;

    @BindView(com.smart.photo.R.id.time)
    public TextView time;

    @BindView(com.smart.photo.R.id.icon)
    public ImageView icon;

    private ViewAnswerBean.ViewAnswer mViewAnswer;

    /**
     * Stays 0 when the intent has no "id" extra, and 0 is still sent as the request's "id".
     */
    private int id = 0;
    private static final int DEFAULT_ID = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_person_detail;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A caller that forgets the extra gets DEFAULT_ID here rather than an error.
        id=getIntent().getIntExtra("id",DEFAULT_ID);
        loadData();
    }

    @Override
    public void loadData() {
        // One time string feeds both the hashed "apitoken" and the plain "time" entry, so the two
        // always match.
        String time = DateUtil.getTempDate();
        HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        // The token is the md5 of the signer built from the time and the application's api token.
        parameterMap.put("apitoken", StringUtil.md5(RequestSigner.startWith(time).append(MyApplication.getInstance().getApitoken()).toString()));
        parameterMap.put("time", time);
        // "sid" is added only when a user is signed in, so anonymous requests go out with just
        // apitoken, time and id.
        if(MyApplication.getInstance().getCurrentUser()!=null){
            RequestSigner.putUserValue(parameterMap, "sid");
        }
        parameterMap.put("id", id);

        RetrofitHelper.getConsultApIService().viewanswer(parameterMap).compose(this.<ViewAnswerBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ViewAnswerBean>() {
                    @Override
                    public void accept(ViewAnswerBean viewAnswerBean) throws Exception {
                        // Only a non-null reply with status 1 stores data and renders it; any
                        // other reply leaves the views as laid out.
                        if (null != viewAnswerBean) {
                            if (viewAnswerBean.getStatus() == 1) {
                                setViewAnswer(viewAnswerBean.getData());
                                finishLoadData();
                            }
                        }
                        // Runs on every reply, not just status 1, but it is empty in this
                        // activity.
                        finishLoadMoreData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only calls the empty finishLoadMoreData, so errors are
                        // silent.
                        finishLoadMoreData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    @Override
    public void finishLoadData() {
        // If nothing was stored, for example when the reply lacked status 1, no view is touched.
        if(mViewAnswer!=null){
            consult_ques.setText(mViewAnswer.getConsult());
            // An unanswered consultation shows only its question; the answer, avatar, name and
            // time views keep their layout defaults.
            if(TextUtils.isEmpty(mViewAnswer.getAnswer())){
                return;
            }
            consult_details.setText(mViewAnswer.getAnswer());
            if(!TextUtils.isEmpty(mViewAnswer.getAnsweruface())){
                // A non-empty avatar URL is cached on disk in every form, with the default image
                // shown while it loads.
                GlideApp.with(this).load(mViewAnswer.getAnsweruface())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(this))
                        .dontAnimate().into(icon);
            }else{
                // With no URL the default image itself is loaded through the same rounded
                // transform, so both branches look alike.
                GlideApp.with(this).load(R.mipmap.defaut500_500)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(this))
                        .dontAnimate().into(icon);
            }

            name.setText(mViewAnswer.getAnsweruname());
            // The answer time is multiplied by 1000L, seconds to milliseconds, in long arithmetic;
            // 1600000000 becomes 1600000000000 instead of overflowing an int.
            time.setText(DateUtil.getDateThree1(mViewAnswer.getAnswertime()*1000L));
        }
    }

    @Override
    public void finishLoadMoreData() {

    }

    /**
     * Must run before finishLoadData, which reads only this field.
     */
    private void setViewAnswer(ViewAnswerBean.ViewAnswer viewAnswer) {
        mViewAnswer=viewAnswer;
    }
}
