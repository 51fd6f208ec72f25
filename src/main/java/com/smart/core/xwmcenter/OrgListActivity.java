/*
 * Lets the user pick organisations from the OrgData list passed in the intent, displayed through a
 * ServicesAdapter. Both the OK button and the system back key go through onBackPressed, which
 * returns the chosen Servicetype ids and names as comma-joined strings with result code 112. The
 * top back view finishes without setting a result.
 */
package com.smart.core.xwmcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

public class OrgListActivity extends RxBaseActivity {
    @BindView(R.id.back)
    public View back;

    @BindView(R.id.ok)
    public Button ok;


    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.volunteer_organization)
    public RecyclerView volunteer_organization;

    private ServicesAdapter mOrgadapter;
    private List<OrgDataList.OrgData> orgtypes=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_org_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleview.setText("所属组织选择(可多选)");
        volunteer_organization.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        volunteer_organization.setLayoutManager(manager);
        // The starting intent must carry extras holding a List of OrgData under send_object; with
        // no extras Bundle this line throws.
        orgtypes = (List<OrgDataList.OrgData>) getIntent().getExtras().get("send_object");
        mOrgadapter=new ServicesAdapter(volunteer_organization,orgtypes);
        volunteer_organization.setAdapter(mOrgadapter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    @Override
    public void onBackPressed() {
        // Without an adapter the activity closes with no result.
        if (mOrgadapter != null) {
            // Ids and names come from the same selected list in the same order, so the two strings
            // match entry by entry.
            final String ids=CheckorgList(mOrgadapter.getSelectlList());
            String secAddres = CheckorgStr(mOrgadapter.getSelectlList());
            Intent intent = new Intent();
            intent.putExtra("send_string",ids);
            intent.putExtra("send_title",secAddres);
            setResult(112,intent);
        }
        finish();
    }
    /**
     * Joins ids with commas and no trailing separator: ids 3 and 7 give "3,7", and an empty list
     * gives an empty string.
     */
    private String CheckorgList(List<XWMServicetype.Servicetype> servicetypeList){
        String servId="";
        XWMServicetype.Servicetype servicetype;
        if (servicetypeList.size()>0){
            servicetype=servicetypeList.get(0);
            servId=servId+servicetype.getId();
        }else {
            return servId;
        }

        for (int i=1;i<servicetypeList.size();i++){
            servId=servId+","+servicetypeList.get(i).getId();
        }
        return servId;
    }
    /**
     * Same joining as CheckorgList but with names, so the n-th name matches the n-th id.
     */
    private String CheckorgStr(List<XWMServicetype.Servicetype> servicetypeList){
        String secAddres="";
        XWMServicetype.Servicetype servicetype;
        if (servicetypeList.size()>0){
            servicetype=servicetypeList.get(0);
            secAddres=secAddres+servicetype.getName();
        }else {
            return secAddres;
        }

        for (int i=1;i<servicetypeList.size();i++){
            secAddres=secAddres+","+servicetypeList.get(i).getName();
        }
        return secAddres;
    }

}
