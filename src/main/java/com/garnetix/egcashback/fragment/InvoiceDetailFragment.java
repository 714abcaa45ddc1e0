/*
 * Shows one invoice: it reads the invoice id, order timestamp and status from the fragment
 * arguments, colours a step tracker or a single end-state badge for that status, and hides the
 * return area when the order is over three days old or in a closed state. The line items come from
 * a Volley GET and are bound to a RecyclerView through InvoiceDetailAdapter. The cancel and return
 * buttons open the same dialog layout and differ only in the status code they post, "can" or
 * "rep". sendCancleOrReturn posts that code with OkHttp on a new thread and shows the server's
 * "message" back on the UI thread. giveDate and getDateDiff together give the order's age in whole
 * days.
 */
package com.garnetix.egcashback.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.InvoiceDetailAdapter;
import com.garnetix.Model.InvoiceDetailModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;
import com.tree.rh.ctlib.CT;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailFragment extends Fragment {

    /**
     * The recycler, its adapter and the backing list; the adapter and list are replaced each time
     * setInvoiceDetailItems gets a successful response.
     */
    RecyclerView invoicedetailrecycler;
    InvoiceDetailAdapter invoiceDetailAdapter;
    ArrayList<InvoiceDetailModel> invoiceDetailModelArrayList;
    /**
     * Reassigned every time a cancel or return dialog opens, so the OK handler always reads the
     * note from the dialog that is currently showing.
     */
    private Button okbuttoninvoicedetail, canclebuttoninvoicedetail;
    private EditText invoicedetailedittext;
    private Button cancle;
    private Button refund;
    private ImageView pending,packed,shipped,delivered,completed;
    private LinearLayout linearLayout,canclelayout;

    private TextView pendingtext;
    private TextView packedText;
    private TextView shippedtext;
    private ImageView cancleimage;
    /**
     * Written by the background thread in sendCancleOrReturn and read straight after on that same
     * thread; nothing on the UI thread reads it.
     */
    public Response response;
    private TextView cancletext,deliveredtext,completedtext;
    /**
     * Set by the parse in onCreateView; finalString stays null if the argument timestamp cannot be
     * parsed.
     */
    private Date datee;
    private String finalString;
    /**
     * Connector bars between adjacent tracker steps, coloured together with the later step they
     * lead to.
     */
    private View penpacview,pacshipview,shipdeliveredview,deliveredcompletedview;
    private RelativeLayout returnrelativelayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.invoice_detail_layout, container, false);
        invoicedetailrecycler= (RecyclerView) v.findViewById(R.id.invoicedetailrecycler);
        pending= (ImageView) v.findViewById(R.id.pendingimage);
        packed= (ImageView) v.findViewById(R.id.packedimage);
        shipped= (ImageView) v.findViewById(R.id.shippedimage);
        delivered= (ImageView) v.findViewById(R.id.deliveredimage);
        completed= (ImageView) v.findViewById(R.id.completedimage);
        pendingtext=(TextView)v.findViewById(R.id.pendingtextview);
        packedText=(TextView)v.findViewById(R.id.packedtextview);
        shippedtext=(TextView)v.findViewById(R.id.shippedtextview);
       // The step tracker row; end states hide it and show canclelayout with one badge instead.
       linearLayout=(LinearLayout)v.findViewById(R.id.linlay);
        cancle= (Button) v.findViewById(R.id.cancle_button);
        refund= (Button) v.findViewById(R.id.returnbutton);
        returnrelativelayout=(RelativeLayout)v.findViewById(R.id.returnrelativelayout);
        cancleimage=(ImageView) v.findViewById(R.id.cancleimage);
        cancletext=(TextView)v.findViewById(R.id.cancelledtextview);
        deliveredtext=(TextView)v.findViewById(R.id.deliveredtextview);
        completedtext=(TextView)v.findViewById(R.id.completedtextview);

        penpacview= v.findViewById(R.id.penpacview);
        canclelayout=(LinearLayout)v.findViewById(R.id.canclelay);
        pacshipview=v.findViewById(R.id.pacshipview);
        shipdeliveredview=v.findViewById(R.id.shipdeliveredview);
        deliveredcompletedview=v.findViewById(R.id.delicompview);

        //recycler view

        invoicedetailrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoicedetailrecycler.setItemAnimator( new DefaultItemAnimator());
        // Nested scrolling is turned off, so the list does not run its own nested scroll inside a
        // scrolling parent.
        invoicedetailrecycler.setNestedScrollingEnabled(false);

        // The arguments must carry "invoice", "date" and "status"; status.equals below is called
        // without a null check.
        Bundle bundle=this.getArguments();
        String invoice=bundle.getString("invoice");
        String date=bundle.getString("date");

        Log.e("invoice",invoice);

        // The argument is expected as date plus time; it is reduced to the date alone so the time
        // of day cannot shift the day count. For example, 23:59:59 on one day and 00:00:00 on the
        // next are one second apart, but become one full day apart once the time is dropped.
        @SuppressLint("SimpleDateFormat")
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            datee = formatter.parse(date);
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
            finalString = output.format(datee);

        }catch (Exception e){
            // On a parse failure finalString stays null; getDateDiff then catches the error and
            // returns 0, so the return area stays visible.
            e.printStackTrace();
        }


        // Age of the order in days: today minus the order date, both in "yyyy-MM-dd".
        long datediff=getDateDiff(new SimpleDateFormat("yyyy-MM-dd"),finalString,giveDate());

        Log.e("datefiff", String.valueOf(datediff));

        // Only ages above 3 hide the return area; an order exactly 3 days old keeps it.
        if (datediff>3){
            returnrelativelayout.setVisibility(View.GONE);
        }


        String status=bundle.getString("status");

        // Cancelled and Replace orders lose the return area whatever their age; these checks run
        // before the tracker chain.
        if (status.equals("Cancelled")){
            returnrelativelayout.setVisibility(View.GONE);
        }

        if (status.equals("Replace")){
            returnrelativelayout.setVisibility(View.GONE);
        }

        // The chain is cumulative: each later status colours every earlier step, its own step and
        // the connector leading into it. Pending and Accepted both colour only the first step. A
        // status that matches no branch leaves the tracker as the layout defines it.
        if (status.equals("Pending")){

            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));
        }

        else if (status.equals("Accepted")){

            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));

        }

        else if (status.equals("Packed")){


            // Packed: the first two steps plus the connector between them.
            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));
            packed.setImageResource(R.drawable.packedgreen);
            packedText.setTextColor(getResources().getColor(R.color.btn_background));
            penpacview.setBackgroundColor(getResources().getColor(R.color.btn_background));

        }

        else if (status.equals("Shipped")){


            // Shipped: three steps and two connectors.
            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));
            packed.setImageResource(R.drawable.packedgreen);
            packedText.setTextColor(getResources().getColor(R.color.btn_background));
            penpacview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            shipped.setImageResource(R.drawable.shippednewgreen);
            shippedtext.setTextColor(getResources().getColor(R.color.btn_background));
            pacshipview.setBackgroundColor(getResources().getColor(R.color.btn_background));

        }

        else if (status.equals("Delivered")){


            // Delivered: four steps and three connectors.
            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));
            packed.setImageResource(R.drawable.packedgreen);
            packedText.setTextColor(getResources().getColor(R.color.btn_background));
            penpacview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            shipped.setImageResource(R.drawable.shippednewgreen);
            shippedtext.setTextColor(getResources().getColor(R.color.btn_background));
            pacshipview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            delivered.setImageResource(R.drawable.deliveredgreen);
            deliveredtext.setTextColor(getResources().getColor(R.color.btn_background));
            shipdeliveredview.setBackgroundColor(getResources().getColor(R.color.btn_background));



        }
        else if (status.equals("Complete")){

            // Complete: all five steps and all four connectors.
            pending.setImageResource(R.drawable.pendinggreen);
            pendingtext.setTextColor(getResources().getColor(R.color.btn_background));
            packed.setImageResource(R.drawable.packedgreen);
            packedText.setTextColor(getResources().getColor(R.color.btn_background));
            penpacview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            shipped.setImageResource(R.drawable.shippednewgreen);
            shippedtext.setTextColor(getResources().getColor(R.color.btn_background));
            pacshipview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            delivered.setImageResource(R.drawable.deliveredgreen);
            deliveredtext.setTextColor(getResources().getColor(R.color.btn_background));
            shipdeliveredview.setBackgroundColor(getResources().getColor(R.color.btn_background));
            completed.setImageResource(R.drawable.completedgreen);
            completedtext.setTextColor(getResources().getColor(R.color.btn_background));
            deliveredcompletedview.setBackgroundColor(getResources().getColor(R.color.btn_background));


        }

        else if (status.equals("Cancelled")){

            // End states replace the tracker with a single badge: image, label, 25-unit text and a
            // colour for that state.
            linearLayout.setVisibility(View.GONE);
            canclelayout.setVisibility(View.VISIBLE);
            cancleimage.setImageResource(R.drawable.cancelledorange);
            cancletext.setText("Cancelled");
            cancletext.setTextSize(25);
            cancletext.setTextColor(Color.parseColor("#D3902B"));
        }

        else if (status.equals("Rejected")){
            // Rejected, Refundded and Replace also hide the return area from inside the chain.
            returnrelativelayout.setVisibility(View.GONE);

            linearLayout.setVisibility(View.GONE);
            canclelayout.setVisibility(View.VISIBLE);
            cancleimage.setImageResource(R.drawable.rejectedred);
            cancletext.setTextSize(25);
            cancletext.setText("Rejected");
            cancletext.setTextColor(Color.parseColor("#D30C11"));

        }

        else if (status.equals("Refundded")){

            returnrelativelayout.setVisibility(View.GONE);

            linearLayout.setVisibility(View.GONE);
            canclelayout.setVisibility(View.VISIBLE);
            cancletext.setTextSize(25);
            cancleimage.setImageResource(R.drawable.refundedblue);
            cancletext.setText("Refunded");
            cancletext.setTextColor(Color.parseColor("#1537D3"));

        }

        else if (status.equals("Replace")){

            returnrelativelayout.setVisibility(View.GONE);

            linearLayout.setVisibility(View.GONE);
            canclelayout.setVisibility(View.VISIBLE);
            cancleimage.setImageResource(R.drawable.cancelledorange);
            cancletext.setText("Replace");
            cancletext.setTextSize(25);
            cancletext.setTextColor(Color.parseColor("#D3902B"));
            returnrelativelayout.setVisibility(View.GONE);

        }


        // Starts the asynchronous fetch of line items; the status is handed to the adapter.
        setInvoiceDetailItems(getActivity(),invoice,status);


        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A short press flash: fade out to 10% opacity over 200 ms, then fade back in.
                AlphaAnimation fadeout = new AlphaAnimation(1.0f, 0.1f);
                AlphaAnimation fade = new AlphaAnimation(0.1f, 1.0f);

                cancle.startAnimation(fadeout);
                cancle.startAnimation(fade);

                fadeout.setDuration(200);
                fadeout.setFillAfter(true);
                fade.setDuration(200);

                fade.setFillAfter(true);
                // fadeout's start offset defaults to zero, so fade begins 100 ms in.
                fade.setStartOffset(100 + fadeout.getStartOffset());


                // The dialog can be dismissed by touching outside it, which sends nothing.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setCanceledOnTouchOutside(true);

                View cancleandreplace = LayoutInflater.from(getActivity()).inflate(R.layout.cancleorreplaceview, null);


                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(cancleandreplace);

                // These look up views inside the dialog's content, so they must run after
                // setContentView.
                invoicedetailedittext= (EditText) dialog.findViewById(R.id.eittextcancleorreturn);
               canclebuttoninvoicedetail=(Button)dialog.findViewById(R.id.cancle_buttoninvoicedetail);
                okbuttoninvoicedetail=(Button)dialog.findViewById(R.id.okbuttoninvoicedetail);

                dialog.show();

                okbuttoninvoicedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The user's mobile number, read from the preferences file named "Login"
                        // plus the current uid, is sent as user_id; an empty string goes out if
                        // none is stored.
                        String mob = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE).getString("mobile", "");
String note=invoicedetailedittext.getText().toString();
                        String id= Const.Shop_id;


                        // "can" is the status code for a cancel request; it shadows the outer
                        // status only inside this handler.
                        String status="can";
                        sendCancleOrReturn(status,invoice,mob,note,id);

                        // The dialog closes straight away; the server's reply arrives later as a
                        // message from the background thread.
                        dialog.dismiss();
                    }
                });

                canclebuttoninvoicedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            }
        });



        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlphaAnimation fadeout = new AlphaAnimation(1.0f, 0.1f);
                AlphaAnimation fade = new AlphaAnimation(0.1f, 1.0f);

                refund.startAnimation(fadeout);
                refund.startAnimation(fade);

                fadeout.setDuration(200);
                fadeout.setFillAfter(true);
                fade.setDuration(200);

                fade.setFillAfter(true);
                fade.setStartOffset(100 + fadeout.getStartOffset());


                final Dialog dialog = new Dialog(getActivity());
                dialog.setCanceledOnTouchOutside(true);

                // Only the return dialog sets a title; the cancel dialog has none.
                dialog.setTitle("Please Mention reason");

                View cancleandreplace = LayoutInflater.from(getActivity()).inflate(R.layout.cancleorreplaceview, null);


                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(cancleandreplace);

                // As in the cancel dialog, the shared fields are rebound to this dialog's views.
                invoicedetailedittext= (EditText) dialog.findViewById(R.id.eittextcancleorreturn);
                canclebuttoninvoicedetail=(Button)dialog.findViewById(R.id.cancle_buttoninvoicedetail);
                okbuttoninvoicedetail=(Button)dialog.findViewById(R.id.okbuttoninvoicedetail);

                dialog.show();

                okbuttoninvoicedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String mob = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE).getString("mobile", "");
                        String note=invoicedetailedittext.getText().toString();
                        String id= Const.Shop_id;


                        // "rep" is the status code for a return request; everything else matches
                        // the cancel flow.
                        String status="rep";
                        sendCancleOrReturn(status,invoice,mob,note,id);

                        dialog.dismiss();
                    }
                });

                canclebuttoninvoicedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            }
        });


        return v;
    }

    /**
     * GETs the details of one invoice, filtered by invoice_id. On success the response is parsed
     * into models and a fresh adapter carrying the status is set on the recycler; a JSON error or
     * network error is only logged, so the list stays empty.
     */
    public void setInvoiceDetailItems(final Context context, String filter, final String status) {

        String url = Const.Base_Url +"manage/api/invoice_details/all/?X-Api-Key=YOUR_API_KEY&field=invoice_id&filter="+(filter);

        // The request goes through the queue returned by Const.queue for this context.
        RequestQueue requestQueue= Const.queue(context);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Expects {"data":{"invoice_details":[...]}}; a missing key throws
                    // JSONException, which is caught below.
                    JSONArray invoicearray=response.getJSONObject("data").getJSONArray("invoice_details");
                    invoiceDetailModelArrayList= Parser.parseInvoiceDetailList(invoicearray);



                    invoiceDetailAdapter=new InvoiceDetailAdapter(context,invoiceDetailModelArrayList,status);
                    invoicedetailrecycler.setAdapter(invoiceDetailAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }}

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Arguments in order: status code, order id, user mobile, note and api id. The request runs on
     * a new plain thread because execute blocks, and Android does not allow network calls on the
     * main thread. Every result, including IO failure, is shown as a message on the UI thread.
     */
    public void sendCancleOrReturn(final String retorcanale, final String orderid, final  String userid, final String note, final String apiid){

        new Thread(){
            @Override
            public void run() {
                MediaType FORM = MediaType.parse("application/json");
                // The five fields are sent as a form-encoded body built by FormBody.
                RequestBody body = new FormBody.Builder()
                        .add("order_id",orderid)
                        .add("user_id",userid)
                        .add("status",retorcanale)
                        .add("note",note)
                        .add("api_id",apiid)
                        .build();
                Request request = new Request.Builder()
                        .url(Const.Base_Url+"api/order_status.php")
                        .post(body)
                        .build();

                // A new client is built for every call.
                OkHttpClient client = new OkHttpClient();

                try {
                    // Blocks until the server answers or an IOException is thrown.
                    response = client.newCall(request).execute();
                } catch (IOException e) {
                    // On an IO failure the exception text is shown on the UI thread, and the
                    // method returns before reading any response.
                    getActivity().runOnUiThread(new Runnable() { public void run() {
                    new CT.Builder(getActivity(), e.getMessage())
                            .textCol(Color.BLACK)
                            .backCol(Color.BLACK)
                            .borderCol(Color.BLACK)
                            .borderWidth(20)
                            .gravity(Gravity.CENTER)
                            .duration(5000)
                            .radius(0, 0, 0, 0)
                            .show();
                    }});

                    e.printStackTrace();
                    return;
                }

                // isSuccessful covers 2xx codes. Both branches read a JSON "message" from the body
                // and show it; if the body is not JSON or has no message, that is only logged.
                if (response.isSuccessful()) {


                    Log.e("successmessage", response.message());

                    try {
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        JSONObject Jobject = new JSONObject(response.body().string());
                        String message=Jobject.getString("message");

                        // Views may only be touched on the main thread, so the message is posted
                        // there with runOnUiThread.
                        getActivity().runOnUiThread(new Runnable() { public void run() {
                        new CT.Builder(getActivity(), message)
                                .textCol(Color.BLACK)
                                .backCol(Color.BLACK)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.CENTER)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                        }});


                    } catch (Exception e) {

                        e.printStackTrace();
                    }


                }
                else {
                    JSONObject Jobject = null;
                    try {
                        // Error replies are expected to carry the same {"message": ...} shape as
                        // successful ones.
                        Jobject = new JSONObject(response.body().string());
                        String message=Jobject.getString("message");

                        getActivity().runOnUiThread(new Runnable() { public void run() {
                        new CT.Builder(getActivity(), message)
                                .textCol(Color.BLACK)
                                .backCol(Color.BLACK)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.CENTER)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                        }});


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }


            }
        }.start();


    }

    //for numberDaysOfDifference (current date - order date )

    public String giveDate()
    {
        // Today's date in the device's default time zone, in the same pattern as finalString, so
        // getDateDiff parses both alike.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        return format1.format(cal.getTime());
    }

    /**
     * Parses both strings with the given format and subtracts oldDate from newDate, so the result
     * is negative when oldDate is the later one. Any parse failure, including a null string,
     * returns 0. For example, dates five days apart differ by 432,000,000 ms, which gives 5.
     */
    public static long getDateDiff(SimpleDateFormat format, String oldDate, String newDate) {
        try {
            // The conversion truncates toward zero; 2.5 days' worth of milliseconds gives 2.
            return TimeUnit.DAYS.convert(format.parse(newDate).getTime() - format.parse(oldDate).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
