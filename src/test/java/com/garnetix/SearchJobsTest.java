/*
 * Checks the product search opened from the home screen's search box and the filter screen
 * launched from it. Each search types into the box and waits for the result line to show the
 * expected count. names() then reads the adapter's model list so the order can be compared. The
 * first test also sends one query to a second, slow server so that its reply lands after a later
 * query, and checks that the later results stay. The filter tests pick a category, an optional
 * sub-category and brand, and a sort, then check the narrowed, ordered names, including a category
 * row reused for one with no children.
 */
package com.garnetix;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.garnetix.Adapter.SearchProductHomeAdapter;
import com.garnetix.Model.SearchProductHomeModel;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.FilterActivity;
import com.garnetix.egcashback.fragment.SearchProductsHomeFragment;

import org.junit.Test;

import java.net.URL;

import server.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search from the home screen's search box, and the filter screen. */
public class SearchJobsTest extends AppTestBase {

    /**
     * Set by openSearch, and every other helper reads it, so each test calls openSearch first.
     */
    private HomePage home;

    /** Opens search from the home screen's search box. */
    private void openSearch() {
        home = (HomePage) start(null);
        home.findViewById(R.id.searchhome).performClick();
        idle();
        assertTrue(shown(home) instanceof SearchProductsHomeFragment);
    }

    private void search(String text, int results) {
        type(home, R.id.searchsearch, text);
        results(results);
    }

    private void results(int count) {
        // The test waits on the screen's own result line rather than the list, so a count of 0 is
        // matched the same way as any other.
        waitFor(() -> text(home, R.id.searchresulttext).equals("Search Results : " + count + " products"));
    }

    /** The product names the search list shows, in order. */
    private String names() {
        StringBuilder names = new StringBuilder();
        // This reads the adapter's backing list rather than the views, so rows that are not laid
        // out still count. An empty list gives an empty string.
        for (SearchProductHomeModel model : ((SearchProductHomeAdapter) ((RecyclerView) home.findViewById(R.id.search_page_recyclerview_home)).getAdapter()).searchProductHomeModelArrayList) {
            names.append(model.getProductName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void typingListsTheMatchingProducts() throws Exception {
        openSearch();
        search("cotton", 2);
        assertEquals("Cotton T-Shirt;Cotton Kurta;", names());
        search("no such thing", 0);
        assertEquals("", names());

        // typed fast, an earlier query (sent to a server busy for a moment) answers after a later one
        ShopServer busy = ShopServer.start(0);
        // The busy handler holds every reply for 1500 ms. The extra thread sends it one request
        // first, and the 200 ms sleep gives that request time to arrive.
        busy.handle("/busy", r -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return ShopServer.json(200, "done");
        });
        new Thread(() -> {
            try {
                new URL(busy.url() + "busy").openStream().close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        Thread.sleep(200);
        // Only the typed c goes to the busy server. Base_Url is switched back before cotton, so
        // that query is answered at once by the test server.
        Const.Base_Url = busy.url();
        type(home, R.id.searchsearch, "c");
        Const.Base_Url = server.url();
        search("cotton", 2);
        // 2000 ms outlasts the 1500 ms delay, so the stale reply for c has come back by now, and
        // the names must still be the cotton results.
        Thread.sleep(2000);
        idle();
        assertEquals("Cotton T-Shirt;Cotton Kurta;", names());
        busy.stop();
    }

    /** Opens the filter screen, picks Clothing (and its sub-category, a brand), a sort, and applies it. */
    private void filter(int subcategory, int brand, int sort, int results) {
        // The helper leaves the filter screen through its ok button and then checks the count on
        // the search screen, so it can be called again and again.
        home.findViewById(R.id.filterbutton).performClick();
        Activity filter = follow(home);
        assertTrue(filter instanceof FilterActivity);
        RecyclerView categories = filter.findViewById(R.id.filtercategoryrecycler), brands = filter.findViewById(R.id.filterbrandrecycler);
        // all categories: the brands of every category; Clothing: its sub-categories and brands
        waitFor(() -> count(categories) == 3 && count(brands) == 7);
        // Row 0 is Clothing. Clicking it narrows the brands from 7 to 2 and fills its own
        // sub-category list with 2 rows.
        categories.getChildAt(0).performClick();
        RecyclerView subcategories = categories.getChildAt(0).findViewById(R.id.subcategoryrecyclerfilter);
        waitFor(() -> count(subcategories) == 2 && count(brands) == 2);
        idle();
        // A negative index skips that pick, while sort is taken as a position in the sort spinner.
        if (subcategory >= 0) {
            subcategories.getChildAt(subcategory).performClick();
            idle();
        }
        if (brand >= 0) {
            brands.getChildAt(brand).performClick();
            // Clothing's row, bound again as scrolling does, keeps the brand
            ShopJobsTest.row(categories, 0);
        }
        ((Spinner) filter.findViewById(R.id.sortspinner)).setSelection(sort);
        filter.findViewById(R.id.okbutton).performClick();
        assertTrue(filter.isFinishing());
        results(results);
    }

    @Test
    public void filterNarrowsByCategorySubCategoryAndBrandAndSorts() {
        openSearch();
        // An empty query lists all 8 products.
        search("", 8);
        // Clothing alone with sort 1 leaves 3 products, in this order.
        filter(-1, -1, 1, 3);
        assertEquals("Cotton T-Shirt;Cotton Kurta;Denim Jeans;", names());
        // Sub-category 0 with sort 2 leaves 2 products, and the two cotton items come in the
        // reverse of their order under sort 1.
        filter(0, -1, 2, 2);
        assertEquals("Cotton Kurta;Cotton T-Shirt;", names());
        search("cotton", 2);
        // Brand 1 combined with the cotton query leaves only the kurta.
        filter(-1, 1, 0, 1);
        assertEquals("Cotton Kurta;", names());
    }

    @Test
    public void filterCategoryWithoutChildrenShowsNoneOnAReusedRow() {
        openSearch();
        home.findViewById(R.id.filterbutton).performClick();
        RecyclerView categories = follow(home).findViewById(R.id.filtercategoryrecycler);
        waitFor(() -> count(categories) == 3);
        // one row shows Clothing's children, then is reused for Accessories, which has none
        RecyclerView.ViewHolder row = categories.getAdapter().createViewHolder(categories, 0);
        RecyclerView children = row.itemView.findViewById(R.id.subcategoryrecyclerfilter);
        categories.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        waitFor(() -> count(children) == 2);
        categories.getAdapter().bindViewHolder(row, 2);
        row.itemView.performClick();
        // Accessories has no children, so the child list must lose its adapter rather than keep
        // Clothing's 2 rows.
        waitFor(() -> children.getAdapter() == null);
    }
}
