/*
 * Renders each screen of the start sequence to PNG files under target/screens, driving the splash
 * through consent and the start image to the main screen. NATIVE graphics mode makes View.draw
 * produce real pixels, and the waits ensure each view has a size before it is drawn.
 */
package com.smart.dameijinchuan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host creates the application from the manifest and launches the
 * launcher activity against the stub servers, runs the looper through consent, token and start images
 * to the main screen, and saves a screenshot of each screen it reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /**
     * The bitmap takes the view's laid-out size; createBitmap throws if either side is zero, which
     * is why callers wait for a width first.
     */
    private static void screenshot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        // mkdirs creates target/screens on the first run and its result is ignored;
        // FileOutputStream overwrites an older file of the same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        // The decor view covers the whole window, so the shot includes more than the content view.
        screenshot(activity.getWindow().getDecorView(), name);
    }

    @Test
    public void start() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("SecretDialog") != null);
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
        // Waits until the dialog's window has a width, since drawing an unmeasured view would give
        // createBitmap a zero size.
        waitUntil(() -> consent.getDialog().getWindow().getDecorView().getWidth() > 0);
        screenshot(consent.getDialog().getWindow().getDecorView(), "1-splash-consent");
        consent.getDialog().findViewById(R.id.protocol_agree).performClick();
        waitUntil(() -> !splash.imgurls.isEmpty());
        // After the start-image URLs arrive, settle(25) runs before the shot.
        settle(25);
        screenshot(splash, "2-splash-start-image");
        waitUntil(splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        // settle(60) runs before the main screen is drawn.
        settle(60);
        screenshot(main, "3-main");
    }
}
