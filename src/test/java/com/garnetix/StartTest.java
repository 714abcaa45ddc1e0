/*
 * Checks where the app lands at start: the screen HomePage shows, which drawer items appear with
 * and without a login, and how the "from" extra routes a start to the login screen. A login begun
 * from a product detail must lead back to that product. Each test drives the activities through
 * helpers from AppTestBase. The tests read the static MainActivity.login flag as the login state
 * shared by the screens.
 */
package com.garnetix;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.MainActivity;
import com.garnetix.egcashback.NavChangePassword;
import com.garnetix.egcashback.NavCitiesFragment;
import com.garnetix.egcashback.NavDashboardFragment;
import com.garnetix.egcashback.NavEditProfile;
import com.garnetix.egcashback.NavHomeFragment;
import com.garnetix.egcashback.NavMainWallet;
import com.garnetix.egcashback.NavShopWallet;
import com.garnetix.egcashback.NavCategoriesFragment;
import com.garnetix.egcashback.fragment.CartItemFragment;
import com.garnetix.egcashback.fragment.CategoryFragment;
import com.garnetix.egcashback.fragment.InvoiceFragment;
import com.garnetix.egcashback.fragment.LoginFragment;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.SellOnGarnetixFragment;
import com.garnetix.egcashback.fragment.WishlishFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void loggedOutStartShowsHomePage() {
        // With no intent and no earlier login, the start must land on HomePage, not on
        // MainActivity.
        Activity activity = start(null);
        assertTrue(activity instanceof HomePage);
        HomePage home = (HomePage) activity;
        // Menu.findItem gives null for an id the menu lacks, so assertNotNull checks that the
        // search action exists even when logged out.
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search));
        assertTrue(shown(home) instanceof NavHomeFragment);
        // Nothing has been added to the cart yet, so the badge is expected to read "0".
        assertEquals("0", text(home, R.id.cart_badge));
        // logged out, the drawer offers login only, which shows the login screen
        Menu menu = drawerMenu(home);
        // The || joins both checks, so one assertFalse fails if either the dashboard or the logout
        // item is visible.
        assertFalse(menu.findItem(R.id.nav_dashboard).isVisible() || menu.findItem(R.id.nav_logout).isVisible());
        // The login item must switch to MainActivity, and its container must hold the login
        // fragment.
        assertTrue(loginScreen(drawer(home, R.id.nav_login)) instanceof LoginFragment);
        // the cart badge opens the cart
        ((View) home.findViewById(R.id.cart_badge).getParent()).performClick();
        // The click goes to the badge's parent view, which is expected to carry the listener. The
        // test waits for the cart fragment instead of asserting at once.
        waitFor(() -> shown(home) instanceof CartItemFragment);
    }

    /**
     * The instanceof assertion comes first, so a wrong activity fails as an assertion rather than
     * as a ClassCastException from the cast.
     */
    static Fragment loginScreen(Activity main) {
        assertTrue(main instanceof MainActivity);
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void loggedInStartShowsTheUsersDrawerWhoseItemsOpenTheirScreens() {
        login();
        // With the static flag cleared, only the saved preferences can restore the login; the
        // assertion after the start proves the app set the flag again from them.
        MainActivity.login = false; // as after a restart: the saved Key decides
        HomePage home = (HomePage) start(null);
        assertTrue(MainActivity.login);
        assertTrue(shown(home) instanceof NavHomeFragment);
        Menu menu = drawerMenu(home);
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
        // items and screens are parallel arrays: the drawer item at index i must open the screen
        // class at index i, so both need the same order and length. nav_home is last, so the loop
        // ends with the home screen shown.
        int[] items = {R.id.nav_categories, R.id.nav_shops, R.id.nav_sell, R.id.nav_wishlist, R.id.nav_orders, R.id.nav_dashboard,
                R.id.nav_profile, R.id.nav_password, R.id.nav_mainwallet, R.id.nav_shopwallet, R.id.nav_home};
        Class<?>[] screens = {CategoryFragment.class, NavCategoriesFragment.class, SellOnGarnetixFragment.class, WishlishFragment.class,
                InvoiceFragment.class, NavDashboardFragment.class, NavEditProfile.class, NavChangePassword.class, NavMainWallet.class,
                NavShopWallet.class, NavHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.findItem(items[i]).isVisible());
            drawer(home, items[i]);
            Class<?> screen = screens[i];
            // i changes on each pass and cannot be captured by the lambda, so the class is copied
            // into an effectively final local first.
            waitFor(() -> screen.isInstance(shown(home)));
        }
        assertTrue(drawer(home, R.id.nav_city) instanceof NavCitiesFragment);
        // Logout must show the login screen, clear the flag and empty the saved Key in the "Login"
        // + user id preferences. Because the default is "", a Key that is missing also passes.
        assertTrue(loginScreen(drawer(home, R.id.nav_logout)) instanceof LoginFragment);
        assertFalse(MainActivity.login);
        assertEquals("", home.getSharedPreferences("Login" + HomePage.uidfromlogin, 0).getString("Key", ""));
    }

    @Test
    public void fromExtraShowsLoginAndALoginFromAProductReturnsToIt() {
        // Both "menu" and "logout" as the from extra must open the login screen.
        for (String from : new String[]{"menu", "logout"}) {
            assertTrue(loginScreen(start(new Intent().putExtra("from", from))) instanceof LoginFragment);
        }
        // The login must lead back to the product whose pid was passed. Its name arrives after the
        // screen shows, so the test waits for it.
        Activity main = start(new Intent().putExtra("from", "pdetail").putExtra("pid", "6"));
        assertTrue(loginScreen(main) instanceof LoginFragment);
        HomePage home = login(main);
        assertTrue(shown(home) instanceof ProductDetailFragment);
        waitFor(() -> text(home, R.id.productname).equals("Denim Jeans"));
    }
}
