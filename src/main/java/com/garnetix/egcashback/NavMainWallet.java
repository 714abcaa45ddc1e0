/*
 * Shows the signed-in user's main wallet: a total figure from one server call and a list of
 * balance entries from another. onCreateView inflates the layout and reads uid and mobile from the
 * "Login"+HomePage.uidfromlogin preferences. It then starts two independent asynchronous requests:
 * prsedashboard (Volley) fills the total text, and a Retrofit call fills the RecyclerView and
 * hides the progress bar. Neither request waits for the other, so the total and the list can
 * appear in either order.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.NavCityFragAdapter;
import com.garnetix.Adapter.NavMainWalletAdapter;
import com.garnetix.Model.CpCity;
import com.garnetix.Model.CpNavMainWallet;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavMainWallet extends Fragment implements NavCityFragAdapter.ClickCallBack {

    RecyclerView recyclerView;
    private ProgressBar progressBar;
    public String balance;
    public TextView total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_mainwallet,container,false);
        recyclerView = v.findViewById(R.id.recyclerView_wallet);
        progressBar=v.findViewById(R.id.progress_bar);
        total=v.findViewById(R.id.total);

        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(Const.Base_Url+"manage/api/wallet_user").build();

        // Missing entries fall back to empty strings, so a user with no saved login still triggers
        // both requests with blank values.
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String mobilee = sharedPreferences.getString("mobile", "");
        String username = sharedPreferences.getString("name", "");

        prsedashboard(getActivity(),uid,mobilee);

        RegisterApi register = restAdapter.create(RegisterApi.class);

        Map<String,String> hashMap=new HashMap<>();

        SharedPreferences sharedPreferences_ = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);

        // The uid is the only parameter, sent under the key "filter"; it is read a second time
        // from the same preferences file.
        hashMap.put("filter",sharedPreferences_.getString("uid",""));

        register.mainWallet(hashMap, new Callback<CpNavMainWallet>() {
            @Override
            public void success(CpNavMainWallet cpNavMainWallet, Response response) {
                // balance takes the first entry's value only when the list is non-empty; otherwise
                // it keeps what it held before, which is null on a fresh fragment.
                if (!cpNavMainWallet.getCpWalletData().getw_balance().isEmpty())
                    balance= cpNavMainWallet.getCpWalletData().getw_balance().get(0).getWBalance();
                // The adapter gets the whole list even when it is empty, with this fragment passed
                // as its second argument.
                recyclerView.setAdapter(new NavMainWalletAdapter(cpNavMainWallet.getCpWalletData().getw_balance(),NavMainWallet.this));
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void failure(RetrofitError error) {
               progressBar.setVisibility(View.GONE);
                // A network failure with no HTTP response has a null getResponse(), so the toast
                // reads "error:null".
                Toast.makeText(getContext(), "error:"+ error.getResponse(), Toast.LENGTH_SHORT).show();
            }
        });


         return v;

    }

    @Override
    public void onItemClicked(CpCity cpCity) {

    }
    public void prsedashboard(Context context, String uid, String mobilee){
        // uid and mobile are inserted into the query as given, so uid 42 and mobile 9876543210
        // give ".../api/user.php?user_id=42&mobile=9876543210".
        String url = Const.Base_Url+"api/user.php?user_id="+uid+"&mobile="+mobilee;
        RequestQueue requestQueue= Const.queue(context);

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the "wallet" field is used; if it is missing, the JSONException is
                    // caught and the total text stays as laid out.
                    total.setText(response.getString("wallet"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
