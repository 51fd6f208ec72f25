/*
 * Checks the splash sequence: agreeing to the consent dialog tagged SecretDialog stores the
 * server's token, loads the start images and hands over to a six-tab main screen, while refusing
 * it finishes the splash. consent() polls for the dialog, because it may not be attached yet when
 * setup() returns.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.smart.dameijinchuan.activity.MainActivity;
import com.smart.dameijinchuan.activity.SplashActivity;
import com.smart.dameijinchuan.app.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J01: the start from the launcher, through consent, token and start images, to the main screen. */
public class StartTest extends AppTest {

    private static DialogFragment consent(SplashActivity splash) {
        waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("SecretDialog") != null);
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("SecretDialog");
    }

    @Test
    public void consentTokenStartImagesThenMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent(splash).getDialog().findViewById(R.id.protocol_agree).performClick();
        // Checked right after the click with no wait, so the token must already be stored when the
        // click returns.
        assertEquals(server.apiToken(), MyApplication.getInstance().getApitoken());
        waitUntil(() -> !splash.imgurls.isEmpty());
        // The first start-image URL must equal the img of the first stub startimgs row.
        assertEquals(server.rows("startimgs").get(0).get("img").getAsString(), splash.imgurls.get(0));
        waitUntil(splash::isFinishing);
        MainActivity main = follow(splash, MainActivity.class);
        // The bottom bar's first child holds the six tab buttons.
        assertEquals(6, ((ViewGroup) main.mMainBottomRG.getChildAt(0)).getChildCount());
    }

    @Test
    public void refusedConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        consent(splash).getDialog().findViewById(R.id.protocol_refuse).performClick();
        // Asserted with no wait, so the refusal must finish the splash within the click.
        assertTrue(splash.isFinishing());
    }
}
