/*
 * Exercises the shop screens inside HomePage: the home strips and the grids their buttons open,
 * the category tree, the product grid, and the product detail with its variants and selectors.
 * Lists are read by creating and binding each row through the list's adapter, so rows that are off
 * screen still count and a reused holder can be checked. loaded and opened wait for an adapter, or
 * for a fragment together with its view, and openGrid and grid chain these starting from the home
 * fragment. Some tests delay a reply on the test server, or save and restart the activity, to
 * check answers that arrive late.
 */
package com.garnetix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garnetix.Adapter.ImageProductDetailAdapter;
import com.garnetix.Adapter.Large_home_category_Adapter;
import com.garnetix.Adapter.SliderAdapter;
import com.garnetix.Model.ProductModel;
import com.garnetix.Utils.LinePagerIndicatorDecoration;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.NavHomeFragment;
import com.garnetix.egcashback.fragment.CategoryFragment;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.SearchProductsHomeFragment;
import com.garnetix.egcashback.fragment.ShowProductsFragment;
import com.garnetix.egcashback.fragment.SubCategoryFragment;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The static helpers are package-visible so that other tests can reuse them; the filter test uses
 * row.
 */
public class ShopJobsTest extends AppTestBase {

    /** Row i of list as its adapter builds and binds it. */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        // A fresh holder of row i's own view type is created and bound, so row i need not be on
        // screen and the list's laid-out children are left alone.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** One holder of list bound to row from, then reused for row to, as scrolling does. */
    static View rebound(RecyclerView list, int from, int to) {
        RecyclerView.Adapter a = list.getAdapter();
        // The holder takes the view type of row from. Binding it again to row to must then undo
        // anything that from set, such as an out-of-stock band.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(from));
        a.bindViewHolder(h, from);
        a.bindViewHolder(h, to);
        return h.itemView;
    }

    /** The text of view id in every row of list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // The loop runs to getItemCount, so it covers every item in the adapter, not just the
        // laid-out rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), id));
        return out;
    }

    RecyclerView loaded(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Callers treat the arrival of an adapter as the list's data having loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    <T extends Fragment> T opened(HomePage home, Class<T> type) {
        // Both checks are needed, because a fragment can already be the one shown while its view
        // is not yet created.
        waitFor(() -> type.isInstance(shown(home)) && shown(home).getView() != null);
        return type.cast(shown(home));
    }

    /** Opens the grid of the home button id and returns it once loaded. */
    RecyclerView openGrid(HomePage home, int button) {
        // The test waits for home with its view first, because a back press from an earlier grid
        // may still be returning to it.
        waitFor(() -> shown(home) instanceof NavHomeFragment && shown(home).getView() != null);
        shown(home).getView().findViewById(button).performClick();
        return loaded(opened(home, ShowProductsFragment.class).getView(), R.id.recyclerViewShowProduct);
    }

    /** The names in the grid that the home button id opens under title; then back home. */
    List<String> grid(HomePage home, int button, String title) {
        List<String> names = texts(openGrid(home, button), R.id.show_products_name);
        // Each grid shows its source title in productfrom. Going back afterwards returns to home,
        // ready for the next call.
        assertEquals(title, text(shown(home).getView(), R.id.productfrom));
        home.onBackPressed();
        return names;
    }

    static HashSet<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    @Test
    public void homeShowsEachStripFromTheServerAndItsButtonsOpenGrids() {
        HomePage home = (HomePage) start(null);
        NavHomeFragment f = opened(home, NavHomeFragment.class);
        // The deal-of-the-day adapter being set is taken as the sign that the strips have arrived
        // before they are read.
        waitFor(() -> f.recyclerViewDealOftheDay.getAdapter() != null);
        ViewPager banner = f.view.findViewById(R.id.viewPager);
        assertTrue(banner.getAdapter() instanceof SliderAdapter);
        // There is one dot per banner slide, three in all.
        assertEquals(3, f.llPagerDots.getChildCount());
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0).findViewById(R.id.imageslidercecy)).getDrawable() != null);
        assertEquals(4, new HashSet<>(texts(f.recyclerViewNewProducts, R.id.newproducts_name)).size());
        // a row of a sold-out product, reused for one in stock, drops the badge
        for (List<? extends ProductModel> strip : Arrays.asList(f.newProductModelArrayList, f.dealOfTheDayModelArrayList)) {
            // Row 0 is made sold out and row 1 in stock in both strips. Rebinding 0 and then 1
            // checks that the band is hidden again.
            strip.get(0).setQuantityInStock("0");
            strip.get(1).setQuantityInStock("5");
        }
        assertEquals(View.GONE, rebound(f.recyclerViewNewProducts, 0, 1).findViewById(R.id.outofstocktext).getVisibility());
        assertEquals(View.GONE, rebound(f.recyclerViewDealOftheDay, 0, 1).findViewById(R.id.outofstocktext).getVisibility());
        // The names are compared as sets because the order of the tiles is not fixed.
        assertEquals(set("Clothing", "Grocery", "Accessories"), new HashSet<>(texts(f.recyclerViewCategory, R.id.categoryname)));
        assertTrue(f.HomeLargeCat.getAdapter() instanceof Large_home_category_Adapter);
        assertEquals(set("Clothing", "Grocery", "Accessories"), new HashSet<>(texts(f.HomeLargeCat, R.id.categoryname)));
        assertEquals(set("Cotton T-Shirt", "Phone Case", "Wireless Headphones", "Green Tea"), new HashSet<>(texts(f.recuclerViewTopSellingProducts, R.id.topsellingproducts_name)));
        assertEquals(4, f.recyclerView2.getAdapter().getItemCount());
        // containsAll is used because the strip may show fewer than all three deals.
        assertTrue(set("Cotton T-Shirt", "Basmati Rice", "Denim Jeans").containsAll(texts(f.recyclerViewDealOftheDay, R.id.dealoftheday_name)));

        // Each grid call opens a grid, reads it and backs out, so these four calls run one after
        // another from home.
        assertEquals(set("Cotton T-Shirt", "Basmati Rice", "Denim Jeans"), new HashSet<>(grid(home, R.id.deal_of_thed_button, "Deal of the Day")));
        // New products and all products both list the 8 products.
        assertEquals(8, grid(home, R.id.new_products_button, "New Products").size());
        assertEquals(8, grid(home, R.id.viewmorebelownewproduct, "All Products").size());
        assertEquals(set("Cotton T-Shirt", "Phone Case", "Wireless Headphones", "Green Tea"), new HashSet<>(grid(home, R.id.top_selling_products_button, "Top Selling Products")));
        waitFor(() -> shown(home) instanceof NavHomeFragment && shown(home).getView() != null);
        shown(home).getView().findViewById(R.id.searchhome).performClick();
        opened(home, SearchProductsHomeFragment.class);
    }

    @Test
    public void categoriesOpenTheirChildrenOrTheirProducts() {
        HomePage home = (HomePage) start(null);
        drawer(home, R.id.nav_categories);
        RecyclerView cats = loaded(opened(home, CategoryFragment.class).getView(), R.id.navcategory_recview);
        assertEquals(Arrays.asList("Clothing", "Grocery", "Accessories"), texts(cats, R.id.category_nav_name));
        // row builds a separate view, and clicking it still starts loading Clothing's children.
        row(cats, 0).performClick();
        // the reply comes after the app went to the background, and Clothing's children show on return
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, new Bundle());
        idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
        RecyclerView subs = loaded(opened(home, SubCategoryFragment.class).getView(), R.id.sub_categoryrecyclerview);
        assertEquals(Arrays.asList("Men", "Women"), texts(subs, R.id.subcategory_nav_name));
        // Row 1 is Women, which opens the product grid titled Women and holding only Denim Jeans.
        row(subs, 1).performClick();
        View grid = opened(home, ShowProductsFragment.class).getView();
        assertEquals("Women", text(grid, R.id.productfrom));
        assertEquals(Arrays.asList("Denim Jeans"), texts(loaded(grid, R.id.recyclerViewShowProduct), R.id.show_products_name));
        // a leaf on the home page's tiles: Accessories has no children
        drawer(home, R.id.nav_home);
        NavHomeFragment f = opened(home, NavHomeFragment.class);
        waitFor(() -> f.recyclerViewCategory.getAdapter() != null);
        List<String> tiles = texts(f.recyclerViewCategory, R.id.categoryname);
        // The position of the tile is looked up by name, because the tile order is not fixed.
        row(f.recyclerViewCategory, tiles.indexOf("Accessories")).performClick();
        View leaf = opened(home, ShowProductsFragment.class).getView();
        assertEquals("Accessories", text(leaf, R.id.productfrom));
        assertEquals(Arrays.asList("Phone Case", "Photo Mug", "Wireless Headphones"), texts(loaded(leaf, R.id.recyclerViewShowProduct), R.id.show_products_name));
        // a large tile with children
        home.onBackPressed();
        NavHomeFragment again = opened(home, NavHomeFragment.class);
        waitFor(() -> again.HomeLargeCat.getAdapter() != null);
        // Grocery has children, so its large tile opens the sub-category list Rice and Beverages
        // rather than a grid.
        row(again.HomeLargeCat, texts(again.HomeLargeCat, R.id.categoryname).indexOf("Grocery")).performClick();
        assertEquals(Arrays.asList("Rice", "Beverages"), texts(loaded(opened(home, SubCategoryFragment.class).getView(), R.id.sub_categoryrecyclerview), R.id.subcategory_nav_name));
    }

    /** Taps the product name in list and returns the detail screen once it shows that product. */
    View detail(HomePage home, RecyclerView list, String name) {
        // The helper waits for both the name and the terms text containing Delivery, so its
        // callers read a filled-in detail screen.
        row(list, texts(list, R.id.show_products_name).indexOf(name)).performClick();
        View d = opened(home, ProductDetailFragment.class).getView();
        waitFor(() -> text(d, R.id.productname).equals(name) && text(d, R.id.descriptionwarranty).contains("Delivery"));
        return d;
    }

    @Test
    public void gridShowsTheProductsOfItsUrlAndATapOpensDetail() throws Exception {
        HomePage home = (HomePage) start(null);
        RecyclerView list = openGrid(home, R.id.top_selling_products_button);
        View tee = row(list, texts(list, R.id.show_products_name).indexOf("Cotton T-Shirt"));
        // 20% off 499 gives the price of 399, and the prime price shown is 359.
        assertEquals("Price : ₹ 399", text(tee, R.id.show_products_Price));
        assertEquals("Prime : ₹ 359", text(tee, R.id.showproducts_primeprice));
        assertEquals("MRP 499 (20% off)", text(tee, R.id.showproduct_Mrp));
        assertFalse(tee.findViewById(R.id.outofstocktext).isShown());
        // Wireless Headphones is out of stock, so its band is visible.
        assertEquals(View.VISIBLE, row(list, texts(list, R.id.show_products_name).indexOf("Wireless Headphones")).findViewById(R.id.outofstocktext).getVisibility());
        // the variants answer after the user has gone back from the detail
        server.handle("/manage/api/p_variant/all/", r -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return ShopServer.json(200, JsonParser.parseString("{\"data\":{\"p_variant\":[]}}"));
        });
        detail(home, list, "Cotton T-Shirt");
        home.onBackPressed();
        Thread.sleep(600);
        idle();
        assertTrue(shown(home) instanceof ShowProductsFragment);
    }

    @Test
    public void detailShowsPricesImagesVariantsAndTerms() {
        HomePage home = (HomePage) start(null);
        View d = detail(home, openGrid(home, R.id.deal_of_thed_button), "Basmati Rice");
        Spinner variants = d.findViewById(R.id.variantSpinner);
        waitFor(() -> variants.getAdapter() != null);
        // the variants, reversed, the first applied
        assertTrue(variants.isShown());
        // The variants come reversed, so 1 kg is listed first and its prices are applied straight
        // away.
        assertEquals(Arrays.asList("1 kg", "5 kg"), Arrays.asList(variants.getAdapter().getItem(0), variants.getAdapter().getItem(1)));
        assertEquals("MRP 350 (10% off)", text(d, R.id.productmrp));
        // 10% off 350 gives 315.
        assertEquals("Price : ₹ 315", text(d, R.id.productprice));
        assertEquals("Prime : ₹ 299", text(d, R.id.primeprice));
        variants.setSelection(1);
        idle();
        // Picking 5 kg switches all three figures. 12% off 1600 is 1408, and 1408 less 5% is 1338,
        // the same figures as the Const price rules.
        assertEquals("MRP 1600 (12% off)", text(d, R.id.productmrp));
        assertEquals("Price : ₹ 1408", text(d, R.id.productprice));
        assertEquals("Prime : ₹ 1338", text(d, R.id.primeprice));
        // A product with variants hides the colour and size selectors.
        assertFalse(d.findViewById(R.id.colorSpinner).isShown() || d.findViewById(R.id.sizeSpinner).isShown());
        RecyclerView images = loaded(d, R.id.imagerecyclerview);
        assertTrue(images.getAdapter() instanceof ImageProductDetailAdapter);
        assertEquals(2, images.getAdapter().getItemCount());
        // These two images carry the line indicator, while the headphones checked in the next test
        // get no decoration.
        assertTrue(images.getItemDecorationAt(0) instanceof LinePagerIndicatorDecoration);
        waitFor(() -> images.getChildCount() > 0 && ((ImageView) images.getChildAt(0).findViewById(R.id.productdetailimageview)).getDrawable() != null);
        assertEquals("Warranty: Not applicable\nReturn: No Returns\nBrand: Golden Farm\nCancle: No Cancles\nDelivery: Free Delivery for order above 500",
                text(d, R.id.descriptionwarranty));
        assertEquals("Aged long-grain basmati rice.", text(d, R.id.shorttext).trim());
        // The reviews and description buttons swap which texts are shown.
        d.findViewById(R.id.button_reviews).performClick();
        assertTrue(d.findViewById(R.id.reviewTextview).isShown());
        assertFalse(d.findViewById(R.id.descriptionwarranty).isShown() || d.findViewById(R.id.shorttext).isShown());
        d.findViewById(R.id.button_description).performClick();
        assertTrue(d.findViewById(R.id.descriptionwarranty).isShown() && d.findViewById(R.id.shorttext).isShown());
        // View more shows the full description and changes its own label to View Less.
        d.findViewById(R.id.viewmoretext).performClick();
        assertTrue(d.findViewById(R.id.productDescriptionTextview).isShown());
        assertEquals("View Less", text(d, R.id.viewmoretext));
    }

    @Test
    public void detailSelectorsFollowTheProductAndStockZeroShowsTheBand() {
        HomePage home = (HomePage) start(null);
        RecyclerView list = openGrid(home, R.id.new_products_button);
        View tee = detail(home, list, "Cotton T-Shirt");
        Spinner colours = tee.findViewById(R.id.colorSpinner), sizes = tee.findViewById(R.id.sizeSpinner);
        // Cotton T-Shirt has colours and sizes, so those spinners show. Its variant spinner is
        // still hidden once it has an adapter.
        assertTrue(colours.isShown() && sizes.isShown());
        assertEquals(Arrays.asList("Red", "Blue"), Arrays.asList(colours.getAdapter().getItem(0), colours.getAdapter().getItem(1)));
        // Each size entry is padded with two spaces on each side.
        assertEquals("  Size - M  ", sizes.getAdapter().getItem(1));
        waitFor(() -> ((Spinner) tee.findViewById(R.id.variantSpinner)).getAdapter() != null);
        assertFalse(tee.findViewById(R.id.variantSpinner).isShown());
        home.onBackPressed();
        // After going back, the grid's list is looked up again before the next tap.
        list = loaded(opened(home, ShowProductsFragment.class).getView(), R.id.recyclerViewShowProduct);
        RecyclerView images = loaded(detail(home, list, "Wireless Headphones"), R.id.imagerecyclerview);
        // The headphones get no indicator decoration, and their image row shows the out-of-stock
        // band.
        assertEquals(0, images.getItemDecorationCount());
        assertEquals(View.VISIBLE, row(images, 0).findViewById(R.id.outofstocktext).getVisibility());
    }
}
