/*
 * Gathers unrelated static helpers. They build GET URLs from a parameter map and compute lowercase
 * hex MD5 digests. Others read manifest meta-data and a content Uri's file column, and keep a log
 * string in the default preferences. The form validators show a toast on failure and return false,
 * so callers only test the boolean. The remaining helpers mask phone numbers, cap an EditText at
 * 16 characters and split comma lists.
 */
package com.smart.core.tools;

import app.security.sign.core.RequestSigner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static final String TAG = "PushDemoActivity";
    public static String logStringCache = "";

    /**
     * 获取URL地址
     */
    public static String makeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        // A '?' is added only when the URL has none. Each parameter is then prefixed with '&'.
        if (url.indexOf("?") < 0)
            url.append('?');

        // Pairs are appended in the map's own iteration order, so a HashMap gives no fixed order.
        for (String name : params.keySet()) {
            url.append('&');
            url.append(name);
            url.append('=');
            // 不做URLEncoder处理
            url.append(String.valueOf(params.get(name)));
        }

        return url.toString().replace("?&", "?");
    }

    /**
     * MD5加密
     *
     * @param s
     * @return
     */
    public static String md5(String s) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null input throws NullPointerException here.
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder(bytes.length << 1);
            for (int i = 0; i < bytes.length; i++) {
                // The mask turns a signed byte into 0 to 255, so the byte -1 becomes 255 and
                // prints "ff".
                int temp = bytes[i] & 0xFF;
                // toHexString drops leading zeros, so 0x0a would give "a". The padding keeps each
                // byte at two characters and the result at 32.
                if (temp < 0x10)
                    ret.append("0");
                ret.append(Integer.toHexString(temp));
            }
            result = ret.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are rethrown unchecked, so callers never see a null result.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return result;
    }

    /**
     * 两个字符串经RequestSigner合并后再做MD5
     */
    public static String md5(String s, String param) {
        // Only the string returned by RequestSigner.combine is hashed, using the same hex encoding
        // as the one-argument md5.
        String source = RequestSigner.combine(s, param);
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(source.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder(bytes.length << 1);
            for (int i = 0; i < bytes.length; i++) {
                int temp = bytes[i] & 0xFF;
                if (temp < 0x10)
                    ret.append("0");
                ret.append(Integer.toHexString(temp));
            }
            result = ret.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return result;
    }

    public static boolean isEmpty(String tempStr) {
        boolean b = false;
        // The literal text "null" counts as empty too, but a string of spaces does not.
        if (tempStr == null || "".equals(tempStr) || "null".equals(tempStr)) {
            b = true;
        }
        return b;
    }

    public static String checkUrl(String badUrl, String url) {
        String newUrl = null;
        if (url == null) {
            newUrl = badUrl;
        } else {
            if (!url.startsWith("http")) {
                newUrl = badUrl;
            } else {
                newUrl = url;
            }
        }
        return newUrl;
    }

    /**
     * 获取MetaData
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            // Returns null for null arguments, an unknown package, a missing meta-data bundle or
            // an absent key. Bundle.getString also gives null when the entry is not a String.
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
        return apiKey;
    }

    public static String getPath(Context paramContext, Uri paramUri) {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = "_data";
        Cursor localCursor = paramContext.getContentResolver().query(paramUri, arrayOfString, null, null, null);
        String str = null;
        // Only the first row is read. A query with no rows leaves the result null.
        if (localCursor.moveToFirst()) {
            str = localCursor.getString(localCursor.getColumnIndexOrThrow("_data"));
        }
        localCursor.close();
        return str;
    }

    public static void setLogText(Context context, String text) {
        SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sPrefs.edit();
        editor.putString("log_text", text);
        editor.commit();
    }

    public static String getLogText(Context context) {
        SharedPreferences tPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return tPrefs.getString("log_text", "");
    }

    private static final Pattern phoneNumber = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(17[678])|(18[0,0-9]))\\d{8}$");

    public static String hidePhoneNumber(String str) {
        String hidePhone = str;
        // Only 11-digit numbers that match the prefix pattern are masked, for example
        // "13812345678" becomes "138****5678". Anything else, such as "12345", is returned
        // unchanged. A null argument throws.
        if (str.length() == 11 && TextUtils.isDigitsOnly(str) && phoneNumber.matcher(str).matches()) {
            hidePhone = str.substring(0, 3) + "****" + str.substring(7, 11);
        }
        return hidePhone;
    }

    /**
     * 密码
     *
     * @param pas
     * @return boolean
     */
    public static boolean isPaswordOk(String pas) {
        if (TextUtils.isEmpty(pas)) {
            ToastHelper.showToastShort("密码不能为空");
            return false;
        }
        // Length is the only rule after the empty check, so six spaces pass.
        if (pas.length() < 6) {
            ToastHelper.showToastShort("密码长度至少6位");
            return false;
        }
        return true;
    }

    /**
     * 昵称
     *
     * @param str
     * @return boolean
     */
    public static boolean isNicknameOk(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastHelper.showToastShort("昵称不能为空");
            return false;
        }
        if (str.length() < 2) {
            ToastHelper.showToastShort("昵称不符合规则");
            return false;
        }
        return true;
    }

    /**
     * 用户名
     *
     * @param str
     * @return boolean
     */
    public static boolean isUsernameOk(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastHelper.showToastShort("用户名不能为空");
            return false;
        } else if (str.length() < 2 | str.length() > 33) {
            ToastHelper.showToastShort("用户名长度3-10位");
            return false;
        } else {
            Pattern pEmail = Pattern.compile("^[A-Za-z0-9\\u4e00-\u9fa5]+$");
            Matcher mEmail = pEmail.matcher(str);
            if (!mEmail.matches()) {
                ToastHelper.showToastShort("用户名不符合规范");
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * 验证手机格式
     */
    public static boolean isPhoneOk(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastHelper.showToastShort("电话号码不能为空");
            return false;
        }
        // The only checks are exactly 11 characters, all ASCII digits. Unlike hidePhoneNumber,
        // there is no prefix check.
        if (str.length() != 11) {
            ToastHelper.showToastShort("电话号码必须为11位数字");
            return false;
        } else {
            String num = "[0-9]+";
            if (str.matches(num)) {
                return true;
            } else {
                ToastHelper.showToastShort("电话号码必须为11位数字");
                return false;
            }
        }
    }


    /**
     * 邮箱
     */
    public static boolean isEmailOk(String pas) {
        if (TextUtils.isEmpty(pas)) {
            ToastHelper.showToastShort("邮箱不能为空");
            return false;
        }
        // Any string containing '@' is accepted, including "@".
        if (!pas.contains("@")) {
            ToastHelper.showToastShort("邮箱不符合规则");
            return false;
        }
        return true;
    }


    /**
     * 限制输入长度不超过16位
     */
    public static void checkEditLength(EditText etPhone, Editable mEditable) {
        /** 得到光标开始和结束位置 ,超过最大数后记录刚开始的位置 */
        int editStart = etPhone.getSelectionStart();
        int editEnd;
        boolean isRights;
        editEnd = etPhone.getSelectionEnd();
        // Runs only past 16 characters. It deletes from one before the selection start to the
        // selection end, so typing a 17th character with the caret at 17 runs delete(16, 17) and
        // removes that character.
        isRights = mEditable.length() > 16;
        if (isRights) {
            mEditable.delete(editStart - 1, editEnd);
            etPhone.setTextKeepState(mEditable);
        }
    }

    public static List<String> getTagsList(String inputStr) {
        // Returns null rather than an empty list for null or "" input.
        if (TextUtils.isEmpty(inputStr)) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        String inputTagString = inputStr;
        // Splits at every comma and keeps empty pieces, including a trailing one. For example,
        // "a,,b," gives ["a", "", "b", ""].
        while (true) {
            int index = inputTagString.indexOf(',');
            if (index == -1) {
                list.add(inputTagString);
                break;
            }
            String tag = inputTagString.substring(0, index);
            list.add(tag);
            inputTagString = inputTagString.substring(index + 1);
        }
        return list;
    }
}
