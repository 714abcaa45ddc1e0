/*
 * Shows the checkout summary for the stored cart and places the order in two server steps.
 * onCreateView reads the cart JSON from the "cartlist" preferences, getOrdereditems fills the list
 * and subtotal, getDeliveryPrices asks the shop's shipping endpoint for the fee, free-delivery
 * threshold, gateway and COD flag, and that callback then calls fetchAddressDetail to load the
 * saved address and keep shipping and gateway on the fragment. modelAddress is non-null only after
 * that chain has finished, so until then the two pay buttons do nothing. A button press starts
 * PostOrderTask, which posts the order header and gets an invoice id, then PostOrderItemsTask,
 * which posts each cart line under that invoice and opens the next screen.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.OrderedItemsAdapter;
import com.garnetix.Model.ModelAddress;
import com.garnetix.Model.OrderedItemsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;
import com.google.gson.JsonParser;
import com.paytm.pgsdk.PaytmPGService;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references are filled in onCreateView, while modelAddress, shipping and gateway are filled
 * later by the delivery-price callback; both background tasks are inner classes and read these
 * fields and views directly.
 */
public class PaymentFragment extends Fragment

{

    private Button backbutton;
    private Button payonline, cashondelivery, buttonpaytm;
    private TextView totalamount,
            totalamounttopaytext,
            deliverycharges,
            nottakingordersnow,
            textaddress;
    /**
     * Shared by both tasks: each HTTP call overwrites it, and PostOrderItemsTask reads whatever
     * the last item call left here after its loop.
     */
    public Response response;
    private ProgressBar progressBar;

    private ArrayList<OrderedItemsModel> orderedItemsModelArrayList;
    private RecyclerView ordereditemrecyclerview;
    private OrderedItemsAdapter orderedItemsAdapter;
    private String invoiceid;
    /**
     * Set by fetchAddressDetail; shipping is the delivery fee as shown on screen and is passed to
     * PostOrderTask as the order's shipping amount.
     */
    private String shipping, gateway;

    private LinearLayout buynowlayout;

    /**
     * Null until fetchAddressDetail runs at the end of the delivery-price callback; the click
     * handlers return early while it is null, so no order is sent before the address is loaded.
     */
    private ModelAddress modelAddress;

    PaytmPGService Service;


    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.payment_fragment_layout, container, false);
        setHasOptionsMenu(true);

        backbutton = (Button)view.findViewById(R.id.back_button);
        payonline = (Button)view.findViewById(R.id.payonlinebutton);
        cashondelivery = (Button)view.findViewById(R.id.paycashondelivery);


        totalamount = (TextView)view.findViewById(R.id.totalamounttext);
        totalamounttopaytext = (TextView)view.findViewById(R.id.totalamounttopaytext);
        nottakingordersnow = (TextView)view.findViewById(R.id.nottakingorders);
        textaddress = (TextView)view.findViewById(R.id.textaddress);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_b);

        buynowlayout = (LinearLayout)view.findViewById(R.id.buy_now_layout);


        deliverycharges = (TextView)view.findViewById(R.id.deliveryprice);



        ordereditemrecyclerview = (RecyclerView)view.findViewById(R.id.orderdereditemsrecycler);


        // The cart is kept as a JSON array string under this key; with nothing stored the default
        // "" makes new JSONArray throw, getOrdereditems catches it, and the list, totals and
        // address are never loaded, leaving the pay buttons inert.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cartlist", Context.MODE_PRIVATE);
        String cartListArray = sharedPreferences.getString("cartlistarray", "");

        // Clears static state on HomePage while this screen is open.
        HomePage.isfirsthome = false;
        HomePage.count = 0;


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        ordereditemrecyclerview.setLayoutManager(linearLayoutManager);
        // Stops the list from handling nested scroll gestures itself.
        ordereditemrecyclerview.setNestedScrollingEnabled(false);
        ordereditemrecyclerview.setItemAnimator(new DefaultItemAnimator());


        // Starts the load chain: items and subtotal first, then delivery prices, then the address.
        getOrdereditems(getActivity(), cartListArray);




        cashondelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelAddress == null) return;
                progressBar.setVisibility(View.VISIBLE);
                // "COD" is sent as PayMode with payonline false, so once the items are posted the
                // completion screen opens instead of the payment screen.
                new PostOrderTask(getActivity(), modelAddress, shipping, "COD", false).execute();

            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the button as click feedback, then pops this fragment off the back stack
                // without waiting for the animation to end.
                final AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.9F);
                AlphaAnimation buttonClick2 = new AlphaAnimation(0.8F, 1F);
                backbutton.startAnimation(buttonClick);
                backbutton.startAnimation(buttonClick2);
                buttonClick.setDuration(200);
                buttonClick.setFillAfter(true);
                buttonClick2.setDuration(200);
                buttonClick2.setFillAfter(true);
                buttonClick2.setStartOffset(buttonClick.getStartOffset() + 100);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        payonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modelAddress == null) return;
                progressBar.setVisibility(View.VISIBLE);
                // "Insta" with payonline true leads, after the items are posted, to
                // PaymentActivity with the grand total and the invoice id.
                new PostOrderTask(getActivity(), modelAddress, shipping, "Insta", true).execute();

            }
        });


        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Hides the search action from the host's menu; this callback only runs because
        // onCreateView calls setHasOptionsMenu(true).
        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(false);
    }



    public void postCartDetails(final JSONArray jsonArrayCart, final String invoiceid, final boolean payonline)
    {



    }



    /**
     * Parses the cart with Parser.parseOrderedItem and binds it to the list; getDeliveryPrices is
     * called only after the subtotal text is set, because its callback parses that text as an
     * integer.
     */
    public void getOrdereditems(final Context context, final String cartlistarray)
    {
        try
        {
            JSONArray jsonArray = new JSONArray(cartlistarray);
            orderedItemsModelArrayList = Parser.parseOrderedItem(jsonArray);
            orderedItemsAdapter = new OrderedItemsAdapter(context,  orderedItemsModelArrayList);
            ordereditemrecyclerview.setAdapter(orderedItemsAdapter);

            // The subtotal comes from a static getter on OrderedItemsModel, not from this list; it
            // must be a plain integer string or the price callback fails.
            totalamount.setText(OrderedItemsModel.getTotalpricetoshow());


            getDeliveryPrices(context);


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the shop's shipping settings with a Volley GET; the reply is handled on the main
     * thread, where it sets the fee, the grand total and which pay buttons show, then calls
     * fetchAddressDetail. Any exception in that callback, such as a non-integer subtotal, is only
     * logged, and then the address is never loaded.
     */
    public void getDeliveryPrices(final Context context)
    {

        RequestQueue requestQueue = Const.queue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url+"api/shipping.php?shop_id="+Const.Shop_id, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try
                        {
                            // All four values are read as strings; a missing key throws
                            // JSONException and ends the whole callback before any view is
                            // changed.
                            String freedeliverymoney = response.getString("Min_Order");
                            String deliveryprice = response.getString("Fee");
                            String paymentgateway = response.getString("Gateway");
                            String codenabled = response.getString("COD");






                            // Delivery is free once the cart total reaches the minimum order value
                            if(Integer.valueOf(freedeliverymoney) <= Integer.valueOf(totalamount.getText().toString()))
                            {
                                deliverycharges.setText("0");
                            }
                            else
                            {
                                deliverycharges.setText(deliveryprice);
                            }
                            // Grand total is subtotal plus the fee just shown: with Min_Order 500
                            // and Fee 40, a subtotal of 450 shows fee 40 and total 490, while a
                            // subtotal of 500 shows fee 0 and total 500.
                            totalamounttopaytext.setText(String.valueOf(Integer.parseInt(totalamount.getText().toString()) + Integer.parseInt(deliverycharges.getText().toString())));





                            // Default and Insta both hide COD here, but the COD check below always
                            // runs afterwards and sets the COD button's visibility again, so that
                            // check decides it in every case; "No" hides online payment, and with
                            // COD also "no" the not-taking-orders notice is shown.
                            if(paymentgateway.equals("Default"))
                            {
                                cashondelivery.setVisibility(View.GONE);
                            }
                            else if(paymentgateway.equals("Insta"))
                            {
                                cashondelivery.setVisibility(View.GONE);
                            }
                            else if(paymentgateway.equalsIgnoreCase("No"))
                            {
                                payonline.setVisibility(View.GONE);
                                if(codenabled.equalsIgnoreCase("no"))
                                {
                                    nottakingordersnow.setVisibility(View.VISIBLE);
                                }
                            }

                            if(codenabled.equalsIgnoreCase("no"))
                            {
                                cashondelivery.setVisibility(View.GONE);
                            }
                            else
                            {
                                cashondelivery.setVisibility(View.VISIBLE);
                            }

                            // The shipping amount passed on is the fee as shown, so it is "0" when
                            // free delivery applies.
                            fetchAddressDetail(context, deliverycharges.getText().toString(), paymentgateway);



                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            Log.e("delcharge", e.getMessage());
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only logs, so the fee, total and address
                        // stay empty, modelAddress stays null and both buttons stay inert.
                        error.printStackTrace();
                        Log.e("delres", ""+error.getMessage());

                    }
                }
        );

        requestQueue.add(jsonObjectRequest);

    }



    /**
     * Reads the address JSON array from a per-user preferences file keyed by HomePage.uid and
     * parses it with Gson's JsonParser; if the stored text is not a JSON array this throws before
     * modelAddress is set, and the calling callback's catch only logs it.
     */
    public void fetchAddressDetail(final Context context, final String shipping, final String gateway)
    {

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("delivery"+HomePage.uid, Context.MODE_PRIVATE);
        String arraytext = sharedPreferences.getString("arraytext", "");

        modelAddress = Parser.parseContactinfo(new JsonParser().parse(arraytext).getAsJsonArray());

        textaddress.setText("Address :- \n" +
                "Name : "+modelAddress.getFirstname()+" "+modelAddress.getLastname()+"\n" +
                "Address : "+modelAddress.getAddress()+"\n" +
                "State : "+modelAddress.getState()+"\n" +
                "City : "+modelAddress.getTown()+"\n" +
                "PIN Code : "+modelAddress.getPostcode()+"\n" +
                "Email : "+modelAddress.getEmail()+"\n" +
                "Mobile : "+modelAddress.getMobile()+"\n" +
                "Note : "+modelAddress.getNote());

        // Kept for the click handlers, which pass shipping to PostOrderTask.
        this.shipping = shipping;
        this.gateway = gateway;




    }




    public void postAddressDetails(final ModelAddress modelAddress, final String shipping, final String paymode, final boolean payonline)
    {

    }






    // Posts the order header, reads the invoice id and then hands the cart over to PostOrderItemsTask
    private class PostOrderTask extends AsyncTask<Void, Void, String>
    {
        private Context context;
        private ModelAddress modelAddress;
        private String shipping;
        private String paymode;
        private boolean payonline;
        /**
         * Set only when the header post succeeds, the reply has an Invoice field and the stored
         * cart parses; onPostExecute treats null here as the failure signal.
         */
        private JSONArray jsonArrayCart;
        private String invoiceid;

        public PostOrderTask(Context context, ModelAddress modelAddress, String shipping, String paymode, boolean payonline)
        {
            this.context = context;
            this.modelAddress = modelAddress;
            this.shipping = shipping;
            this.paymode = paymode;
            this.payonline = payonline;

        }



        @Override
        protected String doInBackground(Void... voids)
        {
            // The user id comes from a per-login preferences file; an empty string is sent when
            // none is stored.
            SharedPreferences sharedPreferencess = getActivity().getApplicationContext().getSharedPreferences("Login"+HomePage.uidfromlogin, Context.MODE_PRIVATE);
            String userid = sharedPreferencess.getString("uid", "");

            Log.e("uid", userid);

            try
            {
                MediaType JSON =  MediaType.parse("application/json");
                // The header is sent as form fields; invoice_total is the grand total text, so it
                // already includes the delivery fee.
                FormBody requestBody = new FormBody.Builder()
                        .add("name", modelAddress.getFirstname() + " " + modelAddress.getLastname())
                        .add("mobile", modelAddress.getMobile())
                        .add("email", modelAddress.getEmail())
                        .add("address", modelAddress.getAddress())
                        .add("city", modelAddress.getTown())
                        .add("pincode", modelAddress.getPostcode())
                        .add("domain", Const.Base_Url)
                        .add("invoice_total", totalamounttopaytext.getText().toString())
                        .add("notes", modelAddress.getNote())
                        .add("shop_id", Const.Shop_id)
                        .add("PayMode",paymode)
                        .add("user_id", userid)
                        .add("shipping", shipping)
                        .build();


                final okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(Const.Base_Url+"api/order.php")
                        .post(requestBody)
                        .build();


                OkHttpClient okHttpClient = new OkHttpClient();

                try
                {
                    // execute() blocks until the server answers, which is why this runs in
                    // doInBackground; on an IOException its text is returned and, since
                    // jsonArrayCart stays null, onPostExecute shows it as the failure.
                    response = okHttpClient.newCall(request).execute();
                    Log.e("resadd", response.body().toString());
                }
                catch (final IOException e)
                {
                    Log.v("sss",e.getMessage());
                    e.printStackTrace();
                    return e.toString();
                }

                // A non-2xx status skips the invoice and cart reads, leaving jsonArrayCart null,
                // and the status message is returned as the failure text.
                if(response.isSuccessful())
                {
                    String mResponse = response.body().string();
                    JSONObject jsonObject = new JSONObject(mResponse);

                    // A reply without Invoice throws here; the outer catch only logs it, so
                    // jsonArrayCart stays null and the failure path runs.
                    invoiceid = jsonObject.getString("Invoice");


                    // The cart is read again from preferences rather than from the adapter list,
                    // so each posted line carries every price field of the stored JSON object.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                    String cartListArray = sharedPreferences.getString("cartlistarray", "");


                    jsonArrayCart = new JSONArray(cartListArray);

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            return response.message();
        }

        @Override
        protected void onPostExecute(String s) {

            // no invoice: the header failed, s tells why
            if(jsonArrayCart==null)
            {
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), AfterOrderCompletedFragment.class).putExtra("failure", s));
                return;
            }
            // Item lines go out only after the header has produced an invoice id, since each line
            // is posted under it.
            new PostOrderItemsTask(context, jsonArrayCart, invoiceid, payonline).execute();



        }
    }




    // Posts every cart item for the invoice, then opens the payment or order-completed screen
    private class PostOrderItemsTask extends AsyncTask<Void, Void, String>
    {
        private Context context;
        private JSONArray jsonArray;
        private String invoiceid;
        private boolean payonline;
        /**
         * Holds the last error met in the loop; one failed item makes it non-null and later
         * successes never clear it.
         */
        private String failure;

        public PostOrderItemsTask(Context context, JSONArray jsonArray, String invoiceid, boolean payonline )
        {
            this.context = context;
            this.jsonArray = jsonArray;
            this.invoiceid = invoiceid;
            this.payonline = payonline;

        }




        @Override
        protected String doInBackground(Void... voids)
        {

            // One request per cart item, in order, to the same order endpoint as the header, told
            // apart by invoice_id; a failed item does not stop the loop.
            for(int i=0; i<jsonArray.length(); i++)
            {
                try
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    try
                    {
                        MediaType JSON =  MediaType.parse("application/json");
                        // Line amounts are unit values times quantity: actualPrice 120 with
                        // productQuantity 3 sends price 360, and the discount, tax and prime
                        // fields are scaled the same way. Every such field must be an integer
                        // string, or parseInt throws, the item is skipped and failure is set.
                        // image is sent with the gallery URL prefix removed.
                        FormBody requestBody = new FormBody.Builder()
                                .add("invoice_id", invoiceid)
                                .add("product_id", jsonObject.getString("productId"))
                                .add("product_name", jsonObject.getString("productName"))
                                .add("quantity",jsonObject.getString("productQuantity"))
                                .add("price", String.valueOf(Integer.parseInt(jsonObject.getString("actualPrice")) *Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .add("user_per", jsonObject.getString("user_per"))
                                .add("user_dis", String.valueOf( Integer.parseInt(jsonObject.getString("user_dis_cost")) *Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .add("admin_per", jsonObject.getString("admin_per"))
                                .add("admin_dis", String.valueOf( Integer.parseInt(jsonObject.getString("admin_dis_cost")) *Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .add("shop_id", jsonObject.getString("shop_id"))
                                .add("cgst", String.valueOf( Integer.parseInt(jsonObject.getString("cgst_price")) *Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .add("sgst", String.valueOf( Integer.parseInt(jsonObject.getString("sgst_price")) *Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .add("variant", jsonObject.getString("productVariant"))
                                .add("color", jsonObject.getString("productColor"))
                                .add("size", jsonObject.getString("productscale"))
                                .add("image", jsonObject.getString("productImage").replace(Const.Base_Url+"manage/uploads/gallery/", "").trim())
                                .add("prime",String.valueOf( Integer.parseInt(jsonObject.getString("primebenifitprice")) * Integer.parseInt(jsonObject.getString("productQuantity"))))
                                .build();

                        final okhttp3.Request request = new okhttp3.Request.Builder()
                                .url(Const.Base_Url+"api/order.php")
                                .post(requestBody)
                                .build();


                        OkHttpClient okHttpClient = new OkHttpClient();



                        try
                        {
                            Log.e("rimage", jsonObject.getString("productImage").replace(Const.Base_Url+"manage/uploads/gallery/", "").trim());
                            response = okHttpClient.newCall(request).execute();


                            // The body is parsed only to log it; a reply that is not JSON throws
                            // JSONException, which the outer handler turns into failure.
                            JSONObject jsonObject1 = new JSONObject(response.body().string());
                            Log.e("rorder", jsonObject1.toString());

                        } catch (IOException e) {
                            Log.v("sss", e.getMessage());
                            e.printStackTrace();
                            failure = e.toString();
                        }

                        // A non-2xx status records its message as failure but the loop goes on
                        // with the next item.
                        if (response.isSuccessful())
                        {
                            Log.e("o"+0, response.message());

                        }
                        else
                        {
                            failure = response.message();
                        }



                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        failure = e.toString();
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    e.getMessage();
                }
            }

            // onPostExecute ignores this value and decides by failure and payonline instead.
            return response.body().toString();
        }

        @Override
        protected void onPostExecute(String s) {

            progressBar.setVisibility(View.GONE);
            // a line not stored: the order is not complete, so neither payment nor thanks
            if(failure!=null)
            {
                startActivity(new Intent(getActivity(), AfterOrderCompletedFragment.class).putExtra("failure", failure));
            }
            else if(payonline)
            {
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                intent.putExtra("name",modelAddress.getFirstname()+" "+modelAddress.getLastname());
                intent.putExtra("email", modelAddress.getEmail());
                intent.putExtra("price", totalamounttopaytext.getText().toString());
                intent.putExtra("phone", modelAddress.getMobile().trim());
                intent.putExtra("purpose", invoiceid);
                intent.putExtra("from","order");
                intent.putExtra("invoiceid", invoiceid);
                startActivity(intent);
            }
            else
            {
                // Cash on delivery goes straight to the completion screen with a cashondelivery
                // marker and the invoice id.
                Intent intent = new Intent(getActivity(), AfterOrderCompletedFragment.class);
                intent.putExtra("cashondelivery","cashondelivery");
                intent.putExtra("invoiceid", invoiceid);
                startActivity(intent);
            }
        }
    }


}
