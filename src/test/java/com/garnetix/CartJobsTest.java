/*
 * Drives the product detail, wishlist and cart screens with real taps against the in-process stub
 * server, then checks the result in toasts, on-screen text and the JSON arrays the app keeps in
 * shared preferences. Each test reaches a product through the toolbar search with open or opened,
 * then acts on detail buttons, image dialogs or list rows. The click and dialogList helpers idle
 * the main looper after tapping, so totals, badges and rows are redrawn before the next assertion.
 * The cart and stored helpers parse the stored strings back into JSONArrays, so a test can count
 * lines and read their string fields.
 */
package com.garnetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.CartItemFragment;
import com.garnetix.egcashback.fragment.DeliveryFragment;
import com.garnetix.egcashback.fragment.LoginFragment;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.WishlishFragment;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add to cart / buy now, wishlist, share and the cart screen, then the cart's rules. */
public class CartJobsTest extends AppTestBase {

    /** Opens a product as a user does: toolbar search, type its name, tap the first result. */
    private void open(HomePage home, String name) {
        // The extra wait on the variant spinner's adapter makes sure the variant answer has been
        // handled before a test taps add-to-cart; a test whose variant request fails uses opened
        // instead, since this wait would time out after 10 s.
        opened(home, name);
        waitFor(() -> ((Spinner) home.findViewById(R.id.variantSpinner)).getAdapter() != null);
    }

    /** As open, up to the product's name and images, whatever its variants' answer. */
    private void opened(HomePage home, String name) {
        // Idling after the search item lets the search box exist before text is typed into it.
        shadowOf(home).clickMenuItem(R.id.search);
        idle();
        // No search button is pressed: the wait below passes only because setting the text alone
        // fills the results list.
        type(home, R.id.searchsearch, name);
        RecyclerView results = home.findViewById(R.id.search_page_recyclerview_home);
        waitFor(() -> results.getChildCount() > 0);
        // The first result is taken as the searched product; the name check in the next wait fails
        // the test if it is not.
        results.getChildAt(0).performClick();
        // The name check matters when several products are opened on one HomePage in turn: without
        // it, the previous product's detail screen would satisfy the wait. A non-null image list
        // adapter shows that the gallery answer has arrived.
        waitFor(() -> shown(home) instanceof ProductDetailFragment && name.equals(text(home, R.id.productname))
                && ((RecyclerView) home.findViewById(R.id.imagerecyclerview)).getAdapter() != null);
    }

    /**
     * A missing key reads as "" and becomes "[]", so an untouched cart or wishlist counts as
     * length 0 instead of failing to parse.
     */
    private static JSONArray stored(Context c, String prefs, String key) throws Exception {
        String s = c.getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "");
        return new JSONArray(s.isEmpty() ? "[]" : s);
    }

    /**
     * Cart lines are JSON objects whose fields, such as productId, productQuantity and totalprice,
     * are read as strings.
     */
    private static JSONArray cart(Context c) throws Exception {
        return stored(c, "cartlist", "cartlistarray");
    }

    /**
     * Idles after the click, so the row's price, the screen total and the badge show the new
     * state.
     */
    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** Clicks a detail button and returns the dialog it opens. */
    private static RecyclerView dialogList(HomePage home, int button, int list) {
        // The dialog is taken right after the click and then idled so that its list is laid out;
        // the caller's getChildAt calls need those children to exist.
        home.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idle();
        return dialog.findViewById(list);
    }

    @Test
    public void addToCartSendsGuestToLoginThenAddsAndBuyNowOpensCart() throws Exception {
        // A guest lands on HomePage straight from start(null); add-to-cart then toasts and starts
        // MainActivity with its login fragment, which follow builds.
        HomePage guest = (HomePage) start(null);
        open(guest, "Green Tea");
        guest.findViewById(R.id.addtocartbutton).performClick();
        assertEquals("You are not logged in yet", toast());
        Activity main = follow(guest);
        assertTrue(((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFragment);
        // After login the app returns to the same product's detail screen, so the wait checks the
        // name and the variant spinner once more.
        HomePage home = login(main);
        waitFor(() -> "Green Tea".equals(text(home, R.id.productname)) && ((Spinner) home.findViewById(R.id.variantSpinner)).getAdapter() != null);
        assertTrue(shown(home) instanceof ProductDetailFragment);

        // The first add writes one line: product 7 at quantity 1, so totalprice is the unit price
        // 180, with the first gallery picture as its image, and the badge shows 1.
        home.findViewById(R.id.addtocartbutton).performClick();
        assertEquals("Added to Cart", toast());
        JSONObject line = cart(home).getJSONObject(0);
        assertEquals("7", line.getString("productId"));
        assertEquals("180", line.getString("totalprice"));
        assertTrue(line.getString("productImage").endsWith("manage/uploads/gallery/p7_1.jpg"));
        assertEquals("1", text(home, R.id.cart_badge));

        // Buy now on a product already in the cart raises that line rather than adding a second
        // one: the length stays 1, the quantity goes to 2 and the total to 180 × 2 = 360, and the
        // cart screen opens showing "180 X 2 = 360".
        home.findViewById(R.id.buynowbutton).performClick();
        idle();
        assertTrue(shown(home) instanceof CartItemFragment);
        assertEquals(1, cart(home).length());
        assertEquals("2", cart(home).getJSONObject(0).getString("productQuantity"));
        assertEquals("360", cart(home).getJSONObject(0).getString("totalprice"));
        assertEquals("180 X 2 = 360", text(((RecyclerView) home.findViewById(R.id.recyclerViewCartItem)).getChildAt(0), R.id.cart_item_price));
    }

    @Test
    public void wishlistAddsOnceAndItsScreenButtonsWork() throws Exception {
        HomePage home = login();
        open(home, "Green Tea");
        // A second wishlist tap on the same product is refused with a toast and adds nothing.
        home.findViewById(R.id.wishlistbutton).performClick();
        assertEquals("Added to Wishlist", toast());
        home.findViewById(R.id.wishlistbutton).performClick();
        assertEquals("Already in Wishlist", toast());
        open(home, "Denim Jeans");
        home.findViewById(R.id.wishlistbutton).performClick();
        // Two different products give two wishlist entries.
        assertEquals(2, stored(home, "wishlist", "wishlistarray").length());

        drawer(home, R.id.nav_wishlist);
        assertTrue(shown(home) instanceof WishlishFragment);
        RecyclerView rows = home.findViewById(R.id.recyclerViewWishlist);
        assertEquals(2, rows.getChildCount());
        // The wishlist total counts one of each: 180 + 909 = 1089.
        assertEquals("₹ 1089", text(home, R.id.wishlist_total_price));
        // Plus raises the first row to quantity 2, so 1089 + 180 = 1269; minus brings it back to
        // 1089.
        click(rows.getChildAt(0), R.id.add_wishlist_plus);
        assertEquals("180 X 2 = 360", text(rows.getChildAt(0), R.id.wishlist_item_price));
        assertEquals("₹ 1269", text(home, R.id.wishlist_total_price));
        click(rows.getChildAt(0), R.id.add_wishlist_minus);
        assertEquals("₹ 1089", text(home, R.id.wishlist_total_price));
        // the cart was never written
        click(rows.getChildAt(1), R.id.addtocarttext);
        // Moving the second row (product 6) to the cart takes it out of the wishlist: it becomes
        // the cart's first line, the badge shows 1, and the wishlist total drops to the remaining
        // 180.
        assertEquals("Added to Cart", toast());
        assertEquals("6", cart(home).getJSONObject(0).getString("productId"));
        assertEquals("1", text(home, R.id.cart_badge));
        assertEquals("₹ 180", text(home, R.id.wishlist_total_price));
        // Deleting the last row empties the stored array and shows the empty-list view.
        click(rows.getChildAt(0), R.id.wishlist_item_delete);
        assertEquals(0, stored(home, "wishlist", "wishlistarray").length());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noiteminwishlist).getVisibility());
    }

    @Test
    public void shareSendsChooserWithImageAndText() {
        HomePage home = login();
        open(home, "Denim Jeans");
        home.findViewById(R.id.sharebutton).performClick();
        // Share starts an implicit chooser intent, which follow does not build, so the test reads
        // the started intent directly.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared image is written to a file first; the check needs that file to be non-empty.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
        // The text is the product name and price, then a line with the server's base URL followed
        // by "product_" and the product id.
        assertEquals("Buy Now : Denim Jeans at Price ₹ : 909\n" + server.url() + "product_6", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cartScreenRowsButtonsTotalBadgeAndNext() throws Exception {
        HomePage home = login();
        open(home, "Green Tea");
        home.findViewById(R.id.addtocartbutton).performClick();
        open(home, "Denim Jeans");
        home.findViewById(R.id.addtocartbutton).performClick();
        shadowOf(home).clickMenuItem(R.id.cart);
        idle();
        assertTrue(shown(home) instanceof CartItemFragment);
        RecyclerView rows = home.findViewById(R.id.recyclerViewCartItem);
        assertEquals(2, rows.getChildCount());
        // The second row shows the colour and size picked for the jeans on their detail screen.
        assertEquals("Color : Blue  Size : 28", text(rows.getChildAt(1), R.id.cart_cvs));
        // The total is 180 + 909 = 1089, and the badge counts lines, here 2.
        assertEquals("₹ 1089", text(home, R.id.total_price_show));
        assertEquals("2", text(home, R.id.cart_badge));
        // Plus, plus, minus leaves the first row at quantity 2: "180 X 2 = 360", a total of 360 +
        // 909 = 1269, and the stored totalprice updated to 360.
        click(rows.getChildAt(0), R.id.add_cart_plus);
        click(rows.getChildAt(0), R.id.add_cart_plus);
        click(rows.getChildAt(0), R.id.add_cart_minus);
        assertEquals("180 X 2 = 360", text(rows.getChildAt(0), R.id.cart_item_price));
        assertEquals("₹ 1269", text(home, R.id.total_price_show));
        assertEquals("360", cart(home).getJSONObject(0).getString("totalprice"));
        // Deleting the jeans leaves 360 and a badge of 1.
        click(rows.getChildAt(1), R.id.cart_item_delete);
        assertEquals("₹ 360", text(home, R.id.total_price_show));
        assertEquals("1", text(home, R.id.cart_badge));
        // With items in the cart, next opens the delivery form.
        home.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(shown(home) instanceof DeliveryFragment);

        // Back returns to a rebuilt cart fragment, so the list is looked up again rather than
        // reusing the old view.
        home.onBackPressed();
        idle();
        rows = home.findViewById(R.id.recyclerViewCartItem);
        click(rows.getChildAt(0), R.id.cart_item_delete);
        assertEquals("0", text(home, R.id.cart_badge));
        assertTrue(shows(home.findViewById(R.id.noitemincart), "Cart is Empty"));
        // Next on an empty cart only toasts and stays on the cart screen.
        home.findViewById(R.id.next_button).performClick();
        assertEquals("Cart is Empty", toast());
        assertTrue(shown(home) instanceof CartItemFragment);
    }

    @Test
    public void imageBranchesAndMatchRules() throws Exception {
        HomePage home = login();
        // pick an image: the picked one is stored; a second pick of another image raises the same line
        open(home, "Phone Case");
        // The phone case has three gallery images and asks for one in a dialog before adding; the
        // confirm button stores the picked image, here the third.
        RecyclerView grid = dialogList(home, R.id.addtocartbutton, R.id.imagedialrecycler);
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonokimage).performClick();
        assertTrue(cart(home).getJSONObject(0).getString("productImage").endsWith("p3_3.jpg"));
        // Buy now goes through the same image dialog; picking the first image this time still
        // leaves a single line at quantity 2.
        grid = dialogList(home, R.id.buynowbutton, R.id.imagedialrecycler);
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonokimage).performClick();
        assertEquals(1, cart(home).length());
        assertEquals("2", cart(home).getJSONObject(0).getString("productQuantity"));

        // per image: each image is its own line with the quantity picked
        open(home, "Photo Mug");
        // The mug shows a per-image list instead, each row with its own quantity, up and down
        // buttons and add button.
        RecyclerView multi = dialogList(home, R.id.addtocartbutton, R.id.multipleorderrecycler);
        // Row 1 is raised to 2 and added, row 3 is added at 1, then row 1 is added again at 2.
        // That gives three lines in all: the phone case, mug image 1 at 2 + 2 = 4 with a total of
        // 237 × 4 = 948 and a stock of 5, and mug image 3 at 1.
        click(multi.getChildAt(0), R.id.multibuttonup);
        click(multi.getChildAt(0), R.id.multiaddtocart);
        click(multi.getChildAt(2), R.id.multiaddtocart);
        click(multi.getChildAt(0), R.id.multiaddtocart);
        JSONArray lines = cart(home);
        assertEquals(3, lines.length());
        assertTrue(lines.getJSONObject(1).getString("productImage").endsWith("p4_1.jpg"));
        assertEquals("4", lines.getJSONObject(1).getString("productQuantity"));
        assertEquals("948", lines.getJSONObject(1).getString("totalprice"));
        assertEquals("5", lines.getJSONObject(1).getString("availablequantity"));
        assertEquals("1", lines.getJSONObject(2).getString("productQuantity"));
        assertEquals("3", text(home, R.id.cart_badge));

        // colour and size: another colour is another line, the same ones raise it
        open(home, "Denim Jeans");
        // The first add uses the default colour, Blue, as a new line at quantity 1. After Black is
        // selected, two adds make one Black line at quantity 2, so there are 5 lines and the badge
        // shows 5.
        home.findViewById(R.id.addtocartbutton).performClick();
        ((Spinner) home.findViewById(R.id.colorSpinner)).setSelection(1);
        idle();
        home.findViewById(R.id.addtocartbutton).performClick();
        home.findViewById(R.id.addtocartbutton).performClick();
        lines = cart(home);
        assertEquals(5, lines.length());
        assertEquals("Blue", lines.getJSONObject(3).getString("productColor"));
        assertEquals("1", lines.getJSONObject(3).getString("productQuantity"));
        assertEquals("Black", lines.getJSONObject(4).getString("productColor"));
        assertEquals("2", lines.getJSONObject(4).getString("productQuantity"));
        assertEquals("5", text(home, R.id.cart_badge));

        // colour and variant (Cotton Kurta served without sizes, with two variants): another variant is another line
        String kurta = get("manage/api/products/all/?id=8").replace("M,L,XL", ""), variants = get("manage/api/p_variant/all/?pid=2");
        server.handle("/manage/api/products/all/", r -> ShopServer.json(200, JsonParser.parseString(kurta)));
        server.handle("/manage/api/p_variant/all/", r -> ShopServer.json(200, JsonParser.parseString(variants)));
        // Variant 1 makes a line at quantity 1; two adds after selecting variant 2 make another
        // line at quantity 2, for 7 lines.
        open(home, "Cotton Kurta");
        home.findViewById(R.id.addtocartbutton).performClick();
        ((Spinner) home.findViewById(R.id.variantSpinner)).setSelection(1);
        idle();
        home.findViewById(R.id.addtocartbutton).performClick();
        home.findViewById(R.id.addtocartbutton).performClick();
        lines = cart(home);
        assertEquals(7, lines.length());
        assertEquals("1", lines.getJSONObject(5).getString("productQuantity"));
        assertEquals("2", lines.getJSONObject(6).getString("productQuantity"));
    }

    @Test
    public void addsWithAnEmptyGalleryAndWithoutAVariantAnswer() throws Exception {
        // the product's own picture stands in for the gallery; a second add raises the line
        server.handle("/manage/api/gallery/all/", r -> ShopServer.json(200, JsonParser.parseString("{\"data\":{\"gallery\":[]}}")));
        // With the variant request answering 500, the spinner never gets an adapter, which is why
        // opened is used here rather than open.
        server.handle("/manage/api/p_variant/all/", r -> ShopServer.json(500, JsonParser.parseString("{}")));
        HomePage home = login();
        opened(home, "Green Tea");
        home.findViewById(R.id.addtocartbutton).performClick();
        assertEquals("Added to Cart", toast());
        // With an empty gallery, the line's image path ends in the product's own picture, and a
        // second add raises that same line.
        assertTrue(cart(home).getJSONObject(0).getString("productImage").endsWith("gallery/p7.jpg"));
        home.findViewById(R.id.addtocartbutton).performClick();
        assertEquals("2", cart(home).getJSONObject(0).getString("productQuantity"));
        // The wishlist still refuses a duplicate without any variant data.
        home.findViewById(R.id.wishlistbutton).performClick();
        home.findViewById(R.id.wishlistbutton).performClick();
        assertEquals("Already in Wishlist", toast());
    }

    @Test
    public void stockRules() throws Exception {
        HomePage home = login();
        // An out-of-stock product only toasts; nothing is written to the cart.
        open(home, "Wireless Headphones");
        home.findViewById(R.id.addtocartbutton).performClick();
        assertEquals("Product Out Of Stock", toast());
        assertEquals(0, cart(home).length());

        open(home, "Photo Mug");
        RecyclerView multi = dialogList(home, R.id.addtocartbutton, R.id.multipleorderrecycler);
        // The second mug image has no stock, so its add button is refused.
        click(multi.getChildAt(1), R.id.multiaddtocart);
        assertEquals("Product Out Of Stock", toast());
        // Starting from 1, five ups would reach 6; the quantity stops at the stock of 5 with a
        // toast.
        for (int i = 0; i < 5; i++) {
            click(multi.getChildAt(0), R.id.multibuttonup);
        }
        assertEquals("Out of Stock", toast());
        assertEquals("5", text(multi.getChildAt(0), R.id.multiquantity));
        // Adds image 1 at 5 and image 3 at 1, then lowers image 1's quantity back to 1.
        click(multi.getChildAt(0), R.id.multiaddtocart);
        click(multi.getChildAt(2), R.id.multiaddtocart);
        for (int i = 0; i < 4; i++) {
            click(multi.getChildAt(0), R.id.multibuttondown);
        }
        // the first image's line is at its stock, whatever the line after it holds
        click(multi.getChildAt(0), R.id.multiaddtocart);
        // One more of image 1 would put its line at 6, over its stock of 5, so the add is refused.
        assertEquals("Product OutofStock", toast());
        // Image 3 at 2 raises its line to 1 + 2 = 3; a second add of 2 would go past that image's
        // stock, so it is refused and the line stays at 3.
        click(multi.getChildAt(2), R.id.multibuttonup);
        click(multi.getChildAt(2), R.id.multiaddtocart);
        click(multi.getChildAt(2), R.id.multiaddtocart);
        assertEquals("Product OutofStock", toast());
        assertEquals("5", cart(home).getJSONObject(0).getString("productQuantity"));
        assertEquals("3", cart(home).getJSONObject(1).getString("productQuantity"));

        // the cart screen's + stops at the stock of the line
        shadowOf(home).clickMenuItem(R.id.cart);
        idle();
        RecyclerView rows = home.findViewById(R.id.recyclerViewCartItem);
        // Plus on the line at 3 is refused, so the row keeps "237 X 3 = 711" and the total stays 5
        // × 237 + 711 = 1896.
        click(rows.getChildAt(1), R.id.add_cart_plus);
        assertEquals("Product Outofstock", toast());
        assertEquals("237 X 3 = 711", text(rows.getChildAt(1), R.id.cart_item_price));
        assertEquals("₹ 1896", text(home, R.id.total_price_show));
    }
}
