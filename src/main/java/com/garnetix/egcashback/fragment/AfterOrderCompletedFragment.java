/*
 * Shows the result screen after checkout and picks its message from the launching intent's extras.
 * A cash-on-delivery extra, or a JSON order with status "success" and from "order", clears the
 * saved cart in the "cartlist" preferences and resets the home page count to "0". A JSON order
 * with any other from value is treated as a prime-membership purchase. Successful card orders and
 * membership purchases both report the order id to the server through postOrderIdtoWeb. A failure
 * extra is shown only when no JSON order was passed. The continue button and the back key both
 * open HomePage.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;

import org.json.JSONObject;

public class AfterOrderCompletedFragment extends AppCompatActivity {
    TextView textView;
    Button continueshopping;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_order_completed_fragment);
        textView= findViewById(R.id.afterordertext);
        continueshopping=findViewById(R.id.continueshop);
        Intent intent=getIntent();
        try {
            // orderid is set only from the JSON order, while the text shown to the user always
            // uses the separate invoiceid extra.
            String orderid = null,cashondelivery=null,invoiceid=null;
            String jsond=intent.getStringExtra("jsonorder");
            String failure=intent.getStringExtra("failure");
            String from=intent.getStringExtra("from");
            invoiceid=intent.getStringExtra("invoiceid");
            cashondelivery=intent.getStringExtra("cashondelivery");

                // Any non-null value selects cash on delivery, because the value itself is never
                // read.
                if(cashondelivery!=null){
                    textView.setText("Thank You For Shopping with us Payment Mode Cash On delivery Accepted \nYour Order-id is : "+invoiceid);
                    SharedPreferences sharedPreferences=getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    // An empty string is what CartItemFragment's next button treats as an empty
                    // cart, the same as "[]".
                    editor.putString("cartlistarray","");
                    editor.commit();
                    HomePage.setCount(getApplicationContext(),"0");
                }

                // This check is independent of the cash-on-delivery branch, so if both extras are
                // present the text set below replaces the cash-on-delivery message.
                if (jsond != null) {
                    JSONObject jsonObject1 = new JSONObject(jsond);
                    orderid = jsonObject1.getString("orderId");
                    String status = jsonObject1.getString("status");
                    // Any from value other than "order" takes the prime branch, so that branch
                    // also posts the order id.
                    if (from.equals("order")) {
                        // For any status other than "success", the text is left as it was, the
                        // cart is kept and nothing is posted.
                        if (status.equals("success")) {
                            textView.setText("Thank You For Shopping with us Your Payment was Successful\nYour Order-id is : "+invoiceid);
                            SharedPreferences sharedPreferences = getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("cartlistarray", "");
                            editor.commit();
                            HomePage.setCount(getApplicationContext(),"0");
                            postOrderIdtoWeb(orderid, getApplicationContext());
                        }

                    } else {
                        //become prime
                       postOrderIdtoWeb(orderid, getApplicationContext());
                        textView.setText("Thank You For Becoming Our Prime Member Continue Shopping and Get Discount Upto 5% to 50% off");
                    }
                }
                else if(failure!=null){
                    // For example, a failure of "Payment cancelled" is displayed as "Payment
                    // cancelled" followed by a line break and "Try Again Later".
                    textView.setText(failure+" \nTry Again Later");
                }

            // The listener is attached at the end of the try block, so an exception thrown
            // earlier, such as a JSON parse error, leaves the button without a listener.
            continueshopping.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent startnewactivity=new Intent(AfterOrderCompletedFragment.this,HomePage.class);
                startActivity(startnewactivity);
                }
            });
        }
        catch (Exception e){}

    }/// oncreate end

    /**
     * Sends a GET request that appends orderId directly to the query string as payment_request_id.
     * The response and any error are only logged, so the screen does not depend on the outcome.
     * The caller passes the application context, which does not hold on to this activity.
     */
    public void postOrderIdtoWeb(String orderId,final Context context){
        RequestQueue requestQueue= Const.queue(context);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, Const.Base_Url+"thankyous.php?payment_request_id="+orderId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resorder",response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ordererror",""+error.getMessage());
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and HomePage is then started as a new
        // screen.
        super.onBackPressed();
        startActivity(new Intent(this,HomePage.class));
    }

}
