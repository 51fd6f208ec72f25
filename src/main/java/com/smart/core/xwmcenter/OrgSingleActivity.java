/*
 * Shows a list of organisations passed in the launching intent and returns the one the user
 * confirms to the caller. initViews reads the list and wires a RecyclerView adapter whose
 * selection callback opens a confirmation dialog. Only the dialog's positive button sets result
 * code 112, puts the chosen id under "send_int" and closes the screen. Cancelling the dialog
 * leaves the screen open, and the back view closes it with no result set.
 */
package com.smart.core.xwmcenter;

import app.common.support.util.RequestSigner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

public class OrgSingleActivity extends RxBaseActivity {

    @BindView(R.id.volunteer_organization)
    public RecyclerView volunteer_organization;

    @BindView(R.id.back)
    public View back;

    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    private ServicesSingleAdapter mOrgadapter;

    /**
     * Replaced in initViews by the list from the intent; the empty list only holds until then.
     */
    private List<OrgDataList.OrgData> orgtypes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_org_single;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("请选择服务队");
        volunteer_organization.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager =  new LinearLayoutManager(this);
        volunteer_organization.setLayoutManager(mLinearLayoutManager);
        // Requires the launching intent to carry extras with a List under "send_object"; if
        // getExtras() returns null, this line throws.
        orgtypes = (List<OrgDataList.OrgData>) getIntent().getExtras().get("send_object");
        mOrgadapter = new ServicesSingleAdapter(volunteer_organization, orgtypes,
                new ServicesSingleAdapter.ItemSelectListener() {
                    @Override
                    public void onItemSelect(XWMServicetype.Servicetype value) {
                        new AlertDialog.Builder(OrgSingleActivity.this).setMessage(RequestSigner.newSignBase("确认将任务分配给").append(value.getName()).append("吗？").toString())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int choose = value.getId();
                                        Intent data = new Intent();
                                        data.putExtra("send_int", choose);
                                        // The caller must check for result code 112, not
                                        // RESULT_OK, and read the id with the key "send_int".
                                        setResult(112, data);
                                        finish();
                                    }
                                }).setNegativeButton("取消", null).show();

                    }
                });
        volunteer_organization.setAdapter(mOrgadapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrgSingleActivity.this.finish();
            }
        });
    }

    /**
     * Nothing is fetched here; the list comes only from the intent.
     */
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
