/*
 * Lists the signed-in user's invoices. On view creation it reads the mobile number stored in the
 * "Login" plus uid preferences, uses it as the client_id filter of a Volley GET, and binds the
 * parsed list to a RecyclerView through InvoiceAdapter. Failures are only logged, so the list
 * stays empty.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.InvoiceAdapter;
import com.garnetix.Model.InvoiceModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceFragment extends Fragment {

    /**
     * The recycler, its adapter and the backing list; the adapter and list are replaced on each
     * successful response.
     */
    RecyclerView invoicerecycler;
    InvoiceAdapter invoiceAdapter;
    ArrayList<InvoiceModel> invoiceModelArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.invoice_layout, container, false);
        invoicerecycler= (RecyclerView) v.findViewById(R.id.invoicerecycler);
        invoicerecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoicerecycler.setItemAnimator( new DefaultItemAnimator());
        invoicerecycler.setNestedScrollingEnabled(false);




        // If no mobile is stored this is an empty string, and the request still goes out with an
        // empty filter.
        String mob = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE).getString("mobile", "");
        setInvoiceItems(getActivity(),mob);

        return v;
    }

    public void setInvoiceItems(final Context context, String filter) {

        // Invoices are filtered on client_id, which here is the user's mobile number.
        String url = Const.Base_Url + "manage/api/invoices/all/?X-Api-Key=YOUR_API_KEY&field=client_id&filter=" + (filter);

        RequestQueue requestQueue = Const.queue(context);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // Expects {"data":{"invoices":[...]}}; a missing key throws JSONException,
                    // which is caught and logged.
                    JSONArray invoicearray = response.getJSONObject("data").getJSONArray("invoices");
                    invoiceModelArrayList = Parser.parseInvoiceList(invoicearray);


                    invoiceAdapter = new InvoiceAdapter(context, invoiceModelArrayList);
                    invoicerecycler.setAdapter(invoiceAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();


                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure is only printed; the recycler keeps whatever adapter
                // it had, none on first load.
                error.printStackTrace();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }
}
