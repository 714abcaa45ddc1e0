/*
 * Decides at launch whether to show the login screen or go straight to HomePage. When the intent's
 * "from" extra is "menu", "pdetail" or "logout", it adds a LoginFragment to the container and
 * stops. For "pdetail" it also passes a "fromp" argument and keeps the product id in static
 * fields. For any other launch it reads the saved "Key" from the per-user login preferences, sets
 * the static login flag from it and starts HomePage. loadFragment swaps fragments later by posting
 * the transaction to a Handler.
 */
package com.garnetix.egcashback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.garnetix.R;
import com.garnetix.egcashback.fragment.LoginFragment;

public  class MainActivity extends AppCompatActivity {


    /**
     * Static flag that is true when the saved key is non-empty; it is set only on the path that
     * forwards to HomePage, so the login-fragment paths leave its old value.
     */
    public static boolean login;
    public String resp;

    /**
     * Set to true together with stringproducturl on "pdetail" and reset to false on "menu" and
     * "logout"; the "false" resets do not clear stringproducturl.
     */
    public static boolean fromproduct;
    public static String stringproducturl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The file name includes HomePage.uidfromlogin, so the key comes from that user's file; a
        // missing key reads as "", which counts as logged out below.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Login"+HomePage.uidfromlogin, MODE_PRIVATE);
        pref.edit();
        String loginKey = pref.getString("Key", "");
        Intent intent=getIntent();
        String from=intent.getStringExtra("from");
        String pid=intent.getStringExtra("pid");

      // A null "from" (a normal launch) or an unrecognised value falls through to the key check
      // and starts HomePage.
      if (from!=null){

          if(from.equals("menu")){
              fromproduct=false;
              // Each return keeps HomePage from being started on top of the login fragment.
              getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment()).commit();
              return;
          }

          else if(from.equals("pdetail")){
              LoginFragment loginFragment=new LoginFragment();
              Bundle bundle=new Bundle();
              // The flag is passed as the string "true", not as a boolean.
              bundle.putString("fromp","true");
              loginFragment.setArguments(bundle);
              fromproduct=true;
              stringproducturl=pid;

              getSupportFragmentManager().beginTransaction().add(R.id.container, loginFragment).commit();
              return;
          }

          else if(from.equals("logout")){
              fromproduct=false;
              getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment()).commit();
              return;
          }
      }

        // Both branches start the same HomePage; only the static login flag differs.
        try {
            if (loginKey.equals("")) {
                login = false;
                startActivity(new Intent(this, HomePage.class));
            } else {
                login = true;
                startActivity(new Intent(this, HomePage.class));

            }
        } catch (Exception e) {
        }


    }


    public void loadFragment(Fragment fragment, String tag) {

        // A null fragment is ignored silently.
        if(null  != fragment){
            try {
                Runnable mPendingRunnable = new Runnable() {
                    @Override
                    public void run() {

                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in ,android.R.anim.fade_out);
                        // A null or empty tag adds no back-stack entry, so Back will not undo this
                        // replacement.
                        if (!TextUtils.isEmpty(tag)) {
                            fragmentTransaction.addToBackStack(tag);
                        }
                        fragmentTransaction.replace(R.id.container, fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                };
                // Handler() binds to the calling thread's looper, so the replace runs on a later
                // loop pass; commitAllowingStateLoss lets it go through even if the activity saved
                // its state in between.
                new Handler().post(mPendingRunnable);

            } catch (Exception e) {
                Log.e(tag, "loadFragment: some error while loading fragment");
            }
        }
    }


}
