/*
 * Changes the user's password through the changepassword.php endpoint. When the view is created it
 * reads the stored mobile number from the per-user login preferences. onViewCreated runs after
 * onCreateView, so a "mobile" fragment argument replaces that value before any tap. Each tap on
 * the button sends the trimmed current, new and confirm fields with the mobile number and
 * Const.Shop_id. The outcome appears as a toast, showing the server's message or the error text.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garnetix.Model.RegisterModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavChangePassword extends Fragment {

    EditText confirmpass;
    EditText newpass;
    EditText currpass;

    /**
     * Filled from preferences first and then, if given, from the "mobile" argument.
     */
    String mobile;
    Button changepassword;



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_changepassword, container, false);

        currpass=(EditText)view.findViewById(R.id.currpass);
        confirmpass=(EditText)view.findViewById(R.id.confirmpass);
        newpass = (EditText)view.findViewById(R.id.newpass);
        changepassword= (Button) view.findViewById(R.id.changepassword);

        // The file name includes HomePage.uidfromlogin, so it reads the current user's saved login
        // data.
        SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
        pref.edit();
        // Stays null when no mobile was saved, and is sent as null unless an argument supplies
        // one.
        mobile=pref.getString("mobile",null);

        changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new adapter is built on each tap.
                final RestAdapter adapter = new RestAdapter.Builder()
                        .setEndpoint(Const.Base_Url+"api/changepassword.php")
                        .build();

                RegisterApi api = adapter.create(RegisterApi.class);

                // Arguments go in the order current, new, confirm, mobile, shop id; each text
                // field is trimmed first.
                api.changepassword(currpass.getText().toString().trim(), newpass.getText().toString().trim(), confirmpass.getText().toString().trim(),mobile,Const.Shop_id, new Callback<RegisterModel>() {
                    @Override
                    public void success(RegisterModel register_model, Response response) {
                        // The server's message is shown whatever it says.
                        Toast.makeText(getContext(),"response:"+register_model.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    // A failed request shows why it failed.
                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(getContext(),"Failed: "+error.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });




        return  view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() may be null, which getInputs handles by logging.
        getInputs(getArguments());
    }


    public void getInputs(Bundle bundle) {
        // Both checks are needed: a missing bundle and a bundle without "mobile" both keep the
        // preference value.
        if (bundle!=null && bundle.getString("mobile")!=null) {
            mobile = bundle.getString("mobile");
            // Shows the received mobile number as a toast.
            Toast.makeText(getContext(),bundle.getString("mobile"),Toast.LENGTH_SHORT).show();

        } else {
            Log.e("INPUTS", "getInputs: some inputs missing!");
        }
    }


}
