/*
 * Lists the posts the user follows by swapping in the follow endpoints for the first page and for
 * more. Paging still uses each item's id, while helpId returns helpid so the detail page and
 * follow actions target the post itself.
 */
package com.smart.core.myhelp;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProblemList;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我关注的求助：条目id是关注记录（用于翻页），helpid是求助
 */
public class MyFollowHelpActivity extends ClassHelpActivity {

    @Override
    public void initToolBar() {
        titleview.setText("我的关注");
    }

    @Override
    protected Observable<ProblemList> list(Map<String, Object> map, boolean more) {
        // Unlike the base list(), no classid is added.
        return more ? RetrofitHelper.getMyHelpAPI().getmyfollowmore(map) : RetrofitHelper.getMyHelpAPI().getmyfollowlist(map);
    }

    @Override
    protected int helpId(ProblemList.ProblemInfo info) {
        return info.getHelpid();
    }
}
