/*
 * Starts sign-up. After checking that the name is not empty and the mobile has ten characters, it
 * posts both with Const.Shop_id to api/step1.php through RegisterApi.insertUser. The raw response
 * body is read by hand: its first line is parsed as a JSON object. The object's message is shown,
 * and its success flag decides whether OtpScrenn opens with the name and mobile and this screen
 * finishes.
 */
package com.garnetix.egcashback;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.tree.rh.ctlib.CT;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * First registration step: sends the name and mobile to step1.php, which sends the OTP, then
 * opens OtpScrenn with both when the server accepts them (its message is shown either way).
 */
public class RegisterScreen extends AppCompatActivity {
    private EditText name, mobile;
    private Button registerbutton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        name = findViewById(R.id.etName);
        mobile = findViewById(R.id.etMobile);
        registerbutton = findViewById(R.id.btn_register);

        registerbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Final so the callback can pass the checked values on to OtpScrenn.
                final String username = name.getText().toString().trim();
                final String phone = mobile.getText().toString().trim();
                if (username.isEmpty()) {
                    name.setError("Please enter your name");
                    name.requestFocus();
                    return;
                }
                // Only the length is checked, after trimming, as on the password reset screen.
                if (phone.length() != 10) {
                    mobile.setError("Please Fill Correct Phone Number");
                    mobile.requestFocus();
                    return;
                }
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url + "api/step1.php").build();
                RegisterApi register = restAdapter.create(RegisterApi.class);
                // Callback<Response> keeps the body raw instead of converting it into a model.
                register.insertUser(username, phone, Const.Shop_id, new Callback<Response>() {
                    @Override
                    public void success(Response responce, Response response) {
                        String result = "";
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responce.getBody().in()));
                            // Only the first line is read, so the whole JSON must be on one line.
                            // For example, {"success":true,"message":"OTP sent"} shows "OTP sent"
                            // and opens OtpScrenn.
                            result = bufferedReader.readLine();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // A body that is not a JSON object throws JSONException, which is
                            // caught and only logged, so the user sees no message.
                            JSONObject answer = new JSONObject(result);
                            // getString throws when message is absent, which also skips the
                            // navigation below.
                            showToast(answer.getString("message"));
                            // optBoolean gives false when success is missing, so only an explicit
                            // true moves on.
                            if (!answer.optBoolean("success")) {
                                return;
                            }
                            Intent intent = new Intent(RegisterScreen.this, OtpScrenn.class);
                            intent.putExtra("name", username);
                            intent.putExtra("mobile", phone);
                            startActivity(intent);
                            // finish means Back from the OTP screen does not return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors show Retrofit's message and stay on this screen.
                        showToast(error.getMessage());
                    }
                });
            }
        });
    }

    private void showToast(String message) {
        new CT.Builder(getApplicationContext(), message)
                .textCol(Color.BLACK)
                .backCol(Color.WHITE)
                .borderCol(Color.BLACK)
                .borderWidth(20)
                .gravity(Gravity.TOP)
                .duration(5000)
                .radius(0, 0, 0, 0)
                .show();
    }
}
