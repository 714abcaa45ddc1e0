/*
 * Shows the stored wishlist in a vertical RecyclerView. onCreateView inflates the layout, saves
 * the list, total and empty-notice views in static fields, resets two HomePage statics, and fills
 * the list from preferences. parseDetailProductsRecycler can be called again later to rebuild the
 * adapter, and setTotaltext writes a rupee-prefixed total into the most recently created total
 * view.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Adapter.WishlistAdapter;
import com.garnetix.R;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The wishlist screen, like the cart beside it: the JSON array under "wishlistarray" in the
 * "wishlist" preferences. The views are static so that WishlistAdapter and Parser can reach them.
 */
public class WishlishFragment extends Fragment {
    /**
     * Being static, these refer to the views of the last instance to run onCreateView, and they
     * stay null until one has.
     */
    private static TextView noiteminwishlist;
    private static RecyclerView recyclerView;
    private static TextView totaltext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wishlist_layout, container, false);
        // These HomePage statics are set on every creation of this view, before the list is
        // filled.
        HomePage.isfirsthome = false;
        HomePage.count = 0;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewWishlist);
        totaltext = (TextView) view.findViewById(R.id.wishlist_total_price);
        noiteminwishlist = (TextView) view.findViewById(R.id.noiteminwishlist);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        parseDetailProductsRecycler(getActivity());
        return view;
    }

    /**
     * Rebuilds the list from the stored wishlist. The empty-wishlist notice shows by default, so a
     * never-saved wishlist ("", which throws) keeps it.
     */
    public void parseDetailProductsRecycler(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("wishlist", Context.MODE_PRIVATE);
            // Stored text that is present but malformed also lands in the catch, which leaves the
            // current adapter and notice unchanged.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("wishlistarray", ""));
            WishlistAdapter wishlistAdapter = new WishlistAdapter(context, Parser.parseWishlistItem(jsonArray));
            // The notice shows only when parsing yields zero items, for example a stored "[]", and
            // is hidden otherwise.
            noiteminwishlist.setVisibility(wishlistAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(wishlistAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, "250" is shown as "₹ 250". This needs onCreateView to have run, because
     * totaltext is null before then.
     */
    public static void setTotaltext(String total) {
        WishlishFragment.totaltext.setText("\u20b9 " + total);
    }
}
