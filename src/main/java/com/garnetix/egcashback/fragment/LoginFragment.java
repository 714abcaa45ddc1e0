package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnetix.Model.LoginModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.ForgetPassword;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.MainActivity;
import com.garnetix.egcashback.RegisterApi;
import com.garnetix.egcashback.RegisterScreen;
import com.tree.rh.ctlib.CT;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Login screen. The "fromp" argument decides whether a later register or login sets the
 * product-flow flags, so the caller can resume after the user signs in.
 */
public class LoginFragment extends Fragment {

    private EditText mobile,Password;
    private Button login;
    private TextView mForgotTv,mRegTv;
    private boolean ishidden = true;
    private ImageView eyeshoworhide;
    /**
     * Shared across instances, and mirrored into MainActivity.fromproduct. Every write here
     * updates both, so they stay equal.
     */
    public static boolean fromproduct;
    private  ProgressBar progressBar;

    private String fromp;

    /**
     * The framework recreates fragments through this empty public constructor, so it must stay
     * argument-free.
     */
    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }
    /**
     * True after the server answers with isSuccess() false. Reset to false on a successful login.
     */
    private boolean loginfalse=false;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mobile=(EditText)view.findViewById(R.id.etMobile);
        Password=(EditText)view.findViewById(R.id.etPass);
        login=(Button)view.findViewById(R.id.btn_login);

        progressBar=(ProgressBar)view.findViewById(R.id.progressb);
        mForgotTv=(TextView)view.findViewById(R.id.tv_forgot);
        eyeshoworhide=(ImageView)view.findViewById(R.id.eyeshoworhide);
        mRegTv=(TextView)view.findViewById(R.id.tv_register);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            fromp = bundle.getString("fromp");
        }
        // Both flags are cleared each time the view is built. Only the register tap or a
        // successful login sets them again, and only when fromp is exactly "true".
        MainActivity.fromproduct=false;
        fromproduct=false;

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.colordarkblue));
        }

        mForgotTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), ForgetPassword.class);
                getActivity().startActivity(intent);
            }
        });

        eyeshoworhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ishidden true means the password is masked. HideReturnsTransformationMethod
                // shows the plain text, and the icon flips to match.
                if(ishidden){
                    Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ishidden=false;
                    eyeshoworhide.setImageResource(R.drawable.juspay_eye_hide);
                }else{
                    Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    eyeshoworhide.setImageResource(R.drawable.juspay_eye_show);
                    ishidden=true;
                }
            }
        });

        mRegTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(fromp!=null &&fromp.equals("true")){
                        MainActivity.fromproduct=true;
                        fromproduct=true;
                    }
                    Intent intent=new Intent(getActivity(), RegisterScreen.class);
                    getActivity().startActivity(intent);

                }catch (Exception e){
                    e.printStackTrace();
                    CT.Builder customToast = new CT.Builder(getActivity(), e.getMessage()) // context and message
                            .textCol(Color.BLACK) // optional, text color in hex value
                            .backCol(Color.YELLOW) // optional, background color in hex value
                            .borderCol(Color.BLACK) // optional, border color in hex value
                            .borderWidth(20) // optional, border width in float
                            .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                            .duration(5000) // optional, duration for display as long how many milliseconds you want
                            .radius(0,0,0,0);
                    customToast.show();
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSignatureHelper appSignatureHelper = new AppSignatureHelper(getActivity());
                String signature=appSignatureHelper.getAppSignatures().toString();
                Log.e("appsign",signature);
                // The connectivity check runs first, so offline users see this toast and the
                // fields are not validated.
                if(!isNetworkAvailable())
                {
                    CT.Builder customToast = new CT.Builder(getActivity(), "Internet Not Working") // context and message
                            .textCol(Color.BLACK) // optional, text color in hex value
                            .backCol(Color.YELLOW) // optional, background color in hex value
                            .borderCol(Color.BLACK) // optional, border color in hex value
                            .borderWidth(20) // optional, border width in float
                            .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                            .duration(5000)// optional, duration for display as long how many milliseconds you want
                            .radius(80,0,0,80);
                    customToast.show();
                }
                else if(validateMobile(mobile) && validatePassword(Password))
                {
                   // The spinner is shown before the request. Both success and failure hide it
                   // again.
                   progressBar.setVisibility(View.VISIBLE);
                    // A new adapter is built on each tap. The endpoint already includes the script
                    // path.
                    RestAdapter adapter = new RestAdapter.Builder()
                            .setEndpoint(Const.Base_Url+"api/login.php")
                            .build();


                    RegisterApi api=adapter.create(RegisterApi.class);
                    // Arguments go in this order: password first, then mobile number, then shop
                    // id.
                    api.loginUser(Password.getText().toString(), mobile.getText().toString(), Const.Shop_id, new Callback<LoginModel>() {
                        @Override
                        public void success(LoginModel loginModel, Response response) {
                            if (getActivity() == null) return; // the screen is gone
                            progressBar.setVisibility(View.GONE);
                            // A 200 reply can still be a rejected login. Only isSuccess() decides
                            // which branch runs.
                            if (!loginModel.isSuccess()) {
                                response.getStatus();
                                loginfalse=true;
                                loginModel.getMessage();
                                showToast();
                            }
                            if (loginModel.isSuccess()) {
                                try {
                                    loginfalse=false;
                                    CT.Builder customToast = new CT.Builder(getActivity(), "Logged successfully") // context and message
                                            .textCol(Color.BLACK) // optional, text color in hex value
                                            .backCol(Color.YELLOW) // optional, background color in hex value
                                            .borderCol(Color.BLACK) // optional, border color in hex value
                                            .borderWidth(20) // optional, border width in float
                                            .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                                            .duration(5000) // optional, duration for display as long how many milliseconds you want
                                            .radius(0,0,0,0);
                                    customToast.show();
                                    // The file name is "Login" plus HomePage.uidfromlogin, as that
                                    // value stands at this moment. Readers must build the same
                                    // name to find these keys.
                                    SharedPreferences loginPreferences = getActivity().getApplicationContext().getSharedPreferences("Login"+HomePage.uidfromlogin, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor loginPrefsEditor = loginPreferences.edit();
                                    loginPrefsEditor.putString("Key", loginModel.getKey());
                                    loginPrefsEditor.putString("uid", loginModel.getUserId());
                                    loginPrefsEditor.putString("email", loginModel.getEmail());
                                    // The mobile is stored as typed, without the trim applied
                                    // during validation.
                                    loginPrefsEditor.putString("mobile", mobile.getText().toString());
                                    loginPrefsEditor.putString("pp", loginModel.getImg());
                                    loginPrefsEditor.putString("name", loginModel.getname());
                                    // apply() writes asynchronously, so the commit is not awaited
                                    // before navigation.
                                    loginPrefsEditor.apply();

                                    String token = loginPreferences.getString("CityKey", "android");
                                    if(fromp!=null &&fromp.equals("true")){
                                        MainActivity.fromproduct=true;
                                        fromproduct=true;
                                    }
                                    // The flag is set before MainActivity starts. Finishing this
                                    // activity keeps Back from returning to the login screen.
                                    MainActivity.login=true;
                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();

                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    CT.Builder customToast = new CT.Builder(getActivity(), e.getMessage()) // context and message
                                            .textCol(Color.BLACK) // optional, text color in hex value
                                            .backCol(Color.YELLOW) // optional, background color in hex value
                                            .borderCol(Color.BLACK) // optional, border color in hex value
                                            .borderWidth(20) // optional, border width in float
                                            .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                                            .duration(5000) // optional, duration for display as long how many milliseconds you want
                                            .radius(80,0,0,80);
                                    customToast.show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (getActivity() == null) return; // the screen is gone
                            progressBar.setVisibility(View.GONE);
                            showToast();
                        }
                    });
                }else {
                    CT.Builder customToast = new CT.Builder(getActivity(), "Please fill the details") // context and message
                            .textCol(Color.BLACK) // optional, text color in hex value
                            .backCol(Color.YELLOW) // optional, background color in hex value
                            .borderCol(Color.BLACK) // optional, border color in hex value
                            .borderWidth(20) // optional, border width in float
                            .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                            .duration(5000)// optional, duration for display as long how many milliseconds you want
                            .radius(80,0,0,80);
                    customToast.show();
                }
            }
        });



    }

    /**
     * This is the shared toast shown when the server rejects the credentials or the login
     * request fails.
     */
    public void showToast(){
        CT.Builder customToast = new CT.Builder(getActivity(), "Login Failed") // context and message
                .textCol(Color.BLACK) // optional, text color in hex value
                .backCol(Color.YELLOW) // optional, background color in hex value
                .borderCol(Color.BLACK) // optional, border color in hex value
                .borderWidth(20) // optional, border width in float
                .gravity(Gravity.CENTER) // optional, gravity of your CT at screen
                .duration(5000) // optional, duration for display as long how many milliseconds you want
                .radius(0,0,0,0);
        customToast.show();
    }

    /**
     * The number is valid only at exactly 10 characters after trimming. For example, " 9876543210
     * " passes, while 9 or 11 digits fail. Content is not checked, so 10 letters also pass.
     */
    private boolean validateMobile(EditText mobile)
    {
        String input = mobile.getText().toString().trim();

        if(input.length()==10){
            return true;
        }
        else
            mobile.setError("Please Fill Correct Phone Number");
        // Reached only on failure, because the valid case returns first. Focus moves to the bad
        // field.
        mobile.requestFocus();
        return false;

    }

    /**
     * Any non-blank text passes. Whitespace alone counts as empty.
     */
    private boolean validatePassword(EditText password)
    {
        String input = password.getText().toString().trim();

        if(!input.isEmpty())
            return true;
        else
            password.setError("Please enter valid password");
        password.requestFocus();
        return false;
    }


    /**
     * getActiveNetworkInfo() returns null when there is no default network, so null is treated as
     * offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
