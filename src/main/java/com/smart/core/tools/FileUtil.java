/*
 * File helpers: ask the media scanner to index a file, delete a file or a whole tree depth-first,
 * and report the size of APP_CACHE_PATH in megabytes.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.smart.dameijinchuan.app.SmartContent;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 通知媒体库扫描新文件
     */
    public static void MediaScanner(Activity activity, File file) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 删除文件或目录（含其下所有文件）
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    /**
     * Children are removed before the entry itself because a directory that still has entries
     * cannot be deleted; listFiles is null for a plain or missing file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
            }
        }
        // A failed delete returns false, which is ignored, so nothing signals an incomplete
        // removal.
        file.delete();
    }

    /**
     * 缓存目录大小，如"1.25M"，没有缓存时为"0M"
     */
    public static String getCacheSize() {
        // Bytes are divided by 1048576 and shown with up to two decimals, e.g. 1310720 bytes gives
        // "1.25M".
        return new DecimalFormat("0.##").format(size(new File(SmartContent.APP_CACHE_PATH)) / 1048576d) + "M";
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A plain file adds its length; a missing path gives length 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }
}
