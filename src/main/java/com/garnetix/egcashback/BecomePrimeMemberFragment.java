/*
 * Shows the sponsor and user from the fragment arguments, plus the prime membership price. A tap
 * on the buy button starts PaymentActivity with the buyer's name, phone and price, the email from
 * the user's login prefs, and fixed purpose and origin extras.
 */
package com.garnetix.egcashback;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnetix.R;
import com.garnetix.egcashback.fragment.PaymentActivity;

/**
 * Prime membership purchase, opened by PrimeMemberShipFragment with the sponsor and the user:
 * shows them and the price, and the buy button sends the purchase to PaymentActivity.
 */
public class BecomePrimeMemberFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.become_prime_member_layout, container, false);
        // The arguments must carry sponsorName, sponsorMobile, username, usermobile and useruid. A
        // missing bundle throws NullPointerException, and a missing key shows "null" in the
        // labels.
        final Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.sponsorname)).setText("Sponsor : " + bundle.getString("sponsorName"));
        ((TextView) view.findViewById(R.id.sponsormobile)).setText("Sponsor Mobile : " + bundle.getString("sponsorMobile"));
        ((TextView) view.findViewById(R.id.primeusername)).setText("Name : " + bundle.getString("username"));
        ((TextView) view.findViewById(R.id.primeusermobile)).setText("Mobile : " + bundle.getString("usermobile"));
        ((TextView) view.findViewById(R.id.primeprice)).setText("\u20b9 " + getString(R.string.prime_membership_price));
        Button buybutton = view.findViewById(R.id.buyprimebutton);

        buybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prefs file name ends with HomePage.uidfromlogin, so the email read here is
                // the one saved for the logged-in user; a missing key yields "".
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                intent.putExtra("name", bundle.getString("username"));
                intent.putExtra("email", sharedPreferences.getString("email", ""));
                // The same string resource is both shown and charged, so changing it updates both.
                intent.putExtra("price", getString(R.string.prime_membership_price));
                intent.putExtra("phone", bundle.getString("usermobile"));
                intent.putExtra("purpose", "Prime Membership");
                intent.putExtra("from", "prime");
                // The user's uid is sent as the invoice id.
                intent.putExtra("invoiceid", bundle.getString("useruid"));
                startActivity(intent);
            }
        });
        return view;
    }
}
