/*
 * Drives the home screen through the navigation drawer into three screens and checks what each one
 * shows and sends. The shops test lists the directory, narrows it by keyword, follows a tapped row
 * into a details screen and then its reviews, and finally searches for a word that matches
 * nothing. The city test picks a city and checks that it is saved in two preference files. It then
 * checks that the directory lists only that city's shops, including after the activity is
 * recreated. The sell-with-us tests send a form prefilled from the login and check what the server
 * stored, then try a failed send, an abandoned send and each validation message in turn.
 */
package com.garnetix;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.Utils.Const;
import com.garnetix.egcashback.CategoryDetails;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.NavCitiesFragment;
import com.garnetix.egcashback.NavHomeFragment;
import com.garnetix.egcashback.fragment.ShowReviewsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shops directory, the city picker and sell with us, each from the drawer. */
public class DirectoryJobsTest extends AppTestBase {

    /** A finger's tap on row i of the list, as RecyclerItemClickListener reads it. */
    private static void tapRow(RecyclerView list, int i) {
        // The row comes from the list's laid-out children, so i must be a row that is currently on
        // screen; for any other index getChildAt gives null.
        View row = list.getChildAt(i);
        // Both events land on the row's centre in the list's coordinates. For example, a row at
        // left 0 and top 0, 400 wide and 100 high, is hit at (200, 50).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, with no move in between, read as one tap
        // rather than a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void shopsDirectorySearchDetailsReviewsAndNoResult() {
        HomePage home = (HomePage) start(null);
        drawer(home, R.id.nav_shops);
        RecyclerView shops = home.findViewById(R.id.recyclerView_bycat);
        // The test waits for the three unfiltered shops to be counted, then idles so the rows are
        // bound before their text is read.
        waitFor(() -> count(shops) == 3);
        idle();
        assertTrue(shows(shops, "Spice Garden") && shows(shops, "12 FC Road, Kothrud") && shows(shops, "9000000001"));
        // a keyword narrows the list; the tapped shop's details and reviews open
        type(home, R.id.etsearch, "gadget");
        shown(home).getView().findViewById(R.id.search).performClick(); // the toolbar has a search item too
        waitFor(() -> count(shops) == 1);
        idle();
        assertTrue(shows(shops, "Gadget Hub"));
        // Gadget Hub is the one match left, so row 0 is the shop that gets tapped.
        tapRow(shops, 0);
        // The details screen is a started activity, so the test waits until the start is recorded
        // before follow moves on to it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity details = follow(home);
        assertTrue(details instanceof CategoryDetails);
        View page = details.getWindow().getDecorView();
        // The rating text has two spaces before the review count. That single review is the one
        // entry that the reviews screen must list below.
        assertTrue(shows(page, "Gadget Hub") && shows(page, "Electronics") && shows(page, "3.5  (1 Reviews)")
                && shows(page, "Contact Person : Arjun Nair") && shows(page, "4 Baner Road, Baner, Pune") && shows(page, "Mobile : 9000000002"));
        details.findViewById(R.id.reviews_button).performClick();
        Activity reviews = follow(details);
        assertTrue(reviews instanceof ShowReviewsFragment);
        RecyclerView list = reviews.findViewById(R.id.view_all_review_recycler);
        waitFor(() -> count(list) == 1);
        idle();
        assertTrue(shows(list, "Fixed my phone the same day.") && shows(list, "Ravi Kumar"));
        // a keyword with no match
        type(home, R.id.etsearch, "bakery");
        shown(home).getView().findViewById(R.id.search).performClick();
        // The empty answer is reported only by a toast. The assertion after it then requires the
        // list to be cleared rather than still holding Gadget Hub.
        waitFor(() -> "No Result Found".equals(toast()));
        assertEquals(0, count(shops));
    }

    @Test
    public void cityPickSavesTheCityAndNarrowsTheDirectory() {
        HomePage home = (HomePage) start(null);
        Activity cities = drawer(home, R.id.nav_city);
        assertTrue(cities instanceof NavCitiesFragment);
        RecyclerView list = cities.findViewById(R.id.recycler_Citylist_view);
        waitFor(() -> count(list) == 2);
        idle();
        // Row 1 is the second city. Each city row is itself a TextView, which is why the cast
        // holds.
        TextView mumbai = (TextView) list.getChildAt(1);
        assertEquals("Mumbai", mumbai.getText().toString());
        mumbai.performClick();
        Activity back = follow(cities);
        // The pick finishes the picker and returns to HomePage, which shows the home fragment
        // again.
        assertTrue(cities.isFinishing());
        assertTrue(back instanceof HomePage && shown((HomePage) back) instanceof NavHomeFragment);
        // The id is kept twice, as strings: under cityid in MyPref and under City_ID in EGCASH.
        // Both must hold the picked city's id, 2.
        assertEquals("2", cities.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("cityid", null));
        assertEquals("2", cities.getSharedPreferences("EGCASH", Context.MODE_PRIVATE).getString("City_ID", null));
        // the directory lists the picked city's shops
        drawer((HomePage) back, R.id.nav_shops);
        RecyclerView shops = back.findViewById(R.id.recyclerView_bycat);
        // City 2 has one shop against three unfiltered, which shows that the stored id narrows the
        // directory request.
        waitFor(() -> count(shops) == 1);
        idle();
        assertTrue(shows(shops, "Style Studio"));
        // turned, the directory still lists the picked city's shops
        ActivityController<HomePage> turned = Robolectric.buildActivity(HomePage.class).setup();
        drawer(turned.get(), R.id.nav_shops);
        RecyclerView again = turned.recreate().get().findViewById(R.id.recyclerView_bycat);
        waitFor(() -> count(again) == 1);
    }

    @Test
    public void sellWithUsSendsTheFilledForm() throws Exception {
        // login signs in first, so the name, mobile and email fields open already filled.
        HomePage home = login();
        drawer(home, R.id.nav_sell);
        // name, mobile and email come from the login
        assertEquals("Asha Verma", text(home, R.id.textwiewyourname));
        assertEquals(MOBILE, text(home, R.id.textviewentermobile));
        assertEquals("asha@example.com", text(home, R.id.textviewenteremail));
        String message = "Please list my bakery, open from 7 am to 9 pm every day.";
        type(home, R.id.edittext_additional, message);
        home.findViewById(R.id.connectbutton).performClick();
        waitFor(() -> "Successfully Sent".equals(toast()));
        // The server's contacts are filtered by the message field. The stored record must carry
        // shop_id 1, empty appointment dates and times, and the typed text under the key massage.
        assertTrue(get("manage/api/contacts/all/?field=massage&filter=bakery").contains(
                "\"name\":\"Asha Verma\",\"mobile\":\"9876543210\",\"email\":\"asha@example.com\",\"shop_id\":\"1\",\"appointment_dates\":\"\",\"appointment_times\":\"\",\"massage\":\"" + message + "\""));
        // no server answers there: this send is not taken for the last one
        Const.Base_Url = "http://127.0.0.1:1/";
        home.findViewById(R.id.connectbutton).performClick();
        waitFor(() -> "Try Again Later slow network".equals(toast()));
        // This is restored right away so that every later request reaches the test server again.
        Const.Base_Url = server.url();
        // left before the answer comes
        home.findViewById(R.id.connectbutton).performClick();
        // Back is pressed while the send is still in flight. The two idle calls give the late
        // reply its turn, and the test passes as long as handling it does not throw.
        home.onBackPressed();
        idle();
        idle();
    }

    @Test
    public void sellWithUsShowsEachValidationMessage() throws Exception {
        HomePage home = (HomePage) start(null);
        drawer(home, R.id.nav_sell);
        EditText name = home.findViewById(R.id.textwiewyourname), mobile = home.findViewById(R.id.textviewentermobile),
                email = home.findViewById(R.id.textviewenteremail), detail = home.findViewById(R.id.edittext_additional);
        View send = home.findViewById(R.id.connectbutton);
        // Each click stops at the first empty or invalid field, in the order name, mobile, email,
        // detail. Each step fixes only the field just reported, so the next rule gets checked.
        send.performClick();
        assertEquals(home.getString(R.string.input_error_name), String.valueOf(name.getError()));
        name.setText("Ravi Kumar");
        send.performClick();
        assertEquals(home.getString(R.string.input_error_phone), String.valueOf(mobile.getError()));
        // Nine digits are rejected as invalid, while the ten digits set next pass.
        mobile.setText("912345678");
        send.performClick();
        assertEquals(home.getString(R.string.input_error_phone_invalid), String.valueOf(mobile.getError()));
        mobile.setText("9123456780");
        send.performClick();
        // An empty email is reported by a toast rather than by an error on the field.
        assertEquals("Enter email address!", toast());
        email.setText("ravi.example.com");
        send.performClick();
        assertEquals(home.getString(R.string.input_error_email_invalid), String.valueOf(email.getError()));
        email.setText("ravi@example.com");
        detail.setText("Forty-nine characters of detail, one too few.....");
        // The detail is pinned at 49 characters, which the text itself calls one too few, so this
        // check sits right at the length limit.
        assertEquals(49, detail.length());
        send.performClick();
        assertEquals(home.getString(R.string.input_error_edittexttt), String.valueOf(detail.getError()));
        idle();
        // No click got through: the server holds no contact for this mobile.
        assertTrue(get("manage/api/contacts/all/?field=mobile&filter=9123456780").contains("\"contacts\":[]"));
    }
}
