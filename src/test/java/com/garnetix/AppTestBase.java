package com.garnetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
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

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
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

    /** Builds each activity of the app that activity starts, in turn, and returns the last. */
    protected static Activity follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null) {
            // an implicit intent (a chooser) or a library's activity (Dexter's permission request) is not followed
            if (next.getComponent() != null && next.getComponent().getClassName().startsWith("com.garnetix.")) {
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
        return login(start(new Intent().putExtra("from", "menu")));
    }

    /** Logs in with the seed user on the login screen main shows, and returns the HomePage it lands on. */
    protected HomePage login(Activity main) {
        type(main, R.id.etMobile, MOBILE);
        type(main, R.id.etPass, PASSWORD);
        return (HomePage) tapAndFollow(main, R.id.btn_login);
    }

    /** Taps id and waits until the activity starts another, which it follows. */
    protected Activity tapAndFollow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return follow(activity);
    }

    /** The drawer's menu, whose items show by login state. */
    protected static Menu drawerMenu(HomePage home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /** Picks a drawer item as the drawer does, and returns the activity then shown (home, or the one it started). */
    protected static Activity drawer(HomePage home, int itemId) {
        home.onNavigationItemSelected(drawerMenu(home).findItem(itemId));
        return follow(home);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The number of items in the list, or -1 before it has an adapter. */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The body the stub server answers to a GET of pathAndQuery (such as manage/api/..., its stored rows). */
    protected String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.next();
        }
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
