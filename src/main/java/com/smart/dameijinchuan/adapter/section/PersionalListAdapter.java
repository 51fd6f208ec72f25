/*
 * Shows the current user's profile as label and value rows in a BaseAdapter. Labels come from the
 * list passed to the constructor. Each row's value is read from MyApplication's current user
 * according to the row's position. Row views are obtained and reused through SmartViewHolder with
 * the given item layout.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.SmartViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;

/**
 * 个人信息列表适配器
 */

public class PersionalListAdapter extends BaseAdapter {
    //记录
    private List<String> mDatas;

    private int mItemLayoutId;

    private Context mContext;

    public PersionalListAdapter(Context context, List<String> data, int id) {
        mDatas = data;
        mContext = context;
        mItemLayoutId = id;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SmartViewHolder smartViewHolder = SmartViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        User.UserInfo user = MyApplication.getInstance().getCurrentUser();
        if (user == null) {
            // With no current user, the row is returned without either text being set.
            return smartViewHolder.getConvertView();
        }
        // Starts as "男", which survives only when the sex field equals it; every other case
        // overwrites it.
        String value = "男";
        switch (position) {
            case 0://姓名
                value = user.getName();
                break;
            case 1://昵称
                // A nick that StringUtil.isEmpty judges empty shows "无".
                value = StringUtil.isEmpty(user.getNick()) ? "无" : user.getNick();
                break;
            case 2://性别
                // A null sex shows "保密", and any non-null value other than "男", an empty string
                // included, shows "女".
                if (user.getSex() == null) {
                    value = "保密";
                } else if (!user.getSex().equals("男")) {
                    value = "女";
                }
                break;
            case 3://密码
                value = "****";
                break;
            case 4://邮箱
                value = user.getMail();
                break;
            case 5://电话
                value = user.getMobile();
                break;
            // Positions past 5 get an empty value but still show their label from mDatas.
            default:
                value = "";
                break;
        }

        // Labels come from mDatas by position, so the list order must match the cases above: name,
        // nick, sex, password, mail, phone.
        smartViewHolder.setText(R.id.persional_list_name, mDatas.get(position));
        smartViewHolder.setText(R.id.persional_list_value, value);

        return smartViewHolder.getConvertView();
    }
}
