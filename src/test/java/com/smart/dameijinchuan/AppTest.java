/*
 * Starts a stub server once per test class and routes the JVM's HTTP and HTTPS traffic to it
 * through proxy properties. Before each test it resets static state that Robolectric keeps between
 * tests. Its helpers run the main looper while waiting for answers from network threads, and
 * follow the activities that a screen starts.
 */
package com.smart.dameijinchuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.DebouncingOnClickListener;
import com.smart.core.mycolinfo.db.DBHelper;
import stub.StubServer;

/**
 * Robolectric hosts the app; the stub servers stand in for the CMS, upload, tip-off and pay hosts.
 * The JVM's HTTP and HTTPS proxy settings point the app's given URLs at them; HTTPS trusts the stub's key.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The ports are read back from the running server, so the proxy properties below can only
        // be set after start.
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getTunnelPort()));
        System.setProperty("javax.net.ssl.trustStore", StubServer.keyStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A new app process starts with Butterknife's click debounce open and no database helper bound to an earlier
     * process's files; Robolectric keeps classes from test to test.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        // Both fields are static, so they are written with a null receiver. If a field is renamed,
        // NoSuchFieldException fails every test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field db = DBHelper.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        db.set(null, null);
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the network answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 1500 rounds: 75 s of looper clock at 50 ms each, plus about 7.5 s of real sleep.
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Idling moves only the looper's virtual clock; the real sleep gives network
                // threads time to deliver.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    /** Lets the app run for a while: answers arrive, images load, the looper's clock moves on. */
    public static void settle(int rounds) {
        // A one-element array because a lambda captures only effectively final locals. The check
        // fails for counts 1 to rounds, so settle(3) idles three times, 150 ms of clock.
        int[] n = {0};
        waitUntil(() -> ++n[0] > rounds);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Taking the intent removes it from the shadow's queue, so each start can be followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
