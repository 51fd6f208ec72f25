/*
 * Calls the Retrofit API services directly and blocks on the first response of each, then checks
 * both the reply and the server's stored rows. Before every test, token() fetches the API token,
 * decrypts it with RC4 and stores it on the application. signed() reads that stored token to build
 * the time and apitoken pair each request carries, so it only works after token() has run. The
 * tests cover paging a column list after its last id, a repeat request answered while offline, and
 * a chain of register, log in and member info, where the sid from log in feeds the last call.
 */
package com.smart.core.cmsdata.api.v1_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.AppTest;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the screens call it: the token, signed and paged lists, register, log in, a member call. */
public class RetrofitHelperTest extends AppTest {

    /**
     * Builds the pair every request carries: the given time and the MD5 of that time followed by
     * the stored API token. A new time gives a new signature. The type parameter lets one helper
     * fill both Object maps and String maps; the cast of the digest to V is unchecked.
     */
    private static <V> HashMap<String, V> signed(V time) {
        HashMap<String, V> params = new HashMap<>();
        params.put("time", time);
        params.put("apitoken", (V) StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        return params;
    }

    @Before
    public void token() {
        String data = RetrofitHelper.GetTokenAPI().getapitoken().blockingFirst().getData();
        MyApplication.getInstance().setApitoken(RC4Util.decryRC4(data, "YOUR_RC4_KEY"));
        // Comparing with the server's own token makes a wrong decryption fail here, rather than
        // later as refused calls.
        assertEquals(server.apiToken(), MyApplication.getInstance().getApitoken());
    }

    @Test
    public void signedColumnListPagesAfterTheLastId() {
        // Casting to Object makes V Object, so the same map can also take the integer column id
        // and flags.
        HashMap<String, Object> params = signed((Object) DateUtil.getTempDate());
        params.put("lmid", 1);
        params.put("hasbanner", 1);
        List<NewsInfoList.NewsInfo> first = RetrofitHelper.getLminfolistAPI().getcolinfoList(params).blockingFirst().getData().getItems();
        assertFalse(first.isEmpty());
        // The last item's id is the paging cursor: every item of the next page must have a smaller
        // id.
        int last = first.get(first.size() - 1).getId();
        params = signed((Object) DateUtil.getTempDate());
        params.put("lmid", 1);
        params.put("id", last);
        for (NewsInfoList.NewsInfo next : RetrofitHelper.getLminfolistAPI().getNewsMoreList(params).blockingFirst().getData()) {
            assertTrue(next.getId() < last);
        }
        // Reuses the signed map with a broken signature; the server answers with status 0 instead
        // of data.
        params.put("apitoken", "wrong");
        assertEquals(0, RetrofitHelper.getLminfolistAPI().getNewsMoreList(params).blockingFirst().getStatus());
    }

    @Test
    public void offlineARequestAnsweredBeforeComesFromTheCache() {
        HashMap<String, Object> params = signed((Object) DateUtil.getTempDate());
        params.put("id", 1);
        // The first call, made while online, must succeed before the hit count of the helps row is
        // read.
        assertEquals(1, RetrofitHelper.getMyHelpAPI().gethelpdetail(params).blockingFirst().getStatus());
        int hits = server.rows("helps").get(0).get("hits").getAsInt();
        // With no active network the repeat call still reports status 1, while the hits in the
        // helps table stay unchanged, so the server was not asked a second time.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(1, RetrofitHelper.getMyHelpAPI().gethelpdetail(params).blockingFirst().getStatus());
        assertEquals(hits, server.rows("helps").get(0).get("hits").getAsInt());
    }

    @Test
    public void registerThenLogInWithASidThatMemberCallsAccept() {
        HashMap<String, Object> code = signed((Object) DateUtil.getTempDate());
        code.put("phone", "13900001111");
        BaseInfo sent = RetrofitHelper.LoginAPI().getphonechecknum(code).blockingFirst();
        assertEquals(1, sent.getStatus());
        // Register and log in take String maps, so signed is called here without the Object cast.
        HashMap<String, String> form = signed(DateUtil.getTempDate());
        form.put("name", "reader");
        // The password travels as its MD5 digest; log in below sends the same digest so the
        // account matches.
        form.put("pwd", StringUtil.md5("secret1"));
        form.put("phone", "13900001111");
        form.put("code", server.smsCode("13900001111"));
        assertEquals(1, RetrofitHelper.LoginAPI().phoneregister(form).blockingFirst().getStatus());
        HashMap<String, String> login = signed(DateUtil.getTempDate());
        login.put("name", "reader");
        login.put("pwd", StringUtil.md5("secret1"));
        Register r = RetrofitHelper.LoginAPI().login(login).blockingFirst();
        HashMap<String, Object> info = signed((Object) DateUtil.getTempDate());
        // The sid from log in names the member to getInfo; an unknown sid gives status 0, as the
        // last check shows.
        info.put("sid", r.getData().getSid());
        User user = RetrofitHelper.LoginAPI().getInfo(info).blockingFirst();
        assertEquals(1, user.getStatus());
        assertEquals("reader", user.getData().getName());
        info.put("sid", "nobody");
        assertEquals(0, RetrofitHelper.LoginAPI().getInfo(info).blockingFirst().getStatus());
    }
}
