/*
 * Shows the signed-in user's earnings totals and a list of bonus entries filtered by a date range,
 * each fetched with a Volley GET request. The user id and mobile number come from the per-login
 * preferences, and the mobile number also serves as the PayTo filter for the list. Two date
 * pickers write yyyy-MM-dd strings into the from and to labels, and the search button sends
 * whatever text those labels hold. On creation the totals are requested once, and the list is
 * loaded with the from label's current text and today's date. Responses arrive asynchronously and
 * write straight into the views.
 */
package com.garnetix.egcashback.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.EarningsAdapter;
import com.garnetix.Model.EarningsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EarningFragment extends Fragment {
    private TextView totalearning, availablebalance, fromtext, totext;
    private RecyclerView earningrecycler;
    private Button btnsearch;

    /**
     * Both pickers share this calendar, so choosing a from date also changes the date the to
     * picker opens on, and vice versa.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private EarningsAdapter earningsAdapter;
    /**
     * Replaced, together with a new adapter, on every list response that parses.
     */
    private ArrayList<EarningsModel> earningsModelArrayList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.earning_layout, container, false);
        totalearning = v.findViewById(R.id.totalearn);
        availablebalance = v.findViewById(R.id.balanceavailable);
        fromtext = v.findViewById(R.id.fromtextview);
        earningrecycler = v.findViewById(R.id.earningrecyclerview);
        totext = v.findViewById(R.id.totextview);
        btnsearch = v.findViewById(R.id.btnsearchearning);

        earningrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        earningrecycler.setNestedScrollingEnabled(false);
        earningrecycler.setItemAnimator(new DefaultItemAnimator());


        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences(
                "Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
        // The empty defaults mean both requests go out with an empty id or mobile when nothing was
        // stored for this login.
        String id = prefs.getString("uid", "");
        String mobile = prefs.getString("mobile", "");
        prefs.getString("name", "");

        // code displays the total earning & balance
        prsedashboard(getActivity(), id, mobile);

        // code to get from date
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The picker's monthOfYear and Calendar.MONTH are both zero-based, so a picked
                // month value of 2 is shown as "03".
                fromtext.setText(updateLabel());
            }
        };

        // code to search transcation on different from and to date
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String from = fromtext.getText().toString();
                String to = totext.getText().toString();
                // The label text goes into the query unchanged, so a label that was never picked
                // sends its layout text.
                parseEarningdata(getActivity(), from, to, mobile);

            }
        });

        // code to get to date
        final DatePickerDialog.OnDateSetListener dateto = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                totext.setText(updateLabel());

            }
        };

        // navigate to date picker container from date
        fromtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // navigate to date picker container to date
        totext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getActivity(), dateto, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Initial list load, with today from giveDate as the upper bound and the from label's
        // current text as the lower bound.
        parseEarningdata(getActivity(), fromtext.getText().toString(), giveDate(), mobile);
        return v;
    }

    // code give current date in required format
    public String giveDate() {
        // Uses the default locale, unlike updateLabel's Locale.US; both produce the yyyy-MM-dd
        // pattern.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    // code to parse the user Stats
    public void prsedashboard(Context context, String id, String mobile) {
        RequestQueue requestQueue = Const.queue(context);
        // Builds the query from the stored id and mobile. The response is handled on the main
        // thread, which is what lets the callback set the labels directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Const.Base_Url + "api/user.php?user_id=" + id + "&mobile=" + mobile,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The te and tb keys are read as strings and prefixed with the rupee
                            // sign. A missing key throws and is printed, and the label keeps its
                            // earlier text.
                            String totalearnings = response.getString("te");
                            totalearning.setText("₹ " + totalearnings);
                            String availablebalanceearn = response.getString("tb");
                            availablebalance.setText("₹ " + availablebalanceearn);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures are only printed, so the totals keep whatever
                        // text they had.
                        error.printStackTrace();
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Formats the shared calendar, so it returns whichever date either picker set last.
     */
    private String updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        return sdf.format(myCalendar.getTime());
    }

    public void parseEarningdata(Context context, String from, String to, String mobile) {
        RequestQueue requestQueue = Const.queue(context);
        // Requests at most 1000 entries starting at offset 0, filtered by PayTo and the two date
        // bounds.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                Const.Base_Url + "manage/api/refBonus/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&PayTo=" + mobile + "&from=" + from + "&to=" + to,
                null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Expects an array at data.refBonus. The parsed list backs a fresh
                            // adapter on the recycler, replacing any earlier results.
                            JSONArray refBonus = response.getJSONObject("data").getJSONArray("refBonus");
                            earningsModelArrayList = Parser.parseNavEarning(refBonus);
                            earningsAdapter = new EarningsAdapter(context, earningsModelArrayList);
                            earningrecycler.setAdapter(earningsAdapter);
                        } catch (JSONException e) {
                            // Malformed or missing JSON is printed, and the previously shown list
                            // stays in place.
                            e.printStackTrace();
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures are only printed, so the recycler keeps its last
                        // adapter.
                        error.printStackTrace();
                    }
                }
        );
        requestQueue.add(jsonObjectRequest);
    }
}
