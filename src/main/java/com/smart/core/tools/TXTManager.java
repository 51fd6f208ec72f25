/*
 * Reads the device IMEI, falling back to "" on any failure, and reads or writes whole text files
 * as UTF-8 under the app cache path.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.smart.dameijinchuan.app.SmartContent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 设备标识及本地文本读写
 */
public class TXTManager {

    /**
     * 设备IMEI，无权限或取不到时为""
     */
    public static String getIMEI(Activity activity) {
        // The catch covers a missing phone permission as well as any other failure, so callers
        // always get a string.
        try {
            String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取文件全部内容，文件不存在或读取失败时为""
     */
    public static String readFromXML(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length before opening. A missing file gives length
        // 0, and opening it then throws, so the result is "".
        byte[] buf = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(buf);
            return new String(buf, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 写入 APP_CACHE_PATH/name.txt
     */
    public static void writeToXML(String name, String text) {
        File file = new File(SmartContent.APP_CACHE_PATH, name + ".txt");
        // Parent folders are created before opening; an existing file of the same name is
        // overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A write failure is only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
