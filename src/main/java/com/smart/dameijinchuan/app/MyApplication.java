/*
 * An Application subclass that acts as a process-wide holder. onCreate records the instance and
 * the global context, points the radio service's notification at MainActivity and binds
 * RadioService so that it gets created. Other code reaches it through getInstance, which returns
 * null until onCreate has run. It keeps the logged-in user and the apitoken, with the token cached
 * in memory in front of the preferences. It also keeps a list of open activities: addActivity and
 * removeActivity maintain it, and removeALLActivity finishes them all at once.
 */
package com.smart.dameijinchuan.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.tools.PreferencesHelper;
import com.smart.dameijinchuan.activity.MainActivity;

import general.smart.uicompotent.radioservice.Audio;
import general.smart.uicompotent.radioservice.NativeRadioService;
import general.smart.uicompotent.radioservice.RadioService;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存登录用户、apitoken，绑定电台服务并管理打开的Activity
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;
    private String apitoken;
    private User.UserInfo currentUser;//未登录为null
    private List<Audio> radioCache = new ArrayList<>();
    private List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * 正在运行的电台服务，未启动时为null
     */
    public static NativeRadioService getAudioService() {
        return RadioService.sService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AppContext.sAppContext = this;
        // The notification of the radio service opens the main screen.
        NativeRadioService.setResultActivityClass(MainActivity.class);
        // BIND_AUTO_CREATE creates the service on bind. The connection callbacks are empty, so the
        // running service is reached through getAudioService rather than through the binder.
        bindService(new Intent(this, RadioService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * Kept in memory and in the preferences, so a token once fetched serves later starts too.
     */
    public String getApitoken() {
        // If the preferences also return null, the lookup repeats on every call until setApitoken
        // stores a value.
        if (apitoken == null) {
            apitoken = PreferencesHelper.getInstance().getApitoken();
        }
        return apitoken;
    }

    public void setApitoken(String apitoken) {
        this.apitoken = apitoken;
        PreferencesHelper.getInstance().saveApitoken(apitoken);
    }

    public User.UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User.UserInfo currentUser) {
        this.currentUser = currentUser;
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty name when the package lookup fails; getVersionCode falls back
            // to 0 in the same case.
            return "";
        }
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有打开的Activity
     */
    public void removeALLActivity() {
        // Iterates over a copy so the loop stays valid if finishing an activity leads back to
        // removeActivity on the same list. The clear afterwards drops any entries that remain.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
