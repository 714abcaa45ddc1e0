/*
 * Shows a fixed order-completed screen by inflating one layout, with no state or listeners.
 */
package com.garnetix.egcashback.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnetix.R;

public class OrderCompletedFragment extends Fragment {


    public OrderCompletedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager, not
        // the inflater.
        return inflater.inflate(R.layout.order_completed_view, container, false);
    }


}
