/*
 * Runs a volunteer sign-up form. On start it fetches three lists: service types (shown as a
 * three-column toggle grid), organizations (opened in a separate list screen) and towns with their
 * villages (turned into data for an address picker). Taps on the read-only fields open
 * single-choice dialogs or pickers that write the chosen text back into those fields. Submitting
 * checks every required field in order, builds a signed parameter map and posts it. A success
 * reply closes the screen. The lists `types`, `selectlList`, `orgtypes`, `orgselectlList` and
 * `provinceArrayList` are shared state between the network callbacks, the pickers and the submit
 * step.
 */
package com.smart.core.xwmcenter;

import common.text.request.sign.RequestSigner;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XWMVolunteerActivity extends RxBaseActivity implements View.OnClickListener {
    @BindView(com.smart.photo.R.id.title)
    public TextView titleview;

    @BindView(R.id.back)
    public View back;

    @BindView(R.id.volunteer_name)
    public EditText volunteer_name;

    @BindView(R.id.volunteer_peopleid)
    public EditText volunteer_peopleid;

    @BindView(R.id.volunteer_phone)
    public EditText volunteer_phone;

    @BindView(R.id.volunteer_addr)
    public TextView volunteer_addr;

    @BindView(R.id.volunteer_exaddr)
    public TextView volunteer_exaddr;

    @BindView(R.id.volunteer_political)
    public TextView volunteer_political;

    @BindView(R.id.volunteer_qualifications)
    public TextView volunteer_qualifications;

    @BindView(R.id.volunteer_job)
    public TextView volunteer_job;

    @BindView(R.id.volunteer_sex)
    public RadioGroup volunteer_sex;

    @BindView(R.id.volunteer_signup)
    public Button volunteer_signup;

    @BindView(R.id.volunteer_cancer)
    public Button volunteer_cancer;

    @BindView(R.id.volunteer_type)
    public RecyclerView mRecyclerView;

    @BindView(R.id.volunteer_org)
    public TextView volunteer_org;

    /**
     * The fields ending in "1" are the labels beside the inputs; initViews puts a scaled star
     * drawable on each of them.
     */
    @BindView(R.id.volunteer_name1)
    public TextView volunteer_name1;

    @BindView(R.id.volunteer_addr1)
    public TextView volunteer_addr1;

    @BindView(R.id.volunteer_phone1)
    public TextView volunteer_phone1;

    @BindView(R.id.volunteer_political1)
    public TextView volunteer_political1;

    @BindView(R.id.volunteer_qualifications1)
    public TextView volunteer_qualifications1;

    @BindView(R.id.volunteer_job1)
    public TextView volunteer_job1;

    @BindView(R.id.volunteer_organization1)
    public TextView volunteer_organization1;

    @BindView(R.id.volunteer_type1)
    public TextView volunteer_type1;

    @BindView(R.id.volunteer_sex1)
    public TextView volunteer_sex1;

    @BindView(R.id.volunteer_peopleid1)
    public TextView volunteer_peopleid1;

    /**
     * Built in initRecyclerView over the same `types` list object, so refilling `types` in place
     * followed by a notify is enough to redraw the grid.
     */
    private XWMServiceAdapter madapter;

    @Override
    public void initRecyclerView() {
        // Clears any earlier toggles and the organization id, so a fresh init starts with no
        // service type and no organization chosen.
        selectlList.clear();
        mRecyclerView.setHasFixedSize(true);
        // Three columns, so the service types are laid out left to right in rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        madapter = new XWMServiceAdapter(mRecyclerView, types);
        madapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
                // Each tap flips the item's selected flag and mirrors that flip in `selectlList`.
                // The list therefore keeps the tap order of the currently selected items, and
                // CheckList joins them in that order.
                if (!types.get(position).isIsselected()) {
                    types.get(position).setIsselected(true);
                    selectlList.add(types.get(position));
                } else {
                    types.get(position).setIsselected(false);
                    selectlList.remove(types.get(position));
                }
                // Redraws the whole grid so the toggled item shows its new state.
                madapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(madapter);
        orgselectlList = "";
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initRecyclerView();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XWMVolunteerActivity.this.finish();
            }
        });
        titleview.setText("志愿者报名");
        // The service-type reply calls finishLoadData, which uses `madapter`, so initRecyclerView
        // must run before these requests start.
        loadData();
        volunteer_political.setOnClickListener(this);
        volunteer_qualifications.setOnClickListener(this);
        volunteer_job.setOnClickListener(this);
        volunteer_signup.setOnClickListener(this);
        volunteer_cancer.setOnClickListener(this);
        volunteer_org.setOnClickListener(this);
        volunteer_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPicker();
            }
        });
        // Each child's index becomes its id, so the checked id tells which sex was chosen
        for (int i = 0, len = volunteer_sex.getChildCount(); i < len; i++) {
            volunteer_sex.getChildAt(i).setId(i);
        }
        // Index 0 is the first radio button, so the first option is preselected and StartSignUp
        // never sees an empty choice.
        volunteer_sex.check(0);
        Drawable drawable = getResources().getDrawable(R.drawable.xwm_star);
        // setCompoundDrawables draws nothing without bounds, so bounds are set first, at 60% of
        // the intrinsic size; a 40-pixel-wide star becomes (int)(40*0.6) = 24 pixels. The same
        // Drawable instance is then shared by all ten labels.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.6), (int) (drawable.getIntrinsicHeight() * 0.6));
        volunteer_name1.setCompoundDrawables(drawable, null, null, null);
        volunteer_phone1.setCompoundDrawables(drawable, null, null, null);
        volunteer_addr1.setCompoundDrawables(drawable, null, null, null);
        volunteer_political1.setCompoundDrawables(drawable, null, null, null);
        volunteer_qualifications1.setCompoundDrawables(drawable, null, null, null);
        volunteer_job1.setCompoundDrawables(drawable, null, null, null);
        volunteer_organization1.setCompoundDrawables(drawable, null, null, null);
        volunteer_peopleid1.setCompoundDrawables(drawable, null, null, null);
        volunteer_sex1.setCompoundDrawables(drawable, null, null, null);
        volunteer_type1.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xwmvolunteer;
    }

    /**
     * Called after the service-type reply, after that request fails, and after a sign-up reply, so
     * the grid reflects the latest contents of `types`.
     */
    @Override
    public void finishLoadData() {
        madapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMoreData() {
    }

    /**
     * `types` is the adapter's backing list and `selectlList` holds the toggled subset; both are
     * changed in place and never reassigned.
     */
    private List<XWMServicetype.Servicetype> types = new ArrayList<>();
    private List<XWMServicetype.Servicetype> selectlList = new ArrayList<>();

    /**
     * `orgtypes` is the organization list passed to OrgListActivity. `orgselectlList` is the
     * organization id string that screen returns, and "" means none has been chosen.
     */
    private List<OrgDataList.OrgData> orgtypes = new ArrayList<>();
    private String orgselectlList = "";

    @Override
    public void loadData() {
        // One timestamp is shared by all three requests, and each request's apitoken is the md5 of
        // the signer chain started with that time and given the app's api token.
        String timeStr = DateUtil.getTempDate();
        HashMap<String, Object> param = new HashMap<>();
        param.put("apitoken", StringUtil.md5(RequestSigner.begin(timeStr).append(MyApplication.getInstance().getApitoken()).toString()));
        param.put("time", timeStr);
        // bindToLifecycle ties the subscription to the activity's lifecycle. The call runs on the
        // io scheduler, and the reply is handled on the main thread because it changes the list
        // behind the view.
        RetrofitHelper.getXWMAPI().getservicetypes(param).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            XWMServicetype mXWMServicetype = (XWMServicetype) baseInfo;
                            // Only status 1 with non-null data replaces `types`; any other reply
                            // leaves the previous list, which may be empty, in place.
                            if (mXWMServicetype.getStatus() == 1 && mXWMServicetype.getData() != null) {
                                types.clear();
                                types.addAll(mXWMServicetype.getData());
                            }
                        }
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the grid is still refreshed so it shows whatever `types`
                        // already holds.
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        HashMap<String, Object> param1 = new HashMap<>();
        param1.put("apitoken", StringUtil.md5(RequestSigner.begin(timeStr).append(MyApplication.getInstance().getApitoken()).toString()));
        param1.put("time", timeStr);
        RetrofitHelper.getXWMAPI().getorglistnew(param1).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            OrgDataList orgDataList = (OrgDataList) baseInfo;
                            // A reply is used only when its status is 1 and its data is non-null.
                            // Until this succeeds, `orgtypes` stays empty and tapping the
                            // organization field triggers a reload.
                            if (orgDataList.getStatus() == 1 && orgDataList.getData() != null) {
                                orgtypes.clear();
                                orgtypes.addAll(orgDataList.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored here; the organization field's click handler reports the
                    // empty list and retries.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
        HashMap<String, Object> param2 = new HashMap<>();
        param2.put("apitoken", StringUtil.md5(RequestSigner.begin(timeStr).append(MyApplication.getInstance().getApitoken()).toString()));
        param2.put("time", timeStr);
        RetrofitHelper.getXWMAPI().gettownlist(param2).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            XWMGettownlist XWMGettownlist = (XWMGettownlist) baseInfo;
                            if (XWMGettownlist.getStatus() == 1 && XWMGettownlist.getData() != null) {
                                // Each successful town reply adds one more province entry through
                                // changeData.
                                changeData(XWMGettownlist);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * Input for AddressPicker; addressPicker does nothing while this list is empty.
     */
    private ArrayList<Province> provinceArrayList = new ArrayList<>();

    /**
     * Wraps the whole town list in a single province built in code, with area id "0". Each town
     * becomes a City and each village name becomes a County, all with id "0", so the picker hands
     * back names only. For example, a town A with villages x and y gives one province with city A
     * holding counties x and y. The list is appended to, not replaced, and a reply with an empty
     * data list adds nothing.
     */
    private void changeData(XWMGettownlist xwmGettownlist) {
        if (xwmGettownlist.getData().size() > 0) {
            ArrayList<City> cityList = new ArrayList<>();
            Province province = new Province();
            province.setAreaId("0");
            province.setAreaName("山西省");
            for (int i = 0; i < xwmGettownlist.getData().size(); i++) {
                City city = new City();
                ArrayList<County> countyList = new ArrayList<>();
                city.setProvinceId("0");
                city.setAreaId("0");
                // A town without a name leaves its City's area name unset.
                if (xwmGettownlist.getData().get(i).getName() != null)
                    city.setAreaName(xwmGettownlist.getData().get(i).getName());
                for (int n = 0; n < xwmGettownlist.getData().get(i).getVillage().size(); n++) {
                    County county = new County();
                    county.setAreaName(xwmGettownlist.getData().get(i).getVillage().get(n));
                    county.setCityId("0");
                    county.setAreaId("0");
                    countyList.add(county);
                }
                city.setCounties(countyList);
                cityList.add(city);
            }
            province.setCities(cityList);
            provinceArrayList.add(province);
        }
    }

    /**
     * Only request 114, the organization list started in onClick, is handled. Result code 112
     * carries the chosen id string in "send_string" and its display title in "send_title"; any
     * other result code leaves the previous choice unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 114:
                if (resultCode == 112) {
                    orgselectlList = data.getStringExtra("send_string");
                    String title = data.getStringExtra("send_title");
                    volunteer_org.setText(title);
                }
                break;
        }
    }

    /**
     * Joins the ids of the selected service types with commas in tap order. For example, ids 3
     * then 7 give "3,7", and a single id 5 gives "5". An empty selection gives "", which
     * StartSignUp treats as nothing chosen.
     */
    private String CheckList() {
        if (selectlList.size() > 0) {
            String re = selectlList.get(0).getId() + "";
            for (int i = 1; i < selectlList.size(); i++) {
                re = re + "," + selectlList.get(i).getId();
            }
            return re;
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.volunteer_org) {
            // The organization screen receives the whole list as one Serializable extra and is
            // started for request code 114.
            if (orgtypes != null && orgtypes.size() > 0) {
                Intent intent = new Intent();
                intent.setClass(this, OrgListActivity.class);
                intent.putExtra("send_object", (Serializable) orgtypes);
                startActivityForResult(intent, 114);
                return;
            } else {
                ToastHelper.showToastShort("暂未获取到服务组织信息，请稍后重试");
                // Reloads all three lists, not just organizations, so a later tap can succeed once
                // the reply arrives.
                loadData();
                return;
            }
        }
        if (v.getId() == R.id.volunteer_cancer) {
            finish();
            return;
        }
        if (v.getId() == R.id.volunteer_signup) {
            StartSignUp();
            return;
        }
        if (v.getId() == R.id.volunteer_political) {
            onOptionPicker(R.array.volunteer_political);
            return;
        }
        if (v.getId() == R.id.volunteer_qualifications) {
            onOptionPicker(R.array.volunteer_qualifications);
            return;
        }
        if (v.getId() == R.id.volunteer_job) {
            onOptionPicker(R.array.volunteer_job);
            return;
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure with a toast, so only one
     * problem is reported per tap. Nothing is sent until every check passes.
     */
    private void StartSignUp() {
        if (TextUtils.isEmpty(volunteer_name.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入姓名");
            return;
        }
        String sexstr = "";
        // Child ids were set to their indexes in initViews, so id 0 means the first radio button
        // and any other id maps to the second option.
        if (volunteer_sex.getCheckedRadioButtonId() == 0) {
            sexstr = "男";
        } else {
            sexstr = "女";
        }
        // Emptiness is tested on trimmed text, but the length of 18 (and 11 for the phone below)
        // is measured on the raw text, so leading or trailing spaces count toward it. Only the
        // length is checked, not the characters.
        if (TextUtils.isEmpty(volunteer_peopleid.getText().toString().trim()) || volunteer_peopleid.getText().toString().length() != 18) {
            ToastHelper.showToastShort("请输入真实的身份证号");
            return;
        }
        if (TextUtils.isEmpty(volunteer_phone.getText().toString().trim()) || volunteer_phone.getText().toString().length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
        }
        // This field is filled only by the address picker, so it stays empty until the town list
        // has loaded and a village has been picked.
        if (TextUtils.isEmpty(volunteer_addr.getText().toString().trim())) {
            ToastHelper.showToastShort("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(volunteer_political.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择政治面貌");
            return;
        }
        if (TextUtils.isEmpty(volunteer_qualifications.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(volunteer_job.getText().toString().trim())) {
            ToastHelper.showToastShort("请选择职业");
            return;
        }
        // Set only by onActivityResult after a pick in the organization screen; initRecyclerView
        // resets it to "".
        if ("".equals(orgselectlList)) {
            ToastHelper.showToastShort("请选择组织");
            return;
        }
        if (CheckList().equals("")) {
            ToastHelper.showToastShort("请选择服务类型");
            return;
        }
        String timeStr = DateUtil.getTempDate();
        HashMap param = new HashMap<>();
        // The value returned for the time and the shared api token is sent as "sid", and it is
        // computed before any form field is added to `param`.
        String signStr = RequestSigner.sign(RequestSigner.begin(timeStr), param, "apitoken", "time", timeStr);
        param.put("sid", signStr);
        param.put("name", volunteer_name.getText().toString().trim());
        param.put("sex", sexstr);
        param.put("certcode", volunteer_peopleid.getText().toString().trim());
        param.put("phone", volunteer_phone.getText().toString().trim());
        // The picked town-and-village text and the free-typed extra address are joined with no
        // separator.
        param.put("address", volunteer_addr.getText().toString().trim() + volunteer_exaddr.getText().toString().trim());
        param.put("zzmm", volunteer_political.getText().toString().trim());
        param.put("xl", volunteer_qualifications.getText().toString().trim());
        param.put("cyzk", volunteer_job.getText().toString().trim());
        param.put("orgid", orgselectlList);
        // CheckList is called again here, but `selectlList` has not changed since the check above,
        // so it returns the same non-empty string.
        param.put("servicetypes", CheckList());
        RetrofitHelper.getXWMAPI().register(param).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object baseInfo) throws Exception {
                        if (baseInfo != null) {
                            BaseInfo baseInfo1 = (BaseInfo) baseInfo;
                            // Status 1 means accepted: the screen closes. Any other status shows
                            // the server's message, with + "" turning a null message into the text
                            // "null" instead of failing.
                            if (baseInfo1.getStatus() == 1) {
                                ToastHelper.showToastShort("报名成功");
                                finish();
                            } else {
                                ToastHelper.showToastShort(baseInfo1.getMessage() + "");
                            }
                        }
                        // Refreshes the service grid after any non-error reply, including the
                        // success case where the activity is already finishing.
                        finishLoadData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastHelper.showToastShort("报名失败，请稍后重试");
                        finishLoadData();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                });
    }

    /**
     * `type` is an array resource id. It selects the dialog's options, and the same id is matched
     * again in the callback to decide which field receives the picked text. An id outside the
     * three cases shows the dialog but writes nothing.
     */
    public void onOptionPicker(final int type) {
        XWMDialogFragment.newInstance(type, new XWMDialogFragment.SelectListener() {
            @Override
            public void Select(String str) {
                switch (type) {
                    case R.array.volunteer_political:
                        volunteer_political.setText(str);
                        break;
                    case R.array.volunteer_qualifications:
                        volunteer_qualifications.setText(str);
                        break;
                    case R.array.volunteer_job:
                        volunteer_job.setText(str);
                        break;
                }
            }
        }).show(getSupportFragmentManager(), "XWMDialogFragment");
    }


    /**
     * The province level is hidden and only town and village wheels are shown, with no looping,
     * because changeData always builds exactly one province.
     */
    public void addressPicker() {
        if (provinceArrayList != null && provinceArrayList.size() > 0) {
            AddressPicker picker = new AddressPicker(this, provinceArrayList);
            picker.setCanLoop(false);
            picker.setHideProvince(true);
            picker.setWheelModeEnable(false);
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Town name and village name are joined directly, and this text later becomes
                    // the start of the "address" parameter.
                    volunteer_addr.setText(city.getAreaName() + county.getAreaName());
                }
            });
            picker.show();
        }
    }
}
