package com.garnetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the stub server in-process with its seed data, MainActivity
 * started under Robolectric, each started activity followed, the main looper idled while the
 * network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "9876543210";
    protected static final String PASSWORD = "secret1";
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        Const.Base_Url = server.url();
        // the app keeps its state in statics, which outlive a test
        MainActivity.login = false;
        MainActivity.fromproduct = false;
        HomePage.isprime = false;
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Starts MainActivity with the given intent (or none) and follows the activities it starts. */
    protected Activity start(Intent intent) {
        Activity activity = intent == null ? Robolectric.buildActivity(MainActivity.class).setup().get()
                : Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return follow(activity);
    }

    /** Builds each activity that activity starts, in turn, and returns the last. */
    protected static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // an implicit intent (a permission request, a chooser) is not followed
            if (next.getComponent() != null) {
                try {
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
        idle();
        return activity;
    }

    /** Logs in through the login screen with the seed user, and returns the HomePage it lands on. */
    protected HomePage login() {
        Activity main = start(new Intent().putExtra("from", "menu"));
        ((TextView) main.findViewById(R.id.etMobile)).setText(MOBILE);
        ((TextView) main.findViewById(R.id.etPass)).setText(PASSWORD);
        main.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (HomePage) follow(main);
    }

    /** Idles the main looper until condition holds, or fails after 10 s. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper for a moment, so that pending work and answers run. */
    protected static void idle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Fragment shown(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text of the latest toast, plain or drawn by the custom toast library. */
    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Whether some visible view under root shows text containing part. */
    protected static boolean shows(View root, String part) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
