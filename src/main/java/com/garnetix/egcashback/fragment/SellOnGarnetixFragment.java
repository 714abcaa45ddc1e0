/*
 * Collects a seller enquiry and posts it to the server. The name, mobile and email fields are
 * prefilled from the logged-in user's preferences. A button click copies every field into the
 * shared string fields and validates them in a fixed order. postUserDetails then packs those
 * strings into a JSONObject, and AsyncTaskRunner rebuilds that object as a form POST sent off the
 * main thread. The HTTP reason phrase comes back to the main thread, where a toast reports success
 * or asks the user to retry.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetix.Adapter.QuestionAndAnswerAdapter;
import com.garnetix.Model.QuestionAndAnswerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SellOnGarnetixFragment extends Fragment {
    private EditText edittextYourname,edittextmobile,edittextemail,edittextaditionalinfo;
    private TextView contactus,aboutus;
    private Button buttonconnect;
    private ImageView imageView;
    private RelativeLayout relativeLayout1,relativeLayout2;
    private LinearLayout linearLayoutchild1,linearlayoutchild2;
    private QuestionAndAnswerAdapter questionAndAnswerAdapter;
    public ArrayList<QuestionAndAnswerModel> questionAndAnswerModelArrayList;
    public RecyclerView recyclerView;
    /**
     * Filled by the click handler on each press and read by postUserDetails. That method therefore
     * only has values to send after a click has run; before one, these strings are null.
     */
    public String apiKeyforpost,ipaddress,yourname,yourmobile,youremail,yourdate,yourtime,youradditionalinformation;
    /**
     * Written and read only inside doInBackground. It holds the last OkHttp reply, or null when
     * the call threw.
     */
    public Response response;
    public String urltopost=Const.Base_Url+"manage/api/contacts/add";
    public String personmobile,personname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.sellonbigwelt_view, container, false);
        edittextYourname=view.findViewById(R.id.textwiewyourname);
        edittextmobile=view.findViewById(R.id.textviewentermobile);
        edittextemail=view.findViewById(R.id.textviewenteremail);
        contactus=view.findViewById(R.id.getintouchtextview);
        aboutus=view.findViewById(R.id.tvaboutus);
        edittextaditionalinfo=view.findViewById(R.id.edittext_additional);
        buttonconnect=view.findViewById(R.id.connectbutton);

        // The preferences file name is "Login" followed by HomePage.uidfromlogin, so each
        // logged-in user has a separate file. Keys that are absent give "", which leaves the
        // matching field blank.
        SharedPreferences sh = getActivity().getApplicationContext().getSharedPreferences("Login"+HomePage.uidfromlogin,Context.MODE_PRIVATE);
        personmobile = sh.getString("mobile","");
        personname = sh.getString("name","");
        youremail = sh.getString("email","");
        edittextYourname.setText(personname);
        edittextmobile.setText(personmobile);
        edittextemail.setText(youremail);

        buttonconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click handler sets the IP address, date and time to empty strings before
                // every send, so the server always receives blanks for those three values.
                apiKeyforpost="YOUR_API_KEY";
                ipaddress = "";
                yourname=edittextYourname.getText().toString();
                yourmobile=edittextmobile.getText().toString();
                youremail= edittextemail.getText().toString();
                yourdate="";
                yourtime="";
                youradditionalinformation=edittextaditionalinfo.getText().toString();
                // Checks run in order and stop at the first failure, which gets an error and
                // focus: name, then mobile, then email, then additional info. For example, a
                // 9-digit mobile is stopped at the length check, and the email is never examined.
                if (TextUtils.isEmpty(yourname)) {
                    edittextYourname.setError(getString(R.string.input_error_name));
                    edittextYourname.requestFocus();
                    return;
                }else {
                    if (TextUtils.isEmpty(yourmobile)) {
                        edittextmobile.setError(getString(R.string.input_error_phone));
                        edittextmobile.requestFocus();
                        return;
                    }else if (!(yourmobile.length()==10)) {
                            edittextmobile.setError(getString(R.string.input_error_phone_invalid));
                            edittextmobile.requestFocus();
                            return;
                    } else {
                          if (TextUtils.isEmpty(youremail)) {
                                // An empty email is reported by a toast rather than setError, and
                                // focus is not moved to the email field.
                                Toast.makeText(getActivity(), "Enter email address!", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!Patterns.EMAIL_ADDRESS.matcher(youremail).matches()) {
                                edittextemail.setError(getString(R.string.input_error_email_invalid));
                                edittextemail.requestFocus();
                                return;
                          } else {
                                // Length is measured on the untrimmed text, so spaces count. 49
                                // characters are rejected and 50 go through, even though the value
                                // is trimmed before sending.
                                if (youradditionalinformation.length()<50) {
                                    edittextaditionalinfo.setError(getString(R.string.input_error_edittexttt));
                                    edittextaditionalinfo.requestFocus();
                                    return;
                                }else {
                                    postUserDetails();
                                }

                            }
                    }
                }
            }
        });

        return view;
    }

    public void postUserDetails() {
        // Every value except shop_id is trimmed. If any put throws, the error is printed and the
        // task still runs with the keys already added. The background code then fails on the first
        // missing key.
        JSONObject postData = new JSONObject();
        try {
            postData.put("X-Api-Key","YOUR_API_KEY");
            postData.put("name", yourname.trim());
            postData.put("mobile", yourmobile.trim());
            postData.put("email", youremail.trim());
            postData.put("shop_id",Const.Shop_id);
            postData.put("appointment_dates",yourdate);
            postData.put("appointment_times",yourtime);
            postData.put("massage",youradditionalinformation.trim());
            postData.put("user_ip",ipaddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each click that passes validation starts a new task, and nothing stops a second send
        // while one is still running.
        new AsyncTaskRunner().execute(postData);
    }

    /**
     * doInBackground runs on a worker thread. Its returned string is handed to onPostExecute on
     * the main thread, which is the only place that touches the UI.
     */
    private class AsyncTaskRunner extends AsyncTask<JSONObject, String, String> {
        private String resp;
        @Override
        protected String doInBackground(JSONObject ... params) {
            JSONObject  contactdetail;
            try {
                if (params.length>0){
                    contactdetail=params[0];
                    MediaType.parse("application/json");
                    // The body is form-encoded, not JSON. shop_id and user_ip are not read from
                    // the passed object: they come from Const.Shop_id and an empty string.
                    // getString throws for a missing key, and the outer catch absorbs that error.
                    FormBody body = new FormBody.Builder()
                            .add("X-Api-Key",contactdetail.getString("X-Api-Key"))
                            .add("name",contactdetail.getString("name"))
                            .add("mobile",contactdetail.getString("mobile"))
                            .add("email",contactdetail.getString("email"))
                            .add("shop_id",Const.Shop_id)
                            .add("appointment_dates",contactdetail.getString("appointment_dates"))
                            .add("appointment_times",contactdetail.getString("appointment_times"))
                            .add("massage",contactdetail.getString("massage"))
                            .add("user_ip","")
                            .build();
                    // This is the same path as the urltopost field, built again here.
                    Request request = new Request.Builder().url(Const.Base_Url+"manage/api/contacts/add").post(body).build();
                    OkHttpClient client = new OkHttpClient();
                    try {
                        // response is a field. If this call throws, it is cleared, so an
                        // earlier send's answer is not taken for this one.
                        response = client.newCall(request).execute();
                    } catch (IOException e) {
                        response = null;
                        Log.v("sss", e.getMessage());
                        e.printStackTrace();
                    }
                    // When the call threw, response is null at this point. isSuccessful then
                    // throws, the outer catch absorbs it, and control falls through to the return
                    // below, which yields "".
                    if (response.isSuccessful()) {
                        response.message();
                    } else {
                        response.message();
                        response.message();
                    }
                }
            }catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
            // No response at all (e.g. no network) is reported as a failure
            return response != null ? response.message() : "";
        }
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected void onPostExecute(String result) {
            if (getActivity() == null) return; // the screen is gone
            // Success is judged only by the reason phrase. A 200 reply with "OK" shows
            // "Successfully Sent", while "Created" from a 201 or an empty result shows the retry
            // toast.
            if (result.equalsIgnoreCase("OK")) {
                Toast toast = Toast.makeText(getActivity(), "Successfully Sent" , Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(getActivity(), "Try Again Later slow network" , Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
}
