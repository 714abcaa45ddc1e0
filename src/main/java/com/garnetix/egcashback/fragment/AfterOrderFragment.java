/*
 * Fragment that inflates the after-order layout and fills its text view with a "jsonorder" string,
 * shown as "no data found" by default. Like CartItemFragment, it resets HomePage.isfirsthome and
 * HomePage.count when its view is created.
 */
package com.garnetix.egcashback.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnetix.R;
import com.garnetix.egcashback.HomePage;

public class AfterOrderFragment extends Fragment {

    private TextView textView;
    private Button buttonnext,buttonback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.after_order_layout, container, false);
        textView=view.findViewById(R.id.afterordertext);
        Bundle bundle=new Bundle();

        String s=bundle.getString("jsonorder","no data found");
        textView.setText(s);
        // The home page flags are reset each time this view is built.
        HomePage.isfirsthome = false;
        HomePage.count = 0;
        return view;
    }
}
