/*
 * Asks the server to reset a password for a mobile number. A ten-character mobile is posted with
 * Const.Shop_id to api/forgetpassword.php through RegisterApi.forgetPassword. Whatever comes back
 * replaces the servermessage text: the server's message on success, or Retrofit's error text on
 * failure.
 */
package com.garnetix.egcashback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.Model.RegisterModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Opened from the login screen: sends the mobile to forgetpassword.php and shows the server's
 * answer.
 */
public class ForgetPassword extends AppCompatActivity {
    private EditText mobile;
    private Button submit;
    private TextView servermessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        mobile = findViewById(R.id.etMobile);
        submit = findViewById(R.id.btn_submit);
        servermessage = findViewById(R.id.servermessage);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mobile.getText().toString().trim();
                // Only the length is checked, after trimming, so any ten characters pass and the
                // server has to judge the digits.
                if (phone.length() != 10) {
                    mobile.setError("Please Fill Correct Phone Number");
                    mobile.requestFocus();
                    return;
                }
                // A new adapter is built on each click. Its endpoint is the script itself, so
                // forgetPassword's @POST("/") posts to forgetpassword.php/.
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url + "api/forgetpassword.php").build();
                RegisterApi api = restAdapter.create(RegisterApi.class);
                api.forgetPassword(phone, Const.Shop_id, new Callback<RegisterModel>() {
                    @Override
                    public void success(RegisterModel registerModel, Response response) {
                        // Retrofit 1 delivers callbacks on the Android main thread by default,
                        // which is why the view can be set here directly.
                        servermessage.setText(registerModel.getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Covers network and HTTP errors; the form stays filled so the user can
                        // resend.
                        servermessage.setText(error.getMessage());
                    }
                });
            }
        });
    }
}
