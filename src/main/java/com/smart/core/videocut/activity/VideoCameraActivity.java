/*
 * Produces a video file for the caller without showing any UI. onCreate copies the bundled raw
 * clip into a new timestamped .mp4 file under the app's external Movies directory. It returns that
 * file's path under result code 120 in the "filePath" extra, then finishes at once. On any failure
 * no result is set, a short failure toast is shown, and the activity still finishes.
 */
package com.smart.core.videocut.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the video recorder (the camera is a device): the "recording" is the app's bundled clip
 * written to a new file under the app's Movies folder. The file path goes back under result code 120
 * as "filePath".
 */
public class VideoCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The millisecond timestamp in the name keeps successive copies from overwriting each
        // other.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getResources().openRawResource(R.raw.splash_video); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The result is set only after the whole copy succeeded, so a caller never gets a path
            // to a partial file; on failure the activity keeps its default canceled result.
            setResult(120, new Intent().putExtra("filePath", file.getPath()));
        } catch (Exception e) {
            ToastHelper.showToastShort("录制失败");
        }
        // Reached on both the success and failure paths.
        finish();
    }
}
