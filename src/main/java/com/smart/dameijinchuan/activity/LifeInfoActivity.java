/*
 * Reuses the news detail flow, but points every request at the life service and reads the detail
 * from a LifeDetail response.
 */
package com.smart.dameijinchuan.activity;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 生活号条目详情（extra send_int为条目id）：同新闻详情，接口换成生活号的，没有相关新闻
 */
public class LifeInfoActivity extends NewsDetailActivity {

    /**
     * Each request kind the parent asks for maps to a life service call with the same parameter
     * map. Any value not listed falls through to commentside.
     */
    @Override
    protected Observable api(int what, HashMap map) {
        LminfolistService service = RetrofitHelper.getLminfolistAPI();
        switch (what) {
            case DETAIL:
                return service.getdetail(map);
            case USERINFO:
                return service.getsideuserinfo(map);
            case DIGG:
                return service.diggside(map);
            case FAV:
                return service.favoriteside(map);
            case COMMENTS:
                return service.getsidecomment(map);
            case MORE:
                return service.getsidecommentmore(map);
            default:
                return service.commentside(map);
        }
    }

    @Override
    protected NewsDetailInfo.DetailInfo detailOf(Object response) {
        // The response must be a LifeDetail, or the cast throws ClassCastException.
        return ((LifeDetail) response).getData();
    }

    /**
     * 记一次浏览
     */
    @Override
    protected void loadExtras() {
        // The response is ignored. super.loadExtras is not called, so the parent's own extra
        // loading does not run here.
        request((Observable) RetrofitHelper.getLminfolistAPI().viewside(params()), o -> {
        });
    }
}
