/*
 * Screen where the user types a question and submits it for one consult class. initViews reads the
 * class id from the launching intent and wires the back button, the send button and a focus
 * listener that appends a full-width question mark. send checks the text, builds a signed
 * parameter map and posts it through the consult API, with the progress dialog open for the
 * duration of the request and closed on both success and error.
 */
package com.smart.core.consult;

import common.request.sign.util.RequestSigner;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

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

import java.util.HashMap;

public class AskConsultActivity extends RxBaseActivity {

    @BindView(R.id.back)
    public View back;
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;
    @BindView(R.id.text_send)
    public TextView text_send;
    @BindView(R.id.edit_ques)
    public EditText edit_ques;
    /**
     * Read from the intent extra "id" in initViews, 0 when absent, and sent as classid.
     */
    private int classId = 0;
    /**
     * Created lazily by showProgressBar and reused for every later request.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Trimmed text saved on focus loss; it is used only for the question-mark check.
     */
    private String question = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_consult;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        classId = getIntent().getIntExtra("id", 0);
        titleview.setText("人工咨询");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskConsultActivity.this.finish();
            }
        });

        edit_ques.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    question = edit_ques.getText().toString().trim();
                    // Example: "how to apply  " trims to "how to apply", which ends in neither
                    // mark, so the untrimmed text plus "？" is written back as "how to apply  ？";
                    // text ending in either the ASCII or the full-width mark is left as is.
                    if (!TextUtils.isEmpty(edit_ques.getText().toString()) && !question.endsWith("?") && !question.endsWith("？")) {
                        edit_ques.setText(edit_ques.getText().toString() + "？");
                    }
                }
            }
        });
        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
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

    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Must follow showProgressBar, since mProgressDialog is only created there.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    private void send() {
        // The dialog opens before validation, so the empty branch below has to close it before
        // returning.
        showProgressBar();
        if (TextUtils.isEmpty(edit_ques.getText().toString())) {
            ToastHelper.showToastShort("请输入要咨询的问题");
            hideProgressBar();
            return;
        }

        // The same timestamp feeds both the signer's builder and the time argument, so the
        // signature and the sent time match.
        String time = DateUtil.getTempDate();

        HashMap<String, Object> mapT = new HashMap<String, Object>();
        // 签名参数由辅助类写入 map，返回值作为 sid
        mapT.put("sid", RequestSigner.buildSid(RequestSigner.startBuilder(time), mapT, "apitoken", "time", time));

        mapT.put("classid", classId);
        mapT.put("consult", edit_ques.getText().toString());

        // subscribeOn(io) sends the request off the main thread, observeOn(mainThread) lets the
        // callbacks touch views, and bindToLifecycle ties the stream to this activity.
        RetrofitHelper.getConsultApIService()
                .askpeople(mapT)
                .compose(this.<BaseInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        BaseInfo result = (BaseInfo) object;
                        // Only status 1 counts as success, clearing the input and showing a toast;
                        // any other status or a null result leaves the text in place without a
                        // message.
                        if (result != null && result.getStatus() == 1) {
                            ToastHelper.showToastShort("提交成功");
                            edit_ques.setText("");
                        }
                        hideProgressBar();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
