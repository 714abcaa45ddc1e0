/*
 * Shows the signed-in user's shop wallet as a RecyclerView plus a total. onCreateView reads the
 * uid from the "Login"+HomePage.uidfromlogin preferences and sends it with a field name to the
 * wallet_shop endpoint through Retrofit. On success it hands the returned balance list to
 * NavMainShopAdapter, hides the progress bar and sets the total.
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

import com.garnetix.Adapter.NavMainShopAdapter;
import com.garnetix.Model.CpNavShopWallet;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavShopWallet extends Fragment {

    RecyclerView recyclerView;
    private ProgressBar progressBar;

    TextView total;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_shopwallet,container,false);
        recyclerView = v.findViewById(R.id.recyclerView_shop);
        progressBar=v.findViewById(R.id.progress_bar);
        total=v.findViewById(R.id.total);
        RestAdapter restAdapter=new RestAdapter.Builder().setEndpoint(Const.Base_Url+"manage/api/wallet_shop").build();
        RegisterApi registerApi=restAdapter.create(RegisterApi.class);

        Map<String,String> hashMap=new HashMap<>();

        SharedPreferences sharedPreferences_ = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);

        hashMap.put("field","user_id");
        // The request carries two pairs, "field"="user_id" and "filter"=uid; the uid is an empty
        // string when no login was stored.
        hashMap.put("filter",sharedPreferences_.getString("uid",""));

        registerApi.mainShop(hashMap, new Callback<CpNavShopWallet>() {
            @Override
            public void success(CpNavShopWallet cpNavShopWallet, Response response) {

                String all= response.getBody().toString();
                // The list is shown and the progress bar hidden before the total is touched, so a
                // bad total cannot undo them.
                recyclerView.setAdapter(new NavMainShopAdapter(cpNavShopWallet.getCpShopData().gets_balance(),NavShopWallet.this));
                progressBar.setVisibility(View.GONE);

                try{
                    // A null or failing total is swallowed here and only leaves the total text
                    // unchanged.
                    total.setText(cpNavShopWallet.getTotal().toString());
                }catch (Exception e){

                }


                all=response.getBody().toString();


            }

            @Override
            public void failure(RetrofitError error) {
               progressBar.setVisibility(View.GONE);
                // A failure without an HTTP response shows "error:null".
                Toast.makeText(getContext(), "error:"+ error.getResponse(), Toast.LENGTH_SHORT).show();
            }
        });

        return v;

    }
}
