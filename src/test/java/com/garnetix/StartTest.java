package com.garnetix;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.NavHomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void loggedOutStartShowsHomePage() {
        Activity activity = start(null);
        assertTrue(activity instanceof HomePage);
        HomePage home = (HomePage) activity;
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search));
        assertTrue(shown(home) instanceof NavHomeFragment);
        assertEquals("0", ((android.widget.TextView) home.findViewById(R.id.cart_badge)).getText().toString());
    }
}
