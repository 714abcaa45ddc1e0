/*
 * Drives the logged-in seed user through the dashboard, earnings, prime membership, order history
 * and both wallets. Each screen's text is checked against the seed data of the test's shop server,
 * and writes are read back from the server's tables through get. Private helpers open a drawer
 * item, wait for a list to fill, scroll a row into view and pick a date in the latest dialog.
 * Other helpers walk from the toolbar search to the cart, or all the way to a cash-on-delivery
 * order. Some steps change static state (HomePage.isprime, Const.Base_Url) or a server route in
 * place, and the later steps of the same test see those changes.
 */
package com.garnetix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Utils.Const;
import com.garnetix.egcashback.BecomePrimeMemberFragment;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.NavDashboardFragment;
import com.garnetix.egcashback.PrimeMemberShipFragment;
import com.garnetix.egcashback.fragment.AfterOrderCompletedFragment;
import com.garnetix.egcashback.fragment.EarningFragment;
import com.garnetix.egcashback.fragment.InvoiceDetailFragment;
import com.garnetix.egcashback.fragment.PaymentActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in seed user's screens: dashboard, earnings, prime membership, my orders, main and shop wallets. */
public class UserJobsTest extends AppTestBase {

    /** Picks a drawer item as the user does, and returns the view of the screen it shows. */
    private View drawerScreen(HomePage home, int item) {
        drawer(home, item);
        // Fragment.getView is null until the fragment has built its view, so callers rely on the
        // drawer pick having gone that far.
        return shown(home).getView();
    }

    /** A list once its adapter is set and the rows that fit are laid out. */
    private RecyclerView rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // The condition holds once an adapter exists and either it has zero items or at least one
        // row is attached. Without the zero-items case, an empty list would never meet it, because
        // it gets no child views.
        waitFor(() -> list.getAdapter() != null && (list.getAdapter().getItemCount() == 0 || list.getChildCount() > 0));
        return list;
    }

    /** One row, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for the scroll; idle runs before the lookup because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and itemView
        // would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickDate(View picker, int year, int month, int day) {
        picker.performClick();
        // The click on the picker view must have opened a DatePickerDialog; the cast fails if the
        // latest dialog is of another kind.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based in this helper, while updateDate takes a 0-based month: pickDate(view,
        // 2024, 2, 1) sets February 1, 2024.
        dialog.updateDate(year, month - 1, day);
        // The positive button hands the date to the dialog's listener, and that listener is what
        // writes the date into the view checked afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void dashboardShowsCountersProspectsRefreshAndShare() throws Exception {
        HomePage home = login();
        View v = drawerScreen(home, R.id.nav_dashboard);
        assertTrue(shown(home) instanceof NavDashboardFragment);
        // The reviews counter is set to "-" by hand further on as well; a change from "-" is taken
        // as the sign that the counters have loaded.
        waitFor(() -> !text(v, R.id.yourreviews).equals("-"));
        // counters and values are parallel arrays pairing a view id with the seed user's expected
        // number, e.g. totalreferred with "3".
        int[] counters = {R.id.directreferred, R.id.totalreferred, R.id.totalearning, R.id.availablebalance,
                R.id.yourwallet, R.id.shopsliked, R.id.shopcontacted, R.id.yourreviews};
        String[] values = {"2", "3", "250", "150", "160", "2", "1", "1"};
        for (int i = 0; i < counters.length; i++) assertEquals(values[i], text(v, counters[i]));
        // a non-prime user is offered membership, not the invite
        assertEquals(View.VISIBLE, v.findViewById(R.id.imgcard).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.sharecardview).getVisibility());

        v.findViewById(R.id.prospects).performClick();
        // The prospects dialog is only expected after the server answers, so the test waits until
        // the latest dialog exists and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views sit in its own window, not in the activity's view tree, so lists and
        // texts are looked up from its decor view.
        RecyclerView list = rows(dialog.getWindow().getDecorView(), R.id.prospectsrecycler);
        assertEquals("You Have 2 Prospects:", text(dialog.getWindow().getDecorView(), R.id.youhaveprospects));
        // The server's prospects.php lists only team members whose prime is not "Active". Two such
        // names must show, and Karan Shah must not.
        assertTrue(shows(list, "Neha Patil") && shows(list, "Pooja Rao") && !shows(list, "Karan Shah"));
        dialog.findViewById(R.id.cancle_button).performClick();
        assertFalse(dialog.isShowing());

        // pull to refresh loads the counters again and stops the spinner
        SwipeRefreshLayout pull = v.findViewById(R.id.pullToRefresh);
        ((TextView) v.findViewById(R.id.yourreviews)).setText("-");
        // Resetting the counter to "-" means the later "1" can only come from the refresh.
        // setRefreshing(true) puts the spinner in the state the listener is expected to end.
        pull.setRefreshing(true);
        // SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
        // reflection reads it and calls onRefresh as a pull gesture would. A support library
        // without that field makes getDeclaredField throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertEquals("1", text(v, R.id.yourreviews));

        // a prime user gets the share card instead, which sends the invite through a chooser
        HomePage.isprime = true;
        View p = drawerScreen(home, R.id.nav_dashboard);
        assertEquals(View.GONE, p.findViewById(R.id.imgcard).getVisibility());
        p.findViewById(R.id.shareinwhatsapp).performClick();
        // getNextStartedActivity takes the next intent off Robolectric's record of started
        // activities. It must be the chooser, whose EXTRA_INTENT wraps the ACTION_SEND intent with
        // the invite text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Hi, Im Asha Verma"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/ref/" + MOBILE));

        // Waiting for "3" on the new view means its counters have loaded before the tap.
        waitFor(() -> text(p, R.id.totalreferred).equals("3"));
        p.findViewById(R.id.totalreferred).performClick();
        idle();
        assertTrue(shown(home) instanceof EarningFragment);
    }

    @Test
    public void earningsShowTotalsAndBonusesBetweenTwoDates() {
        HomePage home = login();
        drawerScreen(home, R.id.nav_dashboard).findViewById(R.id.availablebalance).performClick();
        idle();
        assertTrue(shown(home) instanceof EarningFragment);
        View e = shown(home).getView();
        // first load: every bonus up to today
        assertEquals(3, rows(e, R.id.earningrecyclerview).getAdapter().getItemCount());
        assertEquals("₹ 250", text(e, R.id.totalearn));
        assertEquals("₹ 150", text(e, R.id.balanceavailable));

        // The views must show ISO dates. The server's table endpoint applies from and to only when
        // they match yyyy-MM-dd and the table has a date column.
        pickDate(e.findViewById(R.id.fromtextview), 2024, 2, 1);
        pickDate(e.findViewById(R.id.totextview), 2024, 3, 31);
        assertEquals("2024-02-01", text(e, R.id.fromtextview));
        assertEquals("2024-03-31", text(e, R.id.totextview));
        RecyclerView list = e.findViewById(R.id.earningrecyclerview);
        // The adapter is kept before the search so the wait can tell the new result from the old
        // list. The screen must set a new adapter for each search.
        RecyclerView.Adapter<?> before = list.getAdapter();
        e.findViewById(R.id.btnsearchearning).performClick();
        waitFor(() -> list.getAdapter() != before);
        rows(e, R.id.earningrecyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // February 1 to March 31 keeps the bonuses of 2024-02-11 and 2024-03-02 and drops
        // 2024-04-20. The server compares the date strings, and ISO dates sort as strings in date
        // order.
        assertTrue(shows(list, "2024-02-11") && shows(list, "2024-03-02") && !shows(list, "2024-04-20"));
        // The leading space in " ₹ 100" is part of the row text the list must show.
        assertTrue(shows(list, " ₹ 100"));

        // a range without bonuses lists none
        pickDate(e.findViewById(R.id.fromtextview), 2023, 1, 1);
        pickDate(e.findViewById(R.id.totextview), 2023, 12, 31);
        // Kept for the same reason as before. No bonus falls in 2023, so the new adapter must hold
        // zero items.
        RecyclerView.Adapter<?> second = list.getAdapter();
        e.findViewById(R.id.btnsearchearning).performClick();
        waitFor(() -> list.getAdapter() != second);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void primeMembershipLooksUpSponsorAndStaysUnpaid() throws Exception {
        HomePage home = login();
        // For a user who is not prime, imgcard is the way into the membership screens.
        drawerScreen(home, R.id.nav_dashboard).findViewById(R.id.imgcard).performClick();
        idle();
        assertTrue(shown(home) instanceof PrimeMemberShipFragment);
        shown(home).getView().findViewById(R.id.primemembership_button).performClick();
        waitFor(() -> shown(home) instanceof BecomePrimeMemberFragment);
        View b = shown(home).getView();
        // These come from the server's sponsor.php, which looks the sponsor up by the user's
        // sponsor phone; an unknown sponsor gives an empty name.
        assertEquals("Sponsor : Ravi Kumar", text(b, R.id.sponsorname));
        assertEquals("Sponsor Mobile : 9123456780", text(b, R.id.sponsormobile));
        assertEquals("Mobile : " + MOBILE, text(b, R.id.primeusermobile));

        b.findViewById(R.id.buyprimebutton).performClick();
        // Robolectric records started activities instead of launching them, so the test builds
        // PaymentActivity itself from the captured intent.
        Intent pay = shadowOf(home).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // PaymentActivity must start a further activity after talking to the gateway; peek leaves
        // that intent queued for follow.
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Activity result = follow(payment);
        assertTrue(result instanceof AfterOrderCompletedFragment);
        // The server's /status route answers PENDING for every order it created. So the result
        // reads as unpaid, isprime stays false, and the customer row keeps prime "Inactive".
        assertEquals("Payment not received (PENDING) \nTry Again Later", text(result, R.id.afterordertext));
        assertFalse(HomePage.isprime);
        assertTrue(get("manage/api/customers/all/?field=phone&filter=" + MOBILE).contains("\"prime\":\"Inactive\""));
        // back in the shop, prices stay without the prime discount (Green Tea: 180, prime 171)
        result.findViewById(R.id.continueshop).performClick();
        // The cast requires that continuing from the result lands on HomePage. The cart row reads
        // price X quantity = total.
        View cart = buyNowGreenTea((HomePage) follow(result));
        assertTrue(shows(rows(cart, R.id.recyclerViewCartItem), "180 X 1 = 180"));
    }

    @Test
    public void primeMemberGetsTheShareCardAndPrimePricesUntilLogout() {
        // Logs in through the form with the seed sponsor's account, which must come back as prime
        // through the static HomePage.isprime.
        Activity main = start(new Intent().putExtra("from", "menu"));
        type(main, R.id.etMobile, "9123456780");
        type(main, R.id.etPass, "ravi123");
        HomePage home = (HomePage) tapAndFollow(main, R.id.btn_login);
        waitFor(() -> HomePage.isprime);
        assertEquals(View.GONE, drawerScreen(home, R.id.nav_dashboard).findViewById(R.id.imgcard).getVisibility());
        // Same product and quantity as in the unpaid-membership test, but the row now totals 171.
        assertTrue(shows(rows(buyNowGreenTea(home), R.id.recyclerViewCartItem), "171 X 1 = 171"));
        drawer(home, R.id.nav_logout);
        // Logout must clear the static flag; being static, it would otherwise stay set for later
        // screens in the same process.
        assertFalse(HomePage.isprime);
    }

    /** Finds Green Tea with the toolbar search and buys it now: the cart shows. */
    private View buyNowGreenTea(HomePage home) {
        home.onOptionsItemSelected(((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search));
        idle();
        View search = shown(home).getView();
        ((TextView) search.findViewById(R.id.searchsearch)).setText("Green Tea");
        RecyclerView found = search.findViewById(R.id.search_page_recyclerview_home);
        // The search is expected to run from the typed text alone; no button is pressed. The test
        // waits for the first result and taps it.
        waitFor(() -> found.getChildCount() > 0);
        found.getChildAt(0).performClick();
        idle();
        View product = shown(home).getView();
        // The product name shows once the detail has loaded. The extra idle runs any pending work
        // before buy now is tapped.
        waitFor(() -> shows(product, "Green Tea"));
        idle();
        product.findViewById(R.id.buynowbutton).performClick();
        idle();
        return shown(home).getView();
    }

    /** Orders Green Tea by cash on delivery through the cart, delivery and payment screens; returns the result screen. */
    private Activity orderGreenTeaByCod(HomePage home) {
        // The next button of the cart returned by buyNowGreenTea leads to the delivery form.
        buyNowGreenTea(home).findViewById(R.id.next_button).performClick();
        idle();
        View delivery = shown(home).getView();
        // ids and values are parallel arrays: field i of the delivery form gets value i.
        int[] ids = {R.id.firstname, R.id.lastname, R.id.address, R.id.state, R.id.city, R.id.postcode, R.id.email, R.id.mobilenumber};
        String[] values = {"Asha", "Verma", "21 Park Street", "MH", "Pune", "411038", "asha@example.com", MOBILE};
        for (int i = 0; i < ids.length; i++) ((TextView) delivery.findViewById(ids[i])).setText(values[i]);
        delivery.findViewById(R.id.next_button).performClick();
        idle();
        View pay = shown(home).getView();
        // The cash-on-delivery option is only checked once visible, so the test waits for it
        // instead of clicking at once.
        waitFor(() -> pay.findViewById(R.id.paycashondelivery).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.paycashondelivery).performClick();
        // The order must end by starting an activity; peekNextStartedActivity leaves the intent
        // queued so follow can use it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return follow(home);
    }

    @Test
    public void myOrdersListCodOrderAndCancelIt() throws Exception {
        Activity done = orderGreenTeaByCod(login());
        // The server's newRow gives one more than the largest number in the table's first column.
        // An id of 1003 means the seed's invoices end at 1002.
        assertTrue(text(done, R.id.afterordertext).endsWith("Your Order-id is : 1003"));
        done.findViewById(R.id.continueshop).performClick();
        HomePage home = (HomePage) follow(done);

        RecyclerView orders = rows(drawerScreen(home, R.id.nav_orders), R.id.invoicerecycler);
        assertEquals(3, orders.getAdapter().getItemCount());
        // Three orders, the new one at position 2.
        View row = row(orders, 2);
        assertEquals("Order ID : 1003", text(row, R.id.invoiceid));
        assertEquals("Pending", text(row, R.id.invoicestatus));
        row.performClick();
        idle();
        assertTrue(shown(home) instanceof InvoiceDetailFragment);
        View d = shown(home).getView();
        // getCreatedFromResId tells which drawable resource an ImageView holds. For a pending
        // order, the pending step must be green and the packed step still to do.
        assertEquals(R.drawable.pendinggreen, shadowOf(((ImageView) d.findViewById(R.id.pendingimage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.status_todo, shadowOf(((ImageView) d.findViewById(R.id.packedimage)).getDrawable()).getCreatedFromResId());
        RecyclerView items = rows(d, R.id.invoicedetailrecycler);
        assertTrue(shows(items, "Green Tea") && shows(items, "Status : Pending"));

        // a fresh order can be cancelled, with a reason; the server's answer shows
        request(d, R.id.cancle_button, "Ordered twice");
        waitFor(() -> "Your order is cancelled".equals(toast()));
        String order = get("manage/api/invoices/all/?id=1003");
        assertTrue(order.contains("\"states\":\"Cancelled\"") && order.contains("\"notes\":\"Ordered twice\""));

        // back on the list the order shows its new state, and so does its detail
        home.onBackPressed();
        // Going back must show the list with fresh data, since row 2 now has to read Cancelled.
        row = row(rows(shown(home).getView(), R.id.invoicerecycler), 2);
        assertEquals("Cancelled", text(row, R.id.invoicestatus));
        row.performClick();
        idle();
        View c = shown(home).getView();
        // A cancelled order shows the cancelled block in place of the tracker and offers no
        // return.
        assertEquals(View.VISIBLE, c.findViewById(R.id.canclelay).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.linlay).getVisibility());
        assertEquals("Cancelled", text(c, R.id.cancelledtextview));
        assertEquals(View.GONE, c.findViewById(R.id.returnrelativelayout).getVisibility());
    }

    /** Taps the cancel or return button of an order's detail and sends the reason from its dialog. */
    private static void request(View detail, int button, String reason) {
        detail.findViewById(button).performClick();
        // The dialog is whichever one the button click opened last; the reason goes into its text
        // field before OK sends it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.eittextcancleorreturn)).setText(reason);
        dialog.findViewById(R.id.okbuttoninvoicedetail).performClick();
    }

    @Test
    public void orderDetailFollowsStateAndAge() throws Exception {
        // an old delivered order: tracker up to delivered, too old to cancel or return
        HomePage home = login();
        // Row 0 must be a delivered seed order old enough that no return is offered.
        row(rows(drawerScreen(home, R.id.nav_orders), R.id.invoicerecycler), 0).performClick();
        idle();
        View d = shown(home).getView();
        // Delivered must be green while completed is still to do.
        assertEquals(R.drawable.deliveredgreen, shadowOf(((ImageView) d.findViewById(R.id.deliveredimage)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.status_todo, shadowOf(((ImageView) d.findViewById(R.id.completedimage)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, d.findViewById(R.id.returnrelativelayout).getVisibility());
        // The two spaces between "Red" and "Size" are part of the expected row text.
        assertTrue(shows(rows(d, R.id.invoicedetailrecycler), "Color : Red  Size : M"));

        // a fresh order: closing the dialog sends nothing; a return request with a reason is stored as Replace
        Activity done = orderGreenTeaByCod(home);
        done.findViewById(R.id.continueshop).performClick();
        HomePage again = (HomePage) follow(done);
        row(rows(drawerScreen(again, R.id.nav_orders), R.id.invoicerecycler), 2).performClick();
        idle();
        View fresh = shown(again).getView();
        fresh.findViewById(R.id.returnbutton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing with the dialog's own cancel button must send nothing, so the server still holds
        // the invoice as Pending.
        dialog.findViewById(R.id.cancle_buttoninvoicedetail).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertTrue(get("manage/api/invoices/all/?id=1003").contains("\"states\":\"Pending\""));
        request(fresh, R.id.returnbutton, "Wrong size");
        waitFor(() -> "Your return request is registered".equals(toast()));
        String order = get("manage/api/invoices/all/?id=1003");
        assertTrue(order.contains("\"states\":\"Replace\"") && order.contains("\"notes\":\"Wrong size\""));
        // no server there: the failure shows
        Const.Base_Url = "http://127.0.0.1:1/";
        request(fresh, R.id.returnbutton, "Wrong size");
        waitFor(() -> toast().startsWith("Failed to connect"));
    }

    @Test
    public void mainWalletShowsTotalAndStatement() {
        HomePage home = login();
        View w = drawerScreen(home, R.id.nav_mainwallet);
        RecyclerView statement = rows(w, R.id.recyclerView_wallet);
        // The statement can be in place before the total, so the test waits for total to be
        // non-empty before reading "160".
        waitFor(() -> !text(w, R.id.total).isEmpty());
        assertEquals("160", text(w, R.id.total));
        assertEquals(3, statement.getAdapter().getItemCount());
        // Row 1 is a debit of 40, with 60 left after it.
        View used = row(statement, 1);
        assertEquals("Used on order 1001", text(used, R.id.note));
        assertEquals("40", text(used, R.id.debit));
        assertEquals("60", text(used, R.id.balance));
        assertEquals("TXN5002", text(used, R.id.transaction));
        // a debit row shows no credit block, a credit row no debit block
        assertEquals(View.GONE, used.findViewById(R.id.l_credit).getVisibility());
        assertEquals(View.GONE, row(statement, 0).findViewById(R.id.l_debit).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.progress_bar).getVisibility());
        // a wallet with no rows yet: an empty statement
        server.handle("/manage/api/wallet_user/all/", r -> ShopServer.json(200, JsonParser.parseString("{\"data\":{\"wallet_user\":[]}}")));
        assertEquals(0, rows(drawerScreen(home, R.id.nav_mainwallet), R.id.recyclerView_wallet).getAdapter().getItemCount());
    }

    @Test
    public void shopWalletShowsBalancesAndTotal() {
        View w = drawerScreen(login(), R.id.nav_shopwallet);
        RecyclerView shops = rows(w, R.id.recyclerView_shop);
        // 195 is the sum of the two shop balances, 120 + 75. The server adds this total only for
        // the wallet_shop table.
        assertEquals("195", text(w, R.id.total));
        assertEquals(2, shops.getAdapter().getItemCount());
        assertEquals("Spice Garden", text(row(shops, 0), R.id.shop_name));
        assertEquals("120", text(row(shops, 0), R.id.balance));
        assertEquals("Gadget Hub", text(row(shops, 1), R.id.shop_name));
        assertEquals("75", text(row(shops, 1), R.id.balance));
    }
}
