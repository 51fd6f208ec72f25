/*
 * Shows the current user's volunteer profile and lets them change two of its fields: phone and
 * address. initViews wires the back, phone and address rows and starts loadData. Its result is
 * stored in mVolunteerInfo and drawn by finishLoadData on both success and failure. The phone row
 * opens an input dialog. The address row fetches a town list, turns it into a one-province tree
 * for AddressPicker, and shows the picker. Both edits set the label at once and send update with
 * type "1" or "2". A failed request reloads the profile, which puts the server values back on the
 * labels.
 */
package com.smart.dameijinchuan.activity;

import common.util.text.signing.RequestSigner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.InputDialog;
import com.smart.core.xwmcenter.XWMGettownlist;
import com.smart.core.xwmcenter.XWMVolunterInfoBean;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class VolunteerInfoActivity extends RxBaseActivity {
  /**
   * 返回
   */
  @BindView(R.id.back)
  public LinearLayout back;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.tv_name)
  public TextView tvName;
  @BindView(R.id.tv_sex)
  public TextView tvSex;
  @BindView(R.id.tv_type)
  public TextView tvType;
  @BindView(R.id.tv_address)
  public TextView tvAddress;
  @BindView(R.id.volunteer_address)
  public LinearLayout volunteerAddress;
  @BindView(R.id.tv_phone)
  public TextView tvPhone;
  @BindView(R.id.volunteer_phone)
  public LinearLayout volunteerPhone;
  @BindView(R.id.tv_education)
  public TextView tvEducation;
  @BindView(R.id.tv_zzmm)
  public TextView tvZzmm;
  @BindView(R.id.tv_cyqk)
  public TextView tvCyqk;
  @BindView(R.id.tv_organizationname)
  public TextView tvOrganizationname;
  /**
   * Filled by changeData and read by addressPicker; it holds the province tree that the picker is
   * built from.
   */
  private ArrayList<Province> provinceArrayList = new ArrayList<Province>();
  /**
   * 编号
   */
  @BindView(R.id.tv_volunteer_id)
  public TextView tv_volunteer_id;

  @Override
  public void initToolBar() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_volunteer_info;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields; until this runs they are all null.
    ButterKnife.bind(this);
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    title.setText("志愿者信息");
    loadData();
    volunteerPhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showInputUserNameDialog();
      }
    });
    volunteerAddress.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        loadAddress();
      }
    });
  }

  @Override
  public void loadData() {
    String time = DateUtil.getTempDate();
    HashMap<String, Object> map = new HashMap<>();
    // The map is still empty when it is handed to the signer, and the resulting signature is
    // stored under "sid".
    map.put("sid", RequestSigner.signRequest(RequestSigner.newBuilder(time), map,
    "apitoken", "time", time));
    // The request runs on the io scheduler and delivers its result on the main thread, because
    // finishLoadData writes to views.
    RetrofitHelper.getXWMAPI().getvolunteerinfo(map)
      .compose(this.bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(o -> {
        if (o != null) {
          XWMVolunterInfoBean bean = (XWMVolunterInfoBean) o;
          // Any status other than 1 keeps the previous mVolunteerInfo, and finishLoadData leaves
          // the labels untouched if nothing has loaded yet.
          if (bean.getStatus() == 1) {
            mVolunteerInfo = bean.getData();
          }
        }
        finishLoadData();
      }, throwable -> {
        // A network error still calls finishLoadData, which redraws from whatever profile was last
        // stored.
        finishLoadData();
      });
  }

  private void loadAddress() {
    String time = DateUtil.getTempDate();
    // Unlike loadData, this request sends a plain apitoken. It is the MD5 of the builder made from
    // the time with the app's token appended, sent together with the time itself.
    StringBuilder sb = RequestSigner.newBuilder(time).append(MyApplication.getInstance()
    .getApitoken());
    String s = StringUtil.md5(sb.toString());
    HashMap<String, Object> map = new HashMap<>();
    map.put("apitoken", s);
    map.put("time", time);
    RetrofitHelper.getXWMAPI().gettownlist(map)
      .compose(this.bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          if (o != null) {
            XWMGettownlist gettownlist = (XWMGettownlist) o;
            // Only a status of 1 with a non-null list goes on to the picker. Any other answer, and
            // any error handled by the empty handlers below, leaves the screen unchanged and shows
            // no message.
            if (gettownlist.getStatus() == 1 && gettownlist.getData() != null) {
              changeData(gettownlist);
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
   * Builds one province with id "0". Its cities are the returned towns, and each city's counties
   * are that town's village names; every id is "0". For example, town A with villages [x, y] and
   * town B with [z] give cities A{x, y} and B{z}. An empty list adds nothing and shows no picker.
   */
  private void changeData(XWMGettownlist gettownlist) {
    if (gettownlist.getData().size() > 0) {
      ArrayList<City> cityArrayList = new ArrayList<City>();
      Province province = new Province();
      province.setAreaId("0");
      province.setAreaName("山西省");
      for (int i = 0; i < gettownlist.getData().size(); i++) {
        ArrayList<County> countyArrayList = new ArrayList<County>();
        City city = new City();
        city.setProvinceId("0");
        city.setAreaId("0");
        // A town with a null name leaves the city's name unset instead of failing.
        if (gettownlist.getData().get(i).getName() != null) {
          city.setAreaName(gettownlist.getData().get(i).getName());
        }
        for (int k = 0; k < gettownlist.getData().get(i).getVillage().size(); k++) {
          County county = new County();
          county.setAreaName(gettownlist.getData().get(i).getVillage().get(k));
          county.setCityId("0");
          county.setAreaId("0");
          countyArrayList.add(county);
        }
        city.setCounties(countyArrayList);
        cityArrayList.add(city);
      }
      province.setCities(cityArrayList);
      provinceArrayList.add(province);
      // The new province is appended to provinceArrayList, and the picker is shown straight away.
      addressPicker();
    }
  }

  private void showInputUserNameDialog() {
    // The dialog gets four strings; the second is the mobile number currently stored for the user.
    String[] details = new String[]{"修改电话", MyApplication.getInstance().getCurrentUser().getMobile(), "请输入电话", "电话不能为空"};
    InputDialog dialog = new InputDialog(this, details,
      new InputDialog.OnInputDialogCallBackListener() {
        @Override
        public void onOk(String content) {
          // The length test counts the untrimmed text, so exactly 11 characters are required:
          // "13800138000" passes, "1380013800" does not.
          if (TextUtils.isEmpty(content.trim()) || content.length() != 11) {
            ToastHelper.showToastShort("请输入真实手机号码");
            return;
          } else {
            update("1", content);
            // The label changes at once, before the server answers; a failed update reloads the profile.
            tvPhone.setText(content);

          }
        }

        @Override
        public void onCancel() {

        }
      });
    dialog.show();
  }

  private void update(String type, String value) {
    //1 修改电话
    //2 修改地址
    String time = DateUtil.getTempDate();
    HashMap<String, String> map = new HashMap<>();
    map.put("sid", RequestSigner.signRequest(RequestSigner.newBuilder(time), map,
    "apitoken", "time", time));
    map.put("type", type);
    map.put("value", value);
    RetrofitHelper.getXWMAPI().updatevolunteer(map)
      .compose(this.bindToLifecycle())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(o -> {
        if (o != null) {
          com.smart.core.cmsdata.model.v1_1.BaseInfo baseInfo = (com.smart.core.cmsdata.model.v1_1.BaseInfo) o;
          // A reply with a status other than 1 shows nothing and does not reload, so the label
          // keeps the value entered locally.
          if (baseInfo.getStatus() == 1) {
            ToastHelper.showToastShort("修改成功");
          }
        }
      }, throwable -> {
        // Only a thrown error reloads the profile, and the reload overwrites the phone or address
        // label that was set before the server answered.
        ToastHelper.showToastShort("修改失败");
        loadData();
      });
  }


  /**
   * Null until a profile request returns status 1; while it is null, finishLoadData draws nothing.
   */
  private XWMVolunterInfoBean.VolunteerInfo mVolunteerInfo = null;

  @Override
  public void finishLoadData() {
    if (mVolunteerInfo != null) {
      tvName.setText("" + mVolunteerInfo.getName());
      tvAddress.setText(mVolunteerInfo.getAddress());
      tvPhone.setText("" + mVolunteerInfo.getMobile());
      tvSex.setText("" + mVolunteerInfo.getSex());
      tvCyqk.setText(mVolunteerInfo.getCyzk());
      tvZzmm.setText(mVolunteerInfo.getZzmm());
      tv_volunteer_id.setText("" + mVolunteerInfo.getCertcode());
      tvEducation.setText("" + mVolunteerInfo.getXl());
      String name = "";
      // Appends each service name with a comma after every name except the last, so three services
      // give two commas and an empty list gives an empty label.
      for (int i = 0; i < mVolunteerInfo.getServices().size(); i++) {
        if (i == mVolunteerInfo.getServices().size() - 1) {
          name = RequestSigner.newBuilder(name).append(mVolunteerInfo.getServices().get(i).getName()).toString();
        } else {
          name = RequestSigner.newBuilder(name).append(mVolunteerInfo.getServices().get(i).getName()).append(",").toString();
        }
      }
      tvType.setText(name);
      String orgname = "";
      // The same join, applied to the organisation names.
      for (int i = 0; i < mVolunteerInfo.getOrgs().size(); i++) {
        if (i == mVolunteerInfo.getOrgs().size() - 1) {
          orgname = RequestSigner.newBuilder(orgname).append(mVolunteerInfo.getOrgs().get(i).getName()).toString();
        } else {
          orgname = RequestSigner.newBuilder(orgname).append(mVolunteerInfo.getOrgs().get(i).getName()).append(",").toString();
        }
      }
      tvOrganizationname.setText(orgname);
    }
  }

  @Override
  public void finishLoadMoreData() {

  }


  public void addressPicker() {
    // Shows nothing until changeData has added at least one province.
    if (provinceArrayList != null && provinceArrayList.size() > 0) {
      AddressPicker picker = new AddressPicker(this, provinceArrayList);
      picker.setCanLoop(true);
      // Hides the single province built in changeData, leaving only the town and village levels to
      // pick.
      picker.setHideProvince(true);
      picker.setWheelModeEnable(false);
      picker.setOnLinkageListener(new OnLinkageListener() {

        @Override
        public void onAddressPicked(Province province, City city, County county) {
          // The label and the value sent are the town and village names run together with no
          // separator, so "A" and "x" become "Ax".
          tvAddress.setText(city.getAreaName() + county.getAreaName());
          update("2", city.getAreaName() + county.getAreaName());
        }
      });
      picker.show();
    }
  }
}
