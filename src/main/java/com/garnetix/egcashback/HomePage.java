/*
 * Runs the app's main screen. onCreate builds the drawer from MainActivity.login and reads the
 * saved profile from the preferences file "Login"+uidfromlogin. It asks manage/api/customers
 * whether the user is prime, counts the saved cart for the badge, and puts either NavHomeFragment
 * or the product left for login into fragment_container. After that, drawer and toolbar picks swap
 * screens into that container through loadFragment, which adds each one to the back stack. The
 * public static fields keep this state where other code can reach it, and setCount updates the
 * cart badge without needing an instance.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.ProfPicRes;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.CartItemFragment;
import com.garnetix.egcashback.fragment.CategoryFragment;
import com.garnetix.egcashback.fragment.InvoiceFragment;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.SearchProductsHomeFragment;
import com.garnetix.egcashback.fragment.SellOnGarnetixFragment;
import com.garnetix.egcashback.fragment.WishlishFragment;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The hub: a toolbar with search and the cart badge, a drawer that opens every screen, and the
 * fragment_container that the screens replace one another in.
 */
public class HomePage extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Suffix of the preferences file name. It must be set before onCreate and before logout,
     * because both open "Login"+uidfromlogin.
     */
    public static String uidfromlogin;
    public static String uid;
    /**
     * loadFragment sets this false whenever a drawer or toolbar screen replaces the container.
     */
    public static boolean isfirsthome;
    /**
     * Set true when onCreate reopens the product the user was viewing before going to log in.
     */
    public static boolean directtoproduct;
    public static boolean firstboolean;
    public static boolean isprime;
    /**
     * Tag of the screen loadFragment added last; the same string also names its back stack entry.
     */
    public static String TAG_FRAGMENT;
    public static int count;

    /**
     * Static so that a count passed to setCount before the menu exists is still shown when
     * onCreateOptionsMenu builds the badge.
     */
    private static String cartcount = "0";
    /**
     * Static references to the badge and drawer picture views, replaced each time a HomePage
     * builds its menu or drawer.
     */
    private static TextView cartbadge;
    private static ImageView profileimage;
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The file name includes uidfromlogin, so uid, name, pp and mobile are stored per login
        // id.
        SharedPreferences pref = getSharedPreferences("Login" + uidfromlogin, MODE_PRIVATE);
        uid = pref.getString("uid", "");
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // The user-only group shows only when logged in, and the Login item only for guests.
        menu.setGroupVisible(R.id.group_user, MainActivity.login);
        menu.findItem(R.id.nav_login).setVisible(!MainActivity.login);
        View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(R.id.profile_name)).setText(pref.getString("name", getString(R.string.guest)));
        profileimage = header.findViewById(R.id.profile_image);
        String pp = pref.getString("pp", "");
        // A saved picture URL is shown at once; an empty pp leaves the layout's default picture in
        // place.
        if (MainActivity.login && !pp.isEmpty()) {
            setProfileDrawer(pp);
        }
        if (MainActivity.login) {
            // A member is one whose customers record has prime "Active", as the profile shows it.
            Map<String, String> data = new HashMap<>();
            // getProfpicdata adds field=phone to the query, so the filter has to be the saved
            // mobile; it is "" if none was stored.
            data.put("filter", pref.getString("mobile", ""));
            new RestAdapter.Builder().setEndpoint(Const.Base_Url + "manage/api/customers").build().create(RegisterApi.class)
                    .getProfpicdata(data, new Callback<ProfPicRes>() {
                        @Override
                        public void success(ProfPicRes profPicRes, Response response) {
                            // Only the first customer row is read, and any value other than
                            // "Active" sets isprime false. On failure isprime keeps its old value.
                            isprime = profPicRes.getData().getCustomer().get(0).getPrime().equals("Active");
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
        }
        try {
            // The cart is a JSON array string in the "cartlist" preferences, and the badge shows
            // its length: "[{..},{..}]" gives "2". A missing key yields "", which JSONArray
            // rejects, so the catch sets "0".
            cartcount = String.valueOf(new JSONArray(getSharedPreferences("cartlist", MODE_PRIVATE).getString("cartlistarray", "")).length());
        } catch (Exception e) {
            cartcount = "0";
        }

        // Only on a fresh start. After recreation the FragmentManager restores the current screen
        // itself, and adding again would put a second screen on top of it.
        if (savedInstanceState == null) {
            if (MainActivity.fromproduct && MainActivity.login) {
                // Back to the product whose action sent the user to log in.
                MainActivity.fromproduct = false;
                directtoproduct = true;
                Bundle bundle = new Bundle();
                // stringproducturl is passed as the product_id, together with fromlogin set to
                // "true".
                bundle.putString("product_id", MainActivity.stringproducturl);
                bundle.putString("fromlogin", "true");
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                productDetailFragment.setArguments(bundle);
                // Added without a back stack entry, so this first screen is the bottom one and
                // Back from it leaves the activity.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, productDetailFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NavHomeFragment()).commit();
            }
        }
    }

    /** Sets the cart badge; the count stays for the next toolbar when no toolbar shows now. */
    public static void setCount(Context context, String count) {
        // The value is kept even when no badge exists yet, and onCreateOptionsMenu shows it later.
        cartcount = count;
        if (cartbadge != null) {
            cartbadge.setText(count);
        }
    }

    /** Shows the user's picture in the drawer header of the running HomePage. */
    public void setProfileDrawer(String url) {
        // Null until onCreate has found the header view. Picasso then loads the URL into it
        // asynchronously.
        if (profileimage != null) {
            Picasso.with(profileimage.getContext()).load(url).into(profileimage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        final MenuItem cartItem = menu.findItem(R.id.cart);
        // The cart item uses a custom action view, and taps on such a view do not reach
        // onOptionsItemSelected. The listener below forwards them there instead.
        cartbadge = cartItem.getActionView().findViewById(R.id.cart_badge);
        cartbadge.setText(cartcount);
        cartItem.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(cartItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cart) {
            loadFragment(new CartItemFragment(), "cartfragment");
            return true;
        }
        if (item.getItemId() == R.id.search) {
            // The search screen enters with the tag "navhomefrag".
            loadFragment(new SearchProductsHomeFragment(), "navhomefrag");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes on every pick, including the ones that start another activity.
        drawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            loadFragment(new NavHomeFragment(), "navhome");
        } else if (id == R.id.nav_categories) {
            loadFragment(new CategoryFragment(), "categoryfragment");
        } else if (id == R.id.nav_shops) {
            NavCategoriesFragment shops = new NavCategoriesFragment();
            // the city picked in NavCitiesFragment; "" (every city) before any pick
            shops.cityfrommenu = getSharedPreferences("MyPref", MODE_PRIVATE).getString("cityid", "");
            loadFragment(shops, "navcategories");
        } else if (id == R.id.nav_city) {
            // NavCitiesFragment is started as an activity, so it stays out of this container and
            // its back stack.
            startActivity(new Intent(this, NavCitiesFragment.class));
        } else if (id == R.id.nav_sell) {
            loadFragment(new SellOnGarnetixFragment(), "sellongarnetix");
        } else if (id == R.id.nav_wishlist) {
            loadFragment(new WishlishFragment(), "wishlist");
        } else if (id == R.id.nav_orders) {
            loadFragment(new InvoiceFragment(), "invoice");
        } else if (id == R.id.nav_dashboard) {
            loadFragment(new NavDashboardFragment(), "dashboard");
        } else if (id == R.id.nav_profile) {
            loadFragment(new NavEditProfile(), "editprofile");
        } else if (id == R.id.nav_password) {
            loadFragment(new NavChangePassword(), "changepassword");
        } else if (id == R.id.nav_mainwallet) {
            loadFragment(new NavMainWallet(), "mainwallet");
        } else if (id == R.id.nav_shopwallet) {
            loadFragment(new NavShopWallet(), "shopwallet");
        } else if (id == R.id.nav_login) {
            startActivity(new Intent(this, MainActivity.class).putExtra("from", "menu"));
        } else if (id == R.id.nav_logout) {
            // Clears this login's saved profile and the shared login flags, then returns to
            // MainActivity. finish removes HomePage so that Back cannot reach it.
            getSharedPreferences("Login" + uidfromlogin, MODE_PRIVATE).edit().clear().apply();
            MainActivity.login = false;
            isprime = false;
            startActivity(new Intent(this, MainActivity.class).putExtra("from", "logout"));
            finish();
        }
        return true;
    }

    private void loadFragment(Fragment fragment, String tag) {
        TAG_FRAGMENT = tag;
        isfirsthome = false;
        // replace plus addToBackStack means Back pops to the previous screen instead of leaving
        // the app.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(tag).commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it pops the fragment back stack, or leaves
        // once the stack is empty.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
