/*
 * Finishes sign-up. The name and mobile from the Intent, plus the typed email and password, are
 * sent to api/step3.php through RegisterApi.insertDetails with Const.Shop_id. The server's message
 * is always shown. Only a success flag moves on to MainActivity with from=menu and closes this
 * screen, so a rejected submit can be corrected and sent again.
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

import com.garnetix.Model.RegisterModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.tree.rh.ctlib.CT;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Last registration step, opened by OtpScrenn with "name" and "mobile": sends them with the email
 * and password to step3.php, then goes to the login screen.
 */
public class RegisterDetails extends AppCompatActivity {
    private EditText email, password, confirmpassword;
    private Button submit;
    /**
     * Read once in onCreate and sent unchanged with every submit.
     */
    private String name, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_details);
        email = findViewById(R.id.etEmail);
        password = findViewById(R.id.etPass);
        confirmpassword = findViewById(R.id.etConfirmPass);
        submit = findViewById(R.id.btn_submit);
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mail = email.getText().toString().trim();
                // The password is not trimmed, so spaces are sent as typed; only an all-space
                // password is rejected.
                String pass = password.getText().toString();
                if (mail.isEmpty() || pass.trim().isEmpty()) {
                    showToast("Please fill the details");
                    return;
                }
                // Compared exactly, so "abc " and "abc" count as a mismatch.
                if (!pass.equals(confirmpassword.getText().toString())) {
                    confirmpassword.setError("Password does not match");
                    confirmpassword.requestFocus();
                    return;
                }
                // The endpoint is the script itself, and insertDetails posts to it with "/".
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url + "api/step3.php").build();
                RegisterApi register = restAdapter.create(RegisterApi.class);
                register.insertDetails(name, mobile, mail, pass, Const.Shop_id, new Callback<RegisterModel>() {
                    @Override
                    public void success(RegisterModel registerModel, Response response) {
                        showToast(registerModel.getMessage());
                        // When isSuccess is false the screen stays open so the fields can be
                        // fixed.
                        if (registerModel.isSuccess()) {
                            Intent intent = new Intent(RegisterDetails.this, MainActivity.class);
                            // from=menu is the same value HomePage's Login item passes to
                            // MainActivity.
                            intent.putExtra("from", "menu");
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Network and HTTP errors show Retrofit's message, and the form is kept.
                        showToast(error.getMessage());
                    }
                });
            }
        });
    }

    private void showToast(String message) {
        // Uses the application context, so the popup does not depend on this activity staying open
        // after finish. The styling matches RegisterScreen's.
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
