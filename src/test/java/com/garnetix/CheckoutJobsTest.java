/*
 * Takes a logged-in user from a two-item cart through the delivery form and the payment summary to
 * each way of paying, then checks both the result screen and the rows the stub server stored.
 * toDelivery and toPayment build this shared path, so every test starts from the same cart of 180
 * + 315. Before that path runs, server.handle replaces single routes to change the shipping terms,
 * the gateway's answers or the order calls. rows reads the server's tables back through its list
 * API. The base class's setup sets Const.Base_Url again for each test, so a test may point it
 * elsewhere.
 */
package com.garnetix;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.AfterOrderCompletedFragment;
import com.garnetix.egcashback.fragment.DeliveryFragment;
import com.garnetix.egcashback.fragment.InvoiceFragment;
import com.garnetix.egcashback.fragment.PaymentActivity;
import com.garnetix.egcashback.fragment.PaymentFragment;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.ShowProductsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery address, payment summary, cash on delivery and pay online, from the app's start. */
public class CheckoutJobsTest extends AppTestBase {

    @Test
    public void deliveryAddressIsCheckedSavedAndPrefilled() {
        HomePage home = toDelivery();
        // The form starts filled from the logged-in user's profile, including the login mobile
        // number.
        assertEquals("Asha", text(home, R.id.firstname));
        assertEquals("Verma", text(home, R.id.lastname));
        assertEquals("asha@example.com", text(home, R.id.email));
        assertEquals(MOBILE, text(home, R.id.mobilenumber));
        // An empty address is refused; next returns the error put on that field.
        assertEquals("This field is required", next(home, R.id.address));
        type(home, R.id.address, "21 Park Street");
        type(home, R.id.state, "Maharashtra");
        type(home, R.id.city, "Pune");
        // A five-digit postcode, an email without a dotted domain and a five-digit mobile number
        // are each refused in turn, and the form stays on screen.
        type(home, R.id.postcode, "41103");
        assertEquals("Enter a 6 digit postcode", next(home, R.id.postcode));
        type(home, R.id.postcode, "411038");
        type(home, R.id.email, "asha@example");
        assertEquals("Enter a valid email address", next(home, R.id.email));
        type(home, R.id.email, "asha@example.com");
        type(home, R.id.mobilenumber, "98765");
        assertEquals("Enter a 10 digit mobile number", next(home, R.id.mobilenumber));
        assertTrue(shown(home) instanceof DeliveryFragment);
        // The mobile number is changed from the login one, to show later that the saved address
        // wins over the profile.
        type(home, R.id.mobilenumber, "9123400000");
        type(home, R.id.note, "Ring twice");
        home.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(shown(home) instanceof PaymentFragment);
        // next time the cart goes on to delivery, the saved address is there
        openCart(home);
        home.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(shown(home) instanceof DeliveryFragment);
        assertEquals("21 Park Street", text(home, R.id.address));
        assertEquals("411038", text(home, R.id.postcode));
        assertEquals("9123400000", text(home, R.id.mobilenumber));
        assertEquals("Ring twice", text(home, R.id.note));
    }

    @Test
    public void paymentSummaryShowsItemsTotalFeeAndPayModes() {
        HomePage home = toPayment();
        RecyclerView items = home.findViewById(R.id.orderdereditemsrecycler);
        // Two cart lines give two summary rows.
        assertEquals(2, items.getAdapter().getItemCount());
        assertTrue(shows(items, "Green Tea") && shows(items, "Basmati Rice") && shows(items, "Price : 315"));
        // 180 + 315 is under the seed's Min_Order 500, so its Fee 40 is added
        assertEquals("495", text(home, R.id.totalamounttext));
        assertEquals("40", text(home, R.id.deliveryprice));
        assertEquals("535", text(home, R.id.totalamounttopaytext));
        // The summary shows the address typed in toPayment.
        assertTrue(text(home, R.id.textaddress).contains("Address : 21 Park Street"));
        // Gateway "Insta" with COD "yes": both ways to pay
        assertEquals(View.VISIBLE, home.findViewById(R.id.paycashondelivery).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.payonlinebutton).getVisibility());
        assertFalse(home.findViewById(R.id.nottakingorders).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shippingTermsSetFeeAndPayModes() {
        // Min_Order of 495 equals the cart total, and the fee comes out 0, so a total equal to the
        // minimum ships free and the amount to pay stays 495.
        Map<String, String> terms = new HashMap<>();
        terms.put("Min_Order", "495");
        terms.put("Fee", "60");
        terms.put("Gateway", "No");
        terms.put("COD", "no");
        server.handle("/api/shipping.php", r -> ShopServer.json(200, terms));
        HomePage home = toPayment();
        assertEquals("0", text(home, R.id.deliveryprice));
        assertEquals("495", text(home, R.id.totalamounttopaytext));
        // Gateway "No" with COD "no" hides both pay buttons and shows the not-taking-orders view.
        assertEquals(View.GONE, home.findViewById(R.id.paycashondelivery).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.payonlinebutton).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.nottakingorders).getVisibility());
    }

    @Test
    public void cashOnDeliveryStoresOrderAndEmptiesCart() throws Exception {
        HomePage home = toPayment();
        // tapAndFollow waits until the payment screen starts the result activity and returns it.
        Activity done = tapAndFollow(home, R.id.paycashondelivery);
        assertTrue(done instanceof AfterOrderCompletedFragment);
        String thanks = text(done, R.id.afterordertext);
        assertTrue(thanks.startsWith("Thank You For Shopping with us Payment Mode Cash On delivery Accepted"));
        // The invoice id is the text after the first ": " in the thank-you message.
        String invoice = thanks.substring(thanks.indexOf(": ") + 2);
        // The server's stored order: the client is the login mobile, with 535 in total, 40
        // shipping and PayMode COD.
        JSONObject order = rows("invoices", "id=" + invoice).getJSONObject(0);
        assertEquals(MOBILE, order.getString("client_id"));
        assertEquals("535", order.getString("invoice_total"));
        assertEquals("40", order.getString("shipping"));
        assertEquals("COD", order.getString("PayMode"));
        JSONArray lines = rows("invoice_details", "invoice_id=" + invoice);
        assertEquals(2, lines.length());
        assertEquals("Green Tea", lines.getJSONObject(0).getString("product_name"));
        assertEquals("350", lines.getJSONObject(1).getString("price"));
        // An empty string, not a missing key: the null default would fail this check if the key
        // had been removed.
        assertEquals("", home.getSharedPreferences("cartlist", 0).getString("cartlistarray", null));
        assertEquals("0", text(home, R.id.cart_badge));
        // continue shopping, then My orders lists the new order
        done.findViewById(R.id.continueshop).performClick();
        HomePage again = (HomePage) follow(done);
        assertEquals("0", text(again, R.id.cart_badge));
        drawer(again, R.id.nav_orders);
        waitFor(() -> shown(again) instanceof InvoiceFragment);
        RecyclerView orders = again.findViewById(R.id.invoicerecycler);
        waitFor(() -> orders.getAdapter() != null);
        // Scrolls to the last order so its row is bound; shows only looks at views that exist.
        orders.scrollToPosition(orders.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(shows(orders, "Order ID : " + invoice));
    }

    @Test
    public void payOnlineFailsAndNothingIsPaid() throws Exception {
        HomePage home = toPayment();
        // The stub gateway's default answer is not PAID, so the result screen reports the pending
        // payment.
        Activity result = payOnline(home);
        assertEquals("Payment not received (PENDING) \nTry Again Later", text(result, R.id.afterordertext));
        // The order is stored anyway, with nothing paid and 535 due, its two lines are stored, and
        // the cart keeps both lines.
        JSONObject order = rows("invoices", "PayMode=Insta").getJSONObject(0);
        assertEquals("0", order.getString("amount_paid"));
        assertEquals("535", order.getString("amount_due"));
        assertEquals(2, rows("invoice_details", "invoice_id=" + order.getString("id")).length());
        assertEquals(2, new JSONArray(home.getSharedPreferences("cartlist", 0).getString("cartlistarray", "")).length());
    }

    @Test
    public void paidGatewayAnswerConfirmsOrderAndEmptiesCart() throws Exception {
        Map<String, String> paid = new HashMap<>();
        paid.put("status", "PAID");
        // /status answers PAID, and /thankyous.php records the payment_request_id it is sent.
        server.handle("/status", r -> ShopServer.json(200, paid));
        AtomicReference<String> confirmed = new AtomicReference<>();
        server.handle("/thankyous.php", r -> {
            confirmed.set(r.param("payment_request_id"));
            return ShopServer.json(200, paid);
        });
        HomePage home = toPayment();
        Activity result = payOnline(home);
        String invoice = rows("invoices", "PayMode=Insta").getJSONObject(0).getString("id");
        assertEquals("Thank You For Shopping with us Your Payment was Successful\nYour Order-id is : " + invoice, text(result, R.id.afterordertext));
        assertEquals("", home.getSharedPreferences("cartlist", 0).getString("cartlistarray", null));
        assertEquals("0", text(home, R.id.cart_badge));
        // The confirmation call can land after the result screen is shown, so this waits for it
        // instead of asserting at once.
        waitFor(() -> "GW1001".equals(confirmed.get()));
    }

    @Test
    public void orderThatFailsShowsTheFailureAndKeepsTheCart() throws Exception {
        HomePage home = toPayment();
        // no server there, then the header refused, then its lines refused
        Const.Base_Url = "http://127.0.0.1:1/";
        // Port 1 on the local host refuses the connection, so the order request fails before
        // reaching any server.
        assertTrue(text(tapAndFollow(home, R.id.payonlinebutton), R.id.afterordertext).endsWith("Try Again Later"));
        // Points the app back at the stub, then makes the order call answer 500.
        Const.Base_Url = server.url();
        server.handle("/api/order.php", r -> ShopServer.json(500, Collections.singletonMap("message", "Server error")));
        assertTrue(text(tapAndFollow(home, R.id.paycashondelivery), R.id.afterordertext).endsWith("Try Again Later"));
        // The order header is accepted, but the line requests, which carry invoice_id, answer 500.
        server.handle("/api/order.php", r -> ShopServer.json(r.params.containsKey("invoice_id") ? 500 : 200, Collections.singletonMap("Invoice", "1003")));
        assertTrue(text(tapAndFollow(home, R.id.paycashondelivery), R.id.afterordertext).endsWith("Try Again Later"));
        // After all three failures the cart still holds both lines.
        assertEquals(2, new JSONArray(home.getSharedPreferences("cartlist", 0).getString("cartlistarray", "")).length());
    }

    /** Pay online on the payment screen, through PaymentActivity, to the result screen. */
    private Activity payOnline(HomePage home) {
        // Taps pay online and waits until the payment screen starts its next activity.
        home.findViewById(R.id.payonlinebutton).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Checks the next activity is PaymentActivity before building it.
        assertEquals(PaymentActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        // follow may already have gone past PaymentActivity if it started the result at once; only
        // when still on it does the test wait for its next start.
        Activity paying = follow(home);
        if (paying instanceof PaymentActivity) {
            waitFor(() -> shadowOf(paying).peekNextStartedActivity() != null);
        }
        Activity result = follow(paying);
        // Either path must end on the result screen.
        assertTrue(result instanceof AfterOrderCompletedFragment);
        return result;
    }

    /**
     * Logs in, puts Green Tea (180) and Basmati Rice (315) in the cart with each detail screen's
     * add-to-cart button, opens the cart from the toolbar and goes on to the delivery form.
     */
    private HomePage toDelivery() {
        HomePage home = login();
        // Opens the new products list; positions 6 and 1 in its grid are the two products named
        // above.
        home.findViewById(R.id.new_products_button).performClick();
        for (int row : new int[]{6, 1}) {
            // The wait runs again on each pass, since back brings the list fragment back.
            waitFor(() -> shown(home) instanceof ShowProductsFragment);
            RecyclerView grid = home.findViewById(R.id.recyclerViewShowProduct);
            waitFor(() -> grid.getAdapter() != null);
            // findViewHolderForAdapterPosition stays null until the row is scrolled into view and
            // bound.
            grid.scrollToPosition(row);
            waitFor(() -> grid.findViewHolderForAdapterPosition(row) != null);
            grid.findViewHolderForAdapterPosition(row).itemView.performClick();
            waitFor(() -> shown(home) instanceof ProductDetailFragment
                    && ((RecyclerView) home.findViewById(R.id.imagerecyclerview)).getAdapter() != null);
            home.findViewById(R.id.addtocartbutton).performClick();
            assertEquals("Added to Cart", toast());
            // Back returns to the product list for the next position.
            home.onBackPressed();
        }
        // Two different products give a badge of 2 before the cart is opened.
        assertEquals("2", text(home, R.id.cart_badge));
        openCart(home);
        home.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(shown(home) instanceof DeliveryFragment);
        return home;
    }

    /** From the delivery form, with a valid address, to the payment summary with its shipping terms. */
    private HomePage toPayment() {
        HomePage home = toDelivery();
        type(home, R.id.address, "21 Park Street");
        type(home, R.id.state, "Maharashtra");
        type(home, R.id.city, "Pune");
        type(home, R.id.postcode, "411038");
        home.findViewById(R.id.next_button).performClick();
        // Waits until the summary shows the address line, which shows its data has been filled.
        waitFor(() -> shown(home) instanceof PaymentFragment && text(home, R.id.textaddress).startsWith("Address"));
        return home;
    }

    private void openCart(HomePage home) {
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.cart).getActionView().performClick();
        idle();
    }

    /** Taps next on the delivery form and returns the error it puts on the field. */
    private static String next(Activity activity, int field) {
        // Returns null when the field has no error after the tap.
        activity.findViewById(R.id.next_button).performClick();
        CharSequence error = ((TextView) activity.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** The rows of a server table that match one column=value, as the server stores them. */
    private JSONArray rows(String table, String filter) throws Exception {
        // The server's list API wraps the matching rows as data.<table>.
        return new JSONObject(get("manage/api/" + table + "/all/?" + filter)).getJSONObject("data").getJSONArray(table);
    }
}
