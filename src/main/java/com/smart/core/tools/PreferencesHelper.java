/*
 * Stores and reads the app's settings and cached user data in one private SharedPreferences file.
 * Every typed getter and setter passes the application instance as the Context and a fixed key to
 * writeToPreferences or readFromPreferences. Those two methods choose the matching
 * SharedPreferences put or get call from the runtime class of the value or default. Most writes
 * commit right away, one key at a time. A getter must use a default of the same boxed type the
 * setter stored, or the cast at the call site fails.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.dameijinchuan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PreferencesHelper {
    /**
     * Lazily created on the first getInstance call and then returned to every caller. The helper
     * keeps no other fields of its own, so all shared state lives in the preferences file.
     */
    private static PreferencesHelper mInstance;
    // 单例
    public static PreferencesHelper getInstance() {
        // The instance is created only while the field is still null, so later calls reuse the
        // first object.
        if (mInstance == null) {
            synchronized (PreferencesHelper.class) {
                mInstance = new PreferencesHelper();
            }
        }
        return mInstance;
    }

    /**
     * Every read and write in this class goes through this one file name in private mode.
     * StringUtil's log text uses the default preferences file instead, so the two never share
     * keys.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("dameijinchuan", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a fresh editor. Its changes reach the file only once commit is called on
     * that same editor.
     */
    public SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static final String PROTOCOL = "preference_protocol";

    public void saveProtocol(boolean a) {
        writeToPreferences(MyApplication.getInstance(), PROTOCOL, a);
    }

    public boolean getProtocol() {
        // Returns false until saveProtocol has stored a value under PROTOCOL.
        return (Boolean) readFromPreferences(MyApplication.getInstance(), PROTOCOL, false);
    }

    public void saveLifeSearch(List<String> arraylist) {
        // A null list or one with fewer than four items writes nothing, and items after the fourth
        // are dropped. For example, a five-item list stores items 0 to 3 under lifesearch0 to
        // lifesearch3.
        if (arraylist != null && arraylist.size() >= 4) {
            writeToPreferences(MyApplication.getInstance(), "lifesearch0", arraylist.get(0).toString());
            writeToPreferences(MyApplication.getInstance(), "lifesearch1", arraylist.get(1).toString());
            writeToPreferences(MyApplication.getInstance(), "lifesearch2", arraylist.get(2).toString());
            writeToPreferences(MyApplication.getInstance(), "lifesearch3", arraylist.get(3).toString());
        }
    }
    /**
     * Always builds a new list of exactly four strings in slot order. A slot that was never saved
     * comes back as an empty string, so a fresh install yields ["", "", "", ""].
     */
    public List<String> getLifeSearch() {
        String a = (String) readFromPreferences(MyApplication.getInstance(), "lifesearch0", "");
        String b = (String) readFromPreferences(MyApplication.getInstance(), "lifesearch1", "");
        String c = (String) readFromPreferences(MyApplication.getInstance(), "lifesearch2", "");
        String d = (String) readFromPreferences(MyApplication.getInstance(), "lifesearch3", "");
        ArrayList<String> arraylist = new ArrayList<String>();
        arraylist.add(a);
        arraylist.add(b);
        arraylist.add(c);
        arraylist.add(d);
        return arraylist;

    }

    /**
     * Uses the same four-slot scheme as saveLifeSearch but with the separate search0 to search3
     * keys, so the two histories never overwrite each other.
     */
    public void saveSearch(List<String> arraylist) {
        if (arraylist != null && arraylist.size() >= 4) {
            writeToPreferences(MyApplication.getInstance(), "search0", arraylist.get(0).toString());
            writeToPreferences(MyApplication.getInstance(), "search1", arraylist.get(1).toString());
            writeToPreferences(MyApplication.getInstance(), "search2", arraylist.get(2).toString());
            writeToPreferences(MyApplication.getInstance(), "search3", arraylist.get(3).toString());
        }
    }

    public List<String> getSearch() {
        String a = (String) readFromPreferences(MyApplication.getInstance(), "search0", "");
        String b = (String) readFromPreferences(MyApplication.getInstance(), "search1", "");
        String c = (String) readFromPreferences(MyApplication.getInstance(), "search2", "");
        String d = (String) readFromPreferences(MyApplication.getInstance(), "search3", "");
        ArrayList<String> arraylist = new ArrayList<String>();
        arraylist.add(a);
        arraylist.add(b);
        arraylist.add(c);
        arraylist.add(d);
        return arraylist;

    }

    public void saveRememberPassword(boolean a) {
        writeToPreferences(MyApplication.getInstance(), "remember_password", a);
    }

    public boolean getRememberPassword() {
        return (Boolean) readFromPreferences(MyApplication.getInstance(), "remember_password", false);
    }

    public void saveApitoken(String param) {
        writeToPreferences(MyApplication.getInstance(), "apitoken", param);
    }

    public String getApitoken() {
        return (String) readFromPreferences(MyApplication.getInstance(), "apitoken", "");
    }

    public void setShare(String param) {
        writeToPreferences(MyApplication.getInstance(), "share", param);
    }

    public String getShare() {
        return (String) readFromPreferences(MyApplication.getInstance(), "share", "");
    }

    public void savePayUserId(int param) {
        writeToPreferences(MyApplication.getInstance(), "pay_userid", param);
    }

    public int getPayUserId() {
        // Returns 0 until savePayUserId has been called. The value is stored as an int, so the
        // Integer default matches it.
        return (Integer) readFromPreferences(MyApplication.getInstance(), "pay_userid", 0);
    }

    public void savePayCardId(String param) {
        writeToPreferences(MyApplication.getInstance(), "pay_cardid", param);
    }

    public String getPayCardId() {
        return (String) readFromPreferences(MyApplication.getInstance(), "pay_cardid", "");
    }

    public void savePayName(String param) {
        writeToPreferences(MyApplication.getInstance(), "pay_name", param);
    }

    public String getPayName() {
        return (String) readFromPreferences(MyApplication.getInstance(), "pay_name", "");
    }

    /**
     * Each of the five writes commits on its own. getUser reads these keys back in a fixed array
     * order that differs from the write order here.
     */
    public void saveUser(String username, String password, String uid, String icon, String sid) {
        writeToPreferences(MyApplication.getInstance(), "username", username);
        writeToPreferences(MyApplication.getInstance(), "password", password);
        writeToPreferences(MyApplication.getInstance(), "uid", uid);
        writeToPreferences(MyApplication.getInstance(), "sid", sid);
        writeToPreferences(MyApplication.getInstance(), "icon", icon);
    }

    public void saveNewsSize(int size) {
        writeToPreferences(MyApplication.getInstance(), "news_size", size);
    }

    public int getNewsSize() {
        // Falls back to 3 until saveNewsSize stores a value.
        return (Integer) readFromPreferences(MyApplication.getInstance(), "news_size", 3);
    }

    /**
     * Overwrites only uid and sid, the same keys saveUser writes, and leaves the stored username,
     * password and icon as they were.
     */
    public void saveuserid(String uid, String sid) {
        writeToPreferences(MyApplication.getInstance(), "uid", uid);
        writeToPreferences(MyApplication.getInstance(), "sid", sid);
    }

    public void removeUser() {
        // Clears exactly the five keys that saveUser writes, so getUser then returns five empty
        // strings.
        removeFromPreferences(MyApplication.getInstance(), new String[]{"username", "password", "uid", "icon", "sid"});
    }

    public String[] getUser() {
        String username = (String) readFromPreferences(MyApplication.getInstance(), "username", "");
        String upassword = (String) readFromPreferences(MyApplication.getInstance(), "password", "");
        String suid = (String) readFromPreferences(MyApplication.getInstance(), "uid", "");
        String sicon = (String) readFromPreferences(MyApplication.getInstance(), "icon", "");
        String ssid = (String) readFromPreferences(MyApplication.getInstance(), "sid", "");
        // Index order is 0 username, 1 password, 2 uid, 3 icon, 4 sid. Callers index into the
        // array by these positions.
        return new String[]{username, upassword, suid, sicon, ssid};
    }

    /***
     * 第一次开启应用
     ***/
    public void setIsFirstOpen(boolean b) {
        writeToPreferences(MyApplication.getInstance(), "isfirstopen", b);
    }

    public boolean getIsFirstOpen() {
        // Defaults to true, so the first launch reads true until setIsFirstOpen(false) has been
        // stored.
        return (Boolean) readFromPreferences(MyApplication.getInstance(), "isfirstopen", true);
    }

    public void setRmtlist(String rmtlist) {
        writeToPreferences(MyApplication.getInstance(), "rmtlist", rmtlist);
    }

    public String getRmtlist() {
        return (String) readFromPreferences(MyApplication.getInstance(), "rmtlist", "");
    }

    public void setRmtupload(String rmtupload) {
        writeToPreferences(MyApplication.getInstance(), "rmtupload", rmtupload);
    }

    public String getRmtupload() {
        return (String) readFromPreferences(MyApplication.getInstance(), "rmtupload", "");
    }

    public static final String INIT_THEME_ICON = "init_theme_icon";

    public void setThemeIcon(String themeIcon) {
        // The literal key here is the same string as INIT_THEME_ICON.
        writeToPreferences(MyApplication.getInstance(), "init_theme_icon", themeIcon);
    }

    public String getThemeIcon() {
        return (String) readFromPreferences(MyApplication.getInstance(), "init_theme_icon", "");
    }

    public boolean getPlayNetwork() {
        // Network playback defaults to true, while hard decoding and auto play below default to
        // false.
        return (Boolean) readFromPreferences(MyApplication.getInstance(), "play_network", true);
    }

    public void savePlayNetwork(boolean play) {
        writeToPreferences(MyApplication.getInstance(), "play_network", play);
    }

    public boolean getHardDecoding() {
        return (Boolean) readFromPreferences(MyApplication.getInstance(), "hard_decoding", false);
    }

    public void saveHardDecoding(boolean play) {
        writeToPreferences(MyApplication.getInstance(), "hard_decoding", play);
    }

    public void saveAutoPlay(boolean play) {
        writeToPreferences(MyApplication.getInstance(), "auto_play", play);
    }

    public boolean getAutoPlay() {
        return (Boolean) readFromPreferences(MyApplication.getInstance(), "auto_play", false);
    }

    public void setShowMode(int mode) {
        // SHOW_MODE is declared further down. Java still has this compile-time constant ready at
        // this point, so setter and getter share the key.
        writeToPreferences(MyApplication.getInstance(), SHOW_MODE, mode);
    }

    public int getShowMode() {
        return (Integer) readFromPreferences(MyApplication.getInstance(), SHOW_MODE, 0);
    }

    public static final String SHOW_MODE = "is_show_mode";

    /**
     * The caller supplies the key, which lives in the same namespace as every other key in this
     * file. It reads true until savePermissionFirstRequest stores false under that key.
     */
    public boolean getPermissionFirstRequest(String skey) {
        return (boolean) readFromPreferences(MyApplication.getInstance(), skey, true);
    }

    /***
     * 修改为第二次启动
     ***/
    public void savePermissionFirstRequest(String skey) {
        writeToPreferences(MyApplication.getInstance(), skey, false);
    }

    /***
     * 版本号-Code
     **/
    public void saveVersionCode(int versionCode) {
        writeToPreferences(MyApplication.getInstance(), "version_code", versionCode);
    }

    public int getVersionCode() {
        // Returns 0 until saveVersionCode stores an int under version_code.
        return (Integer) readFromPreferences(MyApplication.getInstance(), "version_code", 0);
    }

    /***
     * 上次时间打开app时间
     **/
    public void saveOpenTime(String time) {
        writeToPreferences(MyApplication.getInstance(), "last_open_time", time);
    }

    public void saveOpenTimeCol(String time) {
        // Writes the same last_open_time key as saveOpenTime. The Col variants and the plain ones
        // therefore read and overwrite one shared value.
        writeToPreferences(MyApplication.getInstance(), "last_open_time", time);
    }

    public String getOpenTime() {
        return (String) readFromPreferences(MyApplication.getInstance(), "last_open_time", "");
    }

    public String getOpenTimeCol() {
        return (String) readFromPreferences(MyApplication.getInstance(), "last_open_time", "");
    }

    //记录退出app得时间，计算时间
    public final String TIME_OFF_APP = "time_interval_off_app";

    public void setUpload(String upload) {
        writeToPreferences(MyApplication.getInstance(), "upload", upload);
    }

    public String getUpload() {
        return (String) readFromPreferences(MyApplication.getInstance(), "upload", "");
    }

    //保存退出app的时间
    public void saveOffAppTime(long time) {
        // The time is boxed as a Long, so it is stored with putLong. getOffAppTime must read it
        // with a long default to match.
        writeToPreferences(MyApplication.getInstance(), TIME_OFF_APP, time);
    }

    //读取退出app的时间，未保存时返回当前时间
    public long getOffAppTime() {
        // The current-time default is a Long, so the Long branch is used and the boxed result
        // unboxes straight to long.
        return (long) readFromPreferences(MyApplication.getInstance(), TIME_OFF_APP, System.currentTimeMillis());
    }


    public void writeToPreferences(Context context, String key, Object value) {
        SharedPreferences.Editor edit = getEditor(context);
        // The value must be non-null, because its class name picks the put method. Only Integer,
        // Boolean, String, Float and Long are stored. Any other type writes nothing, though commit
        // still runs.
        String simpleName = value.getClass().getSimpleName();
        if ("Integer".equals(simpleName)) {
            edit.putInt(key, (int) value);
        } else if ("Boolean".equals(simpleName)) {
            edit.putBoolean(key, (boolean) value);
        } else if ("String".equals(simpleName)) {
            edit.putString(key, (String) value);
        } else if ("Float".equals(simpleName)) {
            edit.putFloat(key, (float) value);
        } else if ("Long".equals(simpleName)) {
            edit.putLong(key, (long) value);
        }
        // commit writes to disk synchronously before returning, so a following read sees the new
        // value.
        edit.commit();
    }

    public Object readFromPreferences(Context context, String key, Object defValue) {
        SharedPreferences mShared = getSharedPreferences(context);
        Object V = null;

        // The type is chosen from the default, not from the stored entry. If the key holds a
        // different type, for example an int read with a Boolean default, SharedPreferences throws
        // ClassCastException.
        String simpleName = defValue.getClass().getSimpleName();
        if ("Integer".equals(simpleName)) {
            V = mShared.getInt(key, (int) defValue);
        } else if ("Boolean".equals(simpleName)) {
            V = mShared.getBoolean(key, (boolean) defValue);
        } else if ("String".equals(simpleName)) {
            V = mShared.getString(key, (String) defValue);
        } else if ("Float".equals(simpleName)) {
            V = mShared.getFloat(key, (float) defValue);
        } else if ("Long".equals(simpleName)) {
            V = mShared.getLong(key, (long) defValue);
        }

        // Stays null when the default is none of the five handled types. A caller that unboxes
        // that result will fail.
        return V;
    }

    public void removeFromPreferences(Context context, String key) {
        SharedPreferences.Editor edit = getEditor(context);
        // Removing a key that does not exist still commits and leaves the file unchanged.
        edit.remove(key);
        edit.commit();
    }

    /**
     * 批量移除
     *
     * @param context
     * @param key
     */
    public void removeFromPreferences(Context context, String[] key) {
        for (int i = 0; i < key.length; i++) {
            // Each key is removed through the application instance rather than the passed context,
            // with one commit per key. A null array throws on key.length.
            removeFromPreferences(MyApplication.getInstance(), key[i]);
        }
    }

}
