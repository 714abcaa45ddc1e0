/*
 * Shows the prime-membership information page and starts the sign-up flow. onCreateView binds the
 * views and hides both sign-up buttons for users that HomePage.isprime marks as prime. Both
 * buttons do the same thing: read name, mobile and uid from the "Login"+HomePage.uidfromlogin
 * preferences and call getreferralinfo. That method fetches the user's sponsor from sponsor.php.
 * When the reply holds both sponsor fields, it opens BecomePrimeMemberFragment with the sponsor
 * and user details as arguments.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import org.json.JSONObject;

public class PrimeMemberShipFragment extends Fragment {

    TextView textView,textView1,textView2,textView3,textView4;
    ImageView imageView;
    Button  button, buttonn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.primemembership_fragment,container,false);
        textView=view.findViewById(R.id.primemembership_header);
        imageView=view.findViewById(R.id.primemembership_imageview);
        textView1=view.findViewById(R.id.primemembership_maintext1);
        textView2=view.findViewById(R.id.primemembership_maintext2);
        textView3=view.findViewById(R.id.primemembership_maintext3);
        textView4=view.findViewById(R.id.primemembership_maintext4);
        button=view.findViewById(R.id.primemembership_button);
        buttonn=view.findViewById(R.id.primemembership_buttonn);

        // For prime members neither button is shown, so getreferralinfo cannot be started from
        // this page.
        if(HomePage.isprime) {
            button.setVisibility(View.GONE);
            buttonn.setVisibility(View.GONE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the second button, this path catches exceptions such as a null activity
                // and shows the message in a toast.
                try {

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
                    // name and uid default to "User" and mobile to "" when no login was saved, so
                    // a missing login still sends a request with these values.
                    String username = sharedPreferences.getString("name", "User");
                    String mobilee = sharedPreferences.getString("mobile", "");
                    String userid = sharedPreferences.getString("uid", "User");

                    getreferralinfo(getActivity(), mobilee, userid, username);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

                }
            }
        });


        buttonn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
                String username = sharedPreferences.getString("name", "User");
                String mobilee = sharedPreferences.getString("mobile", "");
                String userid = sharedPreferences.getString("uid", "User");

                // This repeats the first button's lookup and call, without the try/catch.
                getreferralinfo(getActivity(),mobilee,userid,username);
            }
        });

        return view;

    }



    public void getreferralinfo(final Context context, final String mobilee, final String userid,final String username) {
        // userid and mobile are inserted into the query as given, so uid 42 and mobile 9876543210
        // give ".../api/sponsor.php?user_id=42&mobile=9876543210".
        String url = Const.Base_Url + "api/sponsor.php?user_id=" + userid + "&mobile=" + mobilee;

        RequestQueue requestQueue = Const.queue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Both keys are required: getString throws when either is missing, which jumps
                    // to the catch and asks the user to log in again.
                    String sponsorName =response.getString("sponsorName");
                    String sponsorMobile =response.getString("sponsorMobile");

                    BecomePrimeMemberFragment becomePrimeMemberFragment=new BecomePrimeMemberFragment();

                    Bundle bundle=new Bundle();

                    // The next fragment receives five string arguments under the keys sponsorName,
                    // sponsorMobile, useruid, usermobile and username.
                    bundle.putString("sponsorName",sponsorName);
                    bundle.putString("sponsorMobile",sponsorMobile);
                    bundle.putString("useruid",userid);
                    bundle.putString("usermobile",mobilee);
                    bundle.putString("username",username);

                    becomePrimeMemberFragment.setArguments(bundle);

                    // If the fragment was detached before the reply, getActivity() returns null
                    // and the resulting exception lands in the same catch.
                    FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.fragment_container,becomePrimeMemberFragment);
                    // Adding to the back stack under "registermemberprime" lets back return to
                    // this page.
                    fragmentTransaction.addToBackStack("registermemberprime");
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    Toast.makeText(context, e.getMessage()+" Logout and then Login again" , Toast.LENGTH_LONG).show();
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors show the same log-in-again hint, after the error's
                // message, which may be "null".
                Toast.makeText(context, error.getMessage()+" Logout and then Login again", Toast.LENGTH_LONG).show();
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

}
