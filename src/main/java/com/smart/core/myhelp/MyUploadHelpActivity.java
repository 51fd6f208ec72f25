/*
 * Shows the ClassHelpActivity help list titled 我的求助, loading from getmyhelpmore when more is true
 * and from getmyhelplist otherwise, with the same query map passed through.
 */
package com.smart.core.myhelp;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProblemList;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我发布的求助
 */
public class MyUploadHelpActivity extends ClassHelpActivity {

    @Override
    public void initToolBar() {
        titleview.setText("我的求助");
    }

    @Override
    protected Observable<ProblemList> list(Map<String, Object> map, boolean more) {
        return more ? RetrofitHelper.getMyHelpAPI().getmyhelpmore(map) : RetrofitHelper.getMyHelpAPI().getmyhelplist(map);
    }
}
