/*
 * Shows and edits a logged-in customer's profile: personal, bank and payout details plus a profile
 * picture. onCreateView binds the form widgets, reads the user id, mobile number and cached
 * picture path from a per-login SharedPreferences file, fills the spinners and starts
 * getuserProfile, which loads the server record by mobile number into the form. onActivityCreated
 * wires the buttons. Saving posts every field through OkHttp on a background thread and reports
 * back through showUpdate. Choosing a file opens the image picker, whose result onActivityResult
 * scales to at most 300 pixels and sends with uploadImage as a multipart request. Spinner
 * positions are the values exchanged with the server, so the list orders built in onCreateView
 * must stay in step with the stored codes.
 */
package com.garnetix.egcashback;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.garnetix.Model.Customer;
import com.garnetix.Model.ProfPicRes;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.ParseContent;
import com.garnetix.egcashback.fragment.VolleyMultipartRequest;
import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

/**
 * Fragment holding the edit-profile form; its widget fields are assigned in onCreateView and are
 * null before it runs.
 */
public class NavEditProfile extends Fragment {

    /**
     * Volley queue obtained from Const.queue each time a picture is uploaded; the response
     * listener also uses it to clear the cache.
     */
    public RequestQueue rQueue;
    public ProgressBar progressBar;
    /**
     * user_id and mobile come from the login preferences and are sent as form parameters with
     * every picture upload.
     */
    public String user_id;
    public String mobile;
    /**
     * Set to "gallary" or "camera" by the picker methods to record which source was launched.
     */
    public String choose;

    /**
     * Address of the last uploaded picture, read from the "pp" preference key that uploadImage
     * rewrites after a successful upload.
     */
    public String picofprofile;
    public ParseContent parseContent;
    public EditText gst;
    public EditText accountnumber;
    public EditText pincode;
    public EditText ifsccode;
    public EditText bankbranch;
    public EditText accountname;
    public EditText bankname;
    public EditText pannumber;
    public EditText email;
    public EditText address;
    public EditText city;
    public EditText dateofbirth;
    public TextView primemembettext;
    public Spinner sexspinner;
    public CircleImageView profilepic;
    public Spinner typeofaccount;
    public EditText aadharnumber;
    public Spinner selectpaymentmethod;
    public EditText yourName;
    public EditText phone;
    public Intent in;


    /**
     * Request codes for startActivityForResult; GALLERY shares the value 1 with PICK_IMAGE, which
     * is why a pick started as PICK_IMAGE is handled by the GALLERY branch of onActivityResult.
     */
    public final int GALLERY = 1, CAMERA = 2;
    /**
     * Multipart endpoint that receives the new profile picture; Const.Base_Url is the same base
     * used by the profile read and update calls.
     */
    public String postUrl = Const.Base_Url + "api/ppupload.php";
    public File f;
    public static Bitmap rotatedbitmap;
    String mediapath;
    private static final String IMAGE_DIRECTORY = "/garnetix";
    public static Bitmap bmap;
    public static Uri uri;
    public static Uri mImageUri;
    private Bitmap bitmap;
    Button choosefile, savechanges;
    public String file;
    public static final int PICK_IMAGE = 1;


    Uri imageUri;
    private ProgressDialog dialog;

    Response response;
    ArrayList arraylist = new ArrayList<>();
    /**
     * Sent as a plain form field named "X-Api-Key" inside the update body, not as an HTTP header.
     */
    private String apikey = "YOUR_API_KEY";
    /**
     * Holds the chosen birth date between the picker callback and updateLabel; it starts at the
     * current time, so the first picker opens on today.
     */
    final Calendar myCalendar = Calendar.getInstance();

    /**
     * Requested together on API 23 and above under request code 200; this fragment does not
     * override the permission-result callback, so the outcome is not acted on here.
     */
    public String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.CAMERA


    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_editprofile, container, false);

        choosefile = view.findViewById(R.id.chosefile);
        yourName = view.findViewById(R.id.etName);
        email = view.findViewById(R.id.etEmail);
        phone = view.findViewById(R.id.etPhone);
        address = view.findViewById(R.id.etAddress);
        city = view.findViewById(R.id.etcity);
        accountname = view.findViewById(R.id.accountname);
        accountnumber = view.findViewById(R.id.accountnumber);
        bankname = view.findViewById(R.id.bankname);
        bankbranch = view.findViewById(R.id.bankbranch);
        ifsccode = view.findViewById(R.id.ifsccode);
        dateofbirth = view.findViewById(R.id.dob);
        pincode = view.findViewById(R.id.pincode);
        primemembettext = view.findViewById(R.id.primememberinfo);
        typeofaccount = view.findViewById(R.id.typeofaccount);
        selectpaymentmethod = view.findViewById(R.id.paymentmethodspinner);
        aadharnumber = view.findViewById(R.id.aadharcardnumber);
        pannumber = view.findViewById(R.id.pancardnumber);
        gst = view.findViewById(R.id.etgst);
        sexspinner = view.findViewById(R.id.sex);
        savechanges = view.findViewById(R.id.btn_saveChanges);
        profilepic = view.findViewById(R.id.profilepic);
        progressBar = view.findViewById(R.id.progress_bar);
        parseContent = new ParseContent(getActivity());
        // The preferences file name includes HomePage.uidfromlogin, so each logged-in user has a
        // separate store; getuserProfile and uploadImage open the same file name.
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("uid", "");
        mobile = sharedPreferences.getString("mobile", "");
        picofprofile = sharedPreferences.getString("pp", "");

        // Shows the cached picture at once, or the default icon when none is stored;
        // getuserProfile later replaces it with the server copy if its request succeeds.
        if (!picofprofile.equals("")) {
            profilepic.setImageURI(Uri.parse(picofprofile));
        } else
            profilepic.setImageResource(R.drawable.bwicon);


        // Asks for the whole permissions array at once on Android 6.0 and above, where runtime
        // permission prompts exist.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(permissions, 200);
        }

        // permitAll lifts the StrictMode checks for the main thread, including the one that
        // rejects network calls there.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Runs before the spinner adapters are attached below; Retrofit delivers the callback on
        // the main thread after onCreateView has finished, so setSelection then finds the adapters
        // in place.
        getuserProfile();

        requestMultiplePermissions();

        // The position of each entry is the code sent and read back: payment method 0 Bank IMPS to
        // 3 Google Pay, account type 0 Saving and 1 Current, sex 0 Select, 1 Male, 2 Female;
        // reordering these lists changes the meaning of stored values.
        ArrayList<String> paymentmethod = new ArrayList<String>();
        paymentmethod.add("Bank IMPS");
        paymentmethod.add("PayTM");
        paymentmethod.add("Phone Pay");
        paymentmethod.add("Google Pay");
        ArrayList<String> typeofaccoountlist = new ArrayList<String>();
        typeofaccoountlist.add("Saving");
        typeofaccoountlist.add("Current");
        ArrayList<String> sex = new ArrayList<String>();
        sex.add("Select");
        sex.add("Male");
        sex.add("Female");


        // Copies the picked day into myCalendar and formats it into the date-of-birth field
        // through updateLabel.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        // Tapping the field opens a date picker that starts from the last chosen date in
        // myCalendar.
        dateofbirth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Creating adapter for spinner
        ArrayAdapter<String> typeacc = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, typeofaccoountlist);

        // Drop down layout style - list view with radio button
        typeacc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        typeofaccount.setAdapter(typeacc);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, paymentmethod);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        selectpaymentmethod.setAdapter(dataAdapter);

        ArrayAdapter<String> sexadapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, sex);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sexspinner.setAdapter(sexadapter);

        return view;
    }

    /**
     * Click listeners are attached here, after onCreateView has assigned both buttons.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        choosefile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
            }
        });

        // Saving sends the whole form in one request; the field contents are not checked before
        // posting.
        savechanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postUserProfileDetails();
            }
        });
    }

    // Handling gallery and camera intent result
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        getActivity();
        // A cancelled pick or capture shows a toast and returns, so no upload starts.
        if (resultCode == getActivity().RESULT_CANCELED) {
            Toast.makeText(getActivity(), "Result Cancelled", Toast.LENGTH_LONG).show();
            return;
        } else {
            // Gallery picks arrive here because choosePhotoFromGallary starts with PICK_IMAGE,
            // which equals GALLERY.
            if (requestCode == GALLERY) {
                // Get the Image from data
                if (data != null) {
                    Uri contentURI = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    try {

                        // Loads the full image from the returned content URI, then scales it so
                        // its longer side is 300 pixels before upload.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);


                        bitmap = getResizedBitmap(bitmap, 300);

                        // Only a toast is shown here; uploadImage is still called afterwards.
                        if (bitmap == null) {
                            Toast.makeText(getActivity(), "Image not updated bitmap", Toast.LENGTH_LONG).show();
                        }

                        uploadImage(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
                    }


                }

            } else if (requestCode == CAMERA) {
                // When no output file is requested, the camera returns a small thumbnail in the
                // "data" extra, and that thumbnail is what gets scaled and uploaded.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

                Bitmap bitmap = getResizedBitmap(thumbnail, 300);

                progressBar.setVisibility(View.VISIBLE);

                uploadImage(bitmap);
            }

        }
    }

    /**
     * Fetches the customer record with Retrofit, filtering by the mobile number saved at login,
     * and copies the first matching customer into the form.
     */
    public void getuserProfile() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Const.Base_Url+"manage/api/customers").build();
        RegisterApi api = restAdapter.create(RegisterApi.class);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
        String registeredusername = sharedPreferences.getString("mobile", "");

        Map<String, String> data = new HashMap<String, String>();
        data.put("filter", registeredusername);

        api.getProfpicdata(data, new Callback<ProfPicRes>() {
            @Override
            public void success(ProfPicRes profPicRes, retrofit.client.Response response) {
                // Returns early if the fragment was detached before the response arrived, since
                // the steps below need the activity.
                if (getActivity() == null) return; // the screen is gone

                String p_expire = "";

                profPicRes.getData().getCustomer();
                // Only the element at index 0 of the returned list is read.
                List<Customer> customer = profPicRes.getData().getCustomer();
                yourName.setText(customer.get(0).getName());
                email.setText(customer.get(0).getEmail());
                phone.setText(customer.get(0).getPhone());
                address.setText(customer.get(0).getAddress());
                city.setText(customer.get(0).getCity());
                gst.setText(customer.get(0).getGst());
                accountname.setText(customer.get(0).getAname());
                accountnumber.setText(customer.get(0).getAnumber());
                bankname.setText(customer.get(0).getBankname());
                pincode.setText(customer.get(0).getPincode());
                bankbranch.setText(customer.get(0).getBankbranch());
                ifsccode.setText(customer.get(0).getIfsc());
                // The server stores spinner choices as position numbers in text; a value that does
                // not parse jumps to the empty catch, and any selections after the failing one in
                // this block keep their defaults.
                try {
                    typeofaccount.setSelection(Integer.parseInt(customer.get(0).getAtype()));
                    selectpaymentmethod.setSelection(Integer.parseInt(customer.get(0).getWithdrawl()));
                    sexspinner.setSelection(Integer.parseInt(customer.get(0).getSex()));
                }catch (Exception e){

                }

                aadharnumber.setText(customer.get(0).getAadhar());
                pannumber.setText(customer.get(0).getPan());
                dateofbirth.setText(customer.get(0).getDob());
                String prime=customer.get(0).getPrime();
                p_expire=customer.get(0).getP_expire();
                // The expiry text is cut at its first space, so a value holding a date followed by
                // a time shows only the part before the space.
                int blankStringIndex = p_expire.length() - 1;
                if(p_expire.indexOf(" ")>=0)
                    blankStringIndex=p_expire.indexOf(" ");
                // Only the exact text "Active" counts as a membership; any other value turns the
                // label into a link to the prime membership screen.
                if(prime.equals("Active")){
                    primemembettext.setText("Your Prime Membership is Active \nTill: "+p_expire.substring(0,blankStringIndex));
                }else{
                    primemembettext.setText("Become Prime Member and get upto 50% discount");
                    primemembettext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PrimeMemberShipFragment primeMemberShipFragment = new PrimeMemberShipFragment();
                            // Static fields on HomePage are set before the transaction so the
                            // switch records that it came from this screen.
                            HomePage.TAG_FRAGMENT="editprofile";
                            HomePage.isfirsthome=false;
                            FragmentTransaction fragmentTransaction =
                                    getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, primeMemberShipFragment);
                            // addToBackStack lets Back return to this profile screen instead of
                            // leaving the activity.
                            fragmentTransaction.addToBackStack("editprofile");
                            fragmentTransaction.commit();
                        }
                    });
                }


                // The server gives only a file name for the picture; it is appended to the uploads
                // folder under Const.Base_Url.
                Glide.with(getActivity())
                        .load(Const.Base_Url + "manage/uploads/customers/" + customer.get(0).getPp())
                        .into(profilepic);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failed request only logs and hides the progress bar, leaving the form fields
                // empty.
                Log.v("ppp", retrofitError.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends the form to the update endpoint on a new thread, because OkHttp's execute() blocks
     * until the server answers.
     */
    public void postUserProfileDetails() {

        progressBar.setVisibility(View.VISIBLE);
        String citystring = city.getText().toString();
        String gststring = gst.getText().toString();
        String namestring = yourName.getText().toString();
        String phonestring = phone.getText().toString();
        String emailstring = email.getText().toString();
        String pincodestring = pincode.getText().toString();
        String accountnamestring = accountname.getText().toString();
        String bank_name = bankname.getText().toString();
        String ifsc = ifsccode.getText().toString();
        String sex = String.valueOf(sexspinner.getSelectedItemPosition());

        String dob_dts = dateofbirth.getText().toString();
        String key = apikey;

        Thread thread = new Thread() {
            @Override
            public void run() {
                MediaType MEDIA_TYPE = MediaType.parse("application/json");

                // Form-encoded body; the phone field is sent twice, as phone and as username, and
                // spinners go out as positions, matching the indexes getuserProfile reads back.
                okhttp3.RequestBody requestBody = new FormBody.Builder()
                        .add("city", city.getText().toString())
                        .add("gst", gst.getText().toString())
                        .add("name", yourName.getText().toString())
                        .add("phone", phone.getText().toString())
                        .add("username", phone.getText().toString())
                        .add("email", email.getText().toString())
                        .add("pincode", pincode.getText().toString())
                        .add("aname", accountname.getText().toString())
                        .add("anumber", accountnumber.getText().toString())
                        .add("bankname", bankname.getText().toString())
                        .add("bankbranch", bankbranch.getText().toString())
                        .add("ifsc", ifsccode.getText().toString())
                        .add("atype", String.valueOf(typeofaccount.getSelectedItemPosition()))
                        .add("sex", String.valueOf(sexspinner.getSelectedItemPosition()))
                        .add("withdrawl", String.valueOf(selectpaymentmethod.getSelectedItemPosition()))
                        .add("aadhar", aadharnumber.getText().toString())
                        .add("pan", pannumber.getText().toString())
                        .add("dob", dateofbirth.getText().toString())
                        .add("address", address.getText().toString())
                        .add("X-Api-Key", apikey)
                        .build();

                Request request = new Request.Builder()
                        .url(Const.Base_Url+"manage/api/customers/update")
                        .post(requestBody)
                        .build();

                OkHttpClient client = new OkHttpClient();
                try {
                    // The response is kept in the response field and read below on the same
                    // thread.
                    response = client.newCall(request).execute();

                } catch (IOException e) {
                    Log.v("sss", e.getMessage());
                    e.printStackTrace();
                    showUpdate("Failed!");
                    return;
                }
                // A 2xx status shows success before the body is parsed, and the body's message is
                // only logged; for any other status the server's "message" is shown, or "Failed!"
                // when the body is not JSON with that key.
                if (response.isSuccessful()) {
                    Log.e("successmessage", response.message());
                    showUpdate("Updated Successful");

                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        Log.e("ressuccess", jsonObject.getString("message"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {


                    // failed, view the response data
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        String errr = jsonObject.getString("message");
                        Log.e("npresponse", response.message());

                        Log.e("resfailure", errr);
                        showUpdate(errr);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showUpdate("Failed!");
                    }

                }
            }

        };
        thread.start();
    }

    /** Shows how the update went once the server has answered, on the screen's thread. */
    private void showUpdate(final String message) {
        // View.post queues the Runnable on the main thread, since Toast and visibility changes
        // must run there; the background thread in postUserProfileDetails calls this for every
        // outcome.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Offers a one-item list in which choice index 0 opens the gallery picker.
     */
    private void showPictureDialog() {
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(getActivity());
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery"
        };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }


    public void choosePhotoFromGallary() {

        Intent in = new Intent();
        in.setAction(Intent.ACTION_GET_CONTENT);
        in.setType("image/*");
        choose = "gallary";


        // On API 22 and above the intent is wrapped in a chooser with no title; both branches use
        // PICK_IMAGE, so onActivityResult treats the result as a gallery pick.
        if (Build.VERSION.SDK_INT >= 22) {

            startActivityForResult(Intent.createChooser(in, null), PICK_IMAGE);
        } else {

            startActivityForResult(in, PICK_IMAGE);
        }
    }

    public void takePhotoFromCamera() {
        in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take a photo, in which case nothing is
        // started.
        if (in.resolveActivity(getActivity().getPackageManager()) != null) {
            choose = "camera";
            startActivityForResult(in, CAMERA);
        }

    }

    /**
     * Posts the picture as multipart form data with Volley; when the success message comes back it
     * shows the new picture, passes it to the HomePage drawer and saves its address under "pp" for
     * the next visit.
     */
    private void uploadImage(Bitmap bitmap) {
        progressBar.setVisibility(View.VISIBLE);
        rQueue = Const.queue(getActivity());
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, postUrl,
                new com.android.volley.Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        Log.d("ressssssoo", resultResponse);
                        // Clears the queue's response cache after each upload reply.
                        rQueue.getCache().clear();
                        try {
                            JSONObject obj = new JSONObject(new String(response.data));
                            String pathoftable = obj.getString("img");
                            // Success is decided by comparing with this exact message text; any
                            // other message shows the failure toast, and the server's own message
                            // is still shown below.
                            if (obj.getString("message").equals("Profile Pic Updated sucessfully.")) {


                                //Changing accordingly after picture change
                                Picasso.with(getActivity()).load(pathoftable).into(profilepic);
                                // A new HomePage object is created here and setProfileDrawer is
                                // called on it with the new path.
                                HomePage homePage = new HomePage();
                                homePage.setProfileDrawer(pathoftable);
                                progressBar.setVisibility(View.GONE);
                                SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("pp", pathoftable);
                                // commit() writes synchronously, so the new path is saved before
                                // the next onCreateView reads the "pp" key.
                                editor.commit();
                            } else {
                                Toast.makeText(getActivity(), "Some Error Profile picture updation failed", Toast.LENGTH_LONG).show();
                            }

                            progressBar.setVisibility(View.GONE);

                            Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();

                            String str = obj.toString().replace("\\\\", "");
                            if (obj.getString("status").equals("true")) {
                                arraylist = new ArrayList<>();
                                JSONArray dataarray = obj.getJSONArray("data");
                                for (int i = 0; i < dataarray.length(); i++) {
                                    JSONObject dataobj = dataarray.getJSONObject(i);
                                    String pathToFile = dataobj.optString("pathToFile");
                                }
                            }


                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks "img" or "message" ends up here,
                            // skipping the steps that hide the progress bar.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors show Volley's message for the failed request.
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }) {

            /*
             * Extra parameters sent along with the image
             * */
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Text fields sent with the image so the server can match the upload to the
                // logged-in user.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("user_id", user_id);

                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                String image;
                // The current time in milliseconds becomes the file name, so successive uploads
                // get distinct names.
                image = String.valueOf(System.currentTimeMillis());

                // The image part is sent under the field name "pp" with a .png name, using the PNG
                // bytes from getFileDataFromDrawable.
                params.put("pp", new DataPart(image + ".png", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };


        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue = Const.queue(getActivity());
        rQueue.add(volleyMultipartRequest);
    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so Bitmap.compress ignores the
     * quality value 80.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Dexter asks for both storage permissions; the granted and permanently-denied checks lead to
     * no action, and a rationale request simply continues the prompt.
     */
    private void requestMultiplePermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getActivity(), "Some Error! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }


    /**
     * Scales so the longer side equals maxSize while keeping the aspect ratio: 1200 by 800 has
     * ratio 1.5 and becomes 300 by 200, and 800 by 1200 has ratio about 0.667 and becomes 200 by
     * 300. A square goes through the else branch to 300 by 300, and images smaller than maxSize
     * are scaled up as well.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Formats myCalendar as yyyy-MM-dd with Locale.US so the digits stay ASCII whatever the device
     * locale; this text is what postUserProfileDetails sends as dob.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateofbirth.setText(sdf.format(myCalendar.getTime()));
    }

}
