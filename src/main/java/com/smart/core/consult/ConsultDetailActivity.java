/*
 * Shows the question and answer of one consultation. initViews makes the back view finish the
 * screen, reads the item id from the launching intent's "id" extra, and then calls loadData.
 * loadData sends a signed request for that id on an IO thread. Back on the main thread, it fills
 * the two text views only when the response status is 1.
 */
package com.smart.core.consult;

import common.request.sign.util.RequestSigner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.consult.consultbean.AsksysBean;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ConsultDetailActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;
    @BindView(R.id.consult_ques)
    public TextView consult_ques;
    @BindView(R.id.consult_details)
    public TextView consult_details;


    /**
     * Used when the intent has no "id" extra, so a request with id 0 is sent.
     */
    public static final int DEFAULT_ID = 0 ;
    private int id = DEFAULT_ID;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_detail;
    }

    @Override
    public void finishLoadData() {

    }

    @Override
    public void finishLoadMoreData() {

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


        // The id must be read before loadData, because the request map is built from this field.
        id = getIntent().getIntExtra("id",DEFAULT_ID);

        loadData();

    }

    @Override
    public void loadData() {
        // The same timestamp string is used to create the token and is sent as "time", so the two
        // match.
        String dateTime = DateUtil.getTempDate();
        HashMap<String, Object> consultmap = new HashMap<>();
        RequestSigner.putTokenAndTime(RequestSigner.createApiToken(dateTime), consultmap, "apitoken", "time", dateTime);
        consultmap.put("id", id);
        // The work runs on an IO thread and results come back on the main thread, so setText is
        // called on the UI thread.
        RetrofitHelper.getConsultApIService().getasksys(consultmap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                               @Override
                               public void accept(Object consultListBeanComRsp) throws Exception {
                                   if(consultListBeanComRsp!=null){
                                       // The service returns Object, so the result is cast. Any
                                       // status other than 1 leaves both text views as the layout
                                       // set them.
                                       AsksysBean rsp = (AsksysBean) consultListBeanComRsp;
                                       if(rsp.getStatus()==1){
                                             consult_ques.setText(rsp.getData().getConsult());
                                             consult_details.setText(rsp.getData().getAnswer());
                                       }

                                   }
                                   // In this class the body of finishLoadData is empty, so this
                                   // call changes nothing.
                                   finishLoadData();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the text views are left untouched, and only the empty
                                // finish hooks run.
                                finishLoadData();
                                finishLoadMoreData();
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                            }
                        });

    }
}
