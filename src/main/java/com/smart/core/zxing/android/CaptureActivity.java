/*
 * Reads its input once in onCreate. If text is found, it gives the beep and vibration that
 * ZxingConfig allows and finishes with that text as the result. Otherwise the capture layout stays
 * up with a back button.
 */
package com.smart.core.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.smart.core.zxing.bean.ZxingConfig;
import com.smart.dameijinchuan.R;

/**
 * 扫码页的替代：本机没有可用的相机解码，只把已经得到的扫码内容
 * （启动时的CODED_CONTENT参数或sScannedText）按扫码结果返回，否则提示后由用户返回。
 * 结果码为111：MainActivity只把这个结果码转给MyFragment
 */
public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";
    /**
     * 相机扫到的内容，由测试等外部设置，取用一次后清空
     */
    public static String sScannedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra wins whenever it is present, even if its value is null. In that case nothing
        // is returned, and sScannedText is still cleared.
        String text = getIntent().hasExtra(CODED_CONTENT) ? getIntent().getStringExtra(CODED_CONTENT) : sScannedText;
        // Cleared in every case, so a value is used by at most one launch.
        sScannedText = null;
        if (text != null) {
            ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
            // A missing config acts like the defaults: both beep and vibrate.
            if (config == null || config.isPlayBeep()) {
                // Plays at volume 80 on ToneGenerator's 0 to 100 scale.
                new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP);
            }
            if (config == null || config.isShake()) {
                ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
            }
            // The result extra uses the same CODED_CONTENT key as the input.
            setResult(111, new Intent().putExtra(CODED_CONTENT, text));
            finish();
        }
    }
}
