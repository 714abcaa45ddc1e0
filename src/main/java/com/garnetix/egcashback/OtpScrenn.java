/*
 * Verifies the one-time code sent to a new user's phone during registration. onCreate starts the
 * SMS Retriever so an incoming code can be written into the field through the static setMessage.
 * It also starts a two-minute countdown that keeps the resend button hidden until it ends. Next
 * posts the typed code with the mobile to step2 and, on a success flag, stores the returned key
 * and opens RegisterDetails. Resend repeats the step1 request and restarts the retriever and the
 * countdown. Name and mobile must arrive as the intent extras "name" and "mobile" for either
 * button to work.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.Model.RegisterModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.AppSignatureHelper;
import com.garnetix.egcashback.fragment.MySMSBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.tree.rh.ctlib.CT;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OtpScrenn extends AppCompatActivity {
    public Button next, resendotp;
    public String name, phone;
    /**
     * Static so setMessage can reach it without an instance; it points at the field of whichever
     * screen last ran onCreate.
     */
    public static EditText enterOtp;
    public TextView textView, timertextview;
    public ArrayList<String> arrayList;


    /**
     * This is the action string that the SMS Retriever API broadcasts when it picks up a message.
     */
    public static String BROADCAST_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screnn);

        next = findViewById(R.id.next);
        resendotp = findViewById(R.id.resendotp);
        textView=findViewById(R.id.servermessage);
        timertextview=findViewById(R.id.countdowntimertext);

        enterOtp = findViewById(R.id.enterotp);

        arrayList = new ArrayList<>();
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        // Replaces the empty list just created with the signatures returned by AppSignatureHelper.
        arrayList= appSignatureHelper.getAppSignatures();

        // Starting the retriever arms one listen for a matching SMS, which the SMS Retriever API
        // keeps open for up to five minutes.
        startSMSReciever();
        resendotp.setVisibility(View.GONE);
        // 120000 ms is two minutes; the resend button stays hidden until the timer's onFinish.
        startTimer(120000);


        //method for clicking next button from edittext
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url + "api/step2.php").build();
                final RegisterApi register = restAdapter.create(RegisterApi.class);
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    name = bundle.getString("name");
                    phone = bundle.getString("mobile");
                } else {
                    // Without extras the click throws AssertionError, which nothing here catches.
                    throw new AssertionError();
                }
                String mobile = Objects.requireNonNull(bundle).getString("mobile");
                // The code is sent exactly as typed, together with the mobile from the extras and
                // the fixed Const.Shop_id.
                register.insertOtp(enterOtp.getText().toString(), mobile, Const.Shop_id, new Callback<RegisterModel>() {
                    @Override
                    public void success(RegisterModel registerModel, Response response) {
                        Log.e("responsestatus", String.valueOf(response.getStatus()));
                        Log.e("resultmessage", registerModel.getMessage());
                        Log.e("appKey",registerModel.getMessage());

                        String s = registerModel.getMessage().trim();

                        // Only a true success flag stores the key and moves on; any other reply
                        // keeps the user on this screen and shows the server's message.
                        if(registerModel.isSuccess()){

                            // The key and flag go to the "keyname" preferences, apart from the
                            // per-user "Login" preferences.
                            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("keyname", Context.MODE_PRIVATE).edit();

                            editor.putString("Key",registerModel.getKey());
                            editor.putBoolean("success",registerModel.isSuccess());
                            editor.apply();
                        Intent intent = new Intent(OtpScrenn.this, RegisterDetails.class);
                        intent.putExtra("name", name);
                        intent.putExtra("mobile", phone);
                        startActivity(intent);
                        // finish() removes this screen, so pressing back in RegisterDetails does
                        // not return to code entry.
                        finish();
                        }
                        else{
                            new CT.Builder(getApplicationContext(), registerModel.getMessage())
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

                    @Override
                    public void failure(RetrofitError error) {
                        // Transport failures show the full error text in the same top-aligned
                        // five-second toast style.
                        new CT.Builder(getApplicationContext(), error.toString())
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                    }
                });
            }
        });

        //method for clicking resend otp button from edittext
        resendotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit broadcast goes straight to MySMSBroadcastReceiver before the new
                // request is made.
                Intent intent = new Intent(getApplicationContext(), MySMSBroadcastReceiver.class);
                sendBroadcast(intent);

                // The button is visible only after the previous countdown has finished, so
                // restarting here never overlaps a running timer.
                startTimer(120000);

                RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url + "api/step1.php").build();
                final RegisterApi register = restAdapter.create(RegisterApi.class);
                Bundle bundle = getIntent().getExtras();
                // step1 is asked again with the name and mobile from the extras; the reply comes
                // back as a raw Response and is parsed by hand below.
                register.insertUser(Objects.requireNonNull(bundle).getString("name"), Objects.requireNonNull(bundle).getString("mobile"), Const.Shop_id, new Callback<Response>() {
                    @Override
                    public void success(Response responce, Response response) {

                        BufferedReader bufferedReader = null;
                        String result = "";
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(responce.getBody().in()));
                            // Only the first line of the body is read, so the JSON reply must fit
                            // on one line.
                            result = bufferedReader.readLine();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The retriever is restarted before parsing, so it is re-armed even
                            // when the reply cannot be parsed.
                            startSMSReciever();
                            // If reading failed, result is still "", so new JSONObject("") throws
                            // JSONException and no message is shown.
                            JSONObject jsonObject = new JSONObject(result);

                            new CT.Builder(getApplicationContext(), jsonObject.getString("message"))
                                    .textCol(Color.BLACK)
                                    .backCol(Color.WHITE)
                                    .borderCol(Color.BLACK)
                                    .borderWidth(20)
                                    .gravity(Gravity.TOP)
                                    .duration(5000)
                                    .radius(0, 0, 0, 0)
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        new CT.Builder(getApplicationContext(), error.getMessage())
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                    }
                });

            }
        });


    }
private void startTimer(int mills){
    resendotp.setVisibility(View.GONE);
    timertextview.setVisibility(View.VISIBLE);
    CountDownTimer countDownTimer;
    // The timer ticks once a second, and each call builds a new one.
    countDownTimer = new CountDownTimer(mills, 1000) {

        public void onTick(long millisUntilFinished) {

           // Worked example: 95000 ms gives 0 hours, 1 minute and 95 − 60 = 35 seconds, shown as
           // "00:01:35". Subtracting the whole minutes keeps the seconds below 60.
           String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                   TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                   TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));


            timertextview.setText("Verify Now" + " " + "\n"+hms);//set text

        }

        // When the countdown ends the label is swapped for the resend button.
        public void onFinish() {
            resendotp.setVisibility(View.VISIBLE);
            timertextview.setVisibility(View.GONE);
        }
    }.start();
}
    //method for otp reading from broadcast receiver
    private void startSMSReciever() {
        // The Task reports only whether listening started; the code itself arrives later by
        // broadcast. Success does nothing, and failure shows "Failure".
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                new CT.Builder(getApplicationContext(), "Failure")
                        .textCol(Color.BLACK)
                        .backCol(Color.WHITE)
                        .borderCol(Color.BLACK)
                        .borderWidth(20)
                        .gravity(Gravity.TOP)
                        .duration(5000)
                        .radius(0, 0, 0, 0)
                        .show();
            }
        });

    }

    public static void setMessage(String otp) {
        // This writes into the static field, so some screen must have run onCreate first; before
        // that, enterOtp is null.
        enterOtp.setText(otp);
    }
}
