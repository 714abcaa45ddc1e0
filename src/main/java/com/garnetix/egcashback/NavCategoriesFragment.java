/*
 * Lists shops (CpList rows) for a city, filtered by category, locality and a shop-name keyword,
 * and opens a detail screen when one is tapped. onCreateView picks the city id and starts the
 * locality and category requests. It then calls getDataSearchClick and finally sends its own
 * cp_list request built from the same filter fields. Each successful list response sets a new
 * NavCategoriesAdapter and a tap handler. A tap stores the index in the static positionofview and
 * starts AsyncTaskRunner. That task queues a Volley request for the shop's extra details, then
 * opens CategoryDetails with fields from the static cpLists row plus the server's reply.
 */
package com.garnetix.egcashback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.NavCategoriesAdapter;
import com.garnetix.Model.AllLocality;
import com.garnetix.Model.CategoriesRes;
import com.garnetix.Model.CpCategorise;
import com.garnetix.Model.CpList;
import com.garnetix.Model.CpListRes;
import com.garnetix.Model.LocalityResp;
import com.garnetix.Model.ReviewsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavCategoriesFragment extends Fragment {
    public RecyclerView recyclerView;
    public Button search;
    public TextView textViewresult;
    public Button flo_button;
    public EditText keyword;

    public ArrayList<ReviewsModel> reviewsModelArrayList;
    public int category_key;
    public int locality_key;

    public ProgressBar progressBar;
    /**
     * Reset to true on every getDataSearchClick call.
     */
    public Boolean flag=true;
    public SharedPreferences pref;
    public SharedPreferences.Editor editor;

    public String key;
    public SharedPreferences prefs;


    /**
     * Keyword sent as the shop_name filter; it is cleared again after each search click.
     */
    public String search_key="";
    String cityfrommenu;
    public List<CpList> cpList;
    public String city_id;
    /**
     * Starts as "", which is not the "All Locality" sentinel, so the first request sends "" as the
     * locality filter anyway.
     */
    public String locality="";
    public String category="";
    public boolean isnotdata=true;
    /**
     * Static list the detail task indexes by positionofview; its rows must be in the order shown
     * in the RecyclerView.
     */
    public static List<CpList> cpLists;
    /**
     * Static so the background task can read the tapped index; callasyncClass does not pass it on.
     */
    public static Integer positionofview;

    /**
     * The four *_for_tab fields are filled from the per-shop JSON reply just before
     * CategoryDetails is started.
     */
    public static String cityname_for_tab;
    public static String reviews_for_tab;
    public static String stars_for_tab;
    public static String categoty_for_tab;

    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_bycategoriesfragment,container,false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_bycat);
       keyword=(EditText)view.findViewById(R.id.etsearch);
        reviewsModelArrayList=new ArrayList<>();

        search=(Button) view.findViewById(R.id.search);
        textViewresult=(TextView)view.findViewById(R.id.datanotfoundtext);



        progressBar=(ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE); // 0 - for private mode
        prefs=getActivity().getSharedPreferences("EGCASH", Context.MODE_PRIVATE);



        Bundle args = getArguments();

        // A non-null cityfrommenu wins; otherwise the city comes from the "cityid" value in
        // "MyPref".
        if (cityfrommenu!=null){
            city_id=cityfrommenu;
        }
        else {
            // Falls back to "6" when no city has been saved.
            city_id = pref.getString("cityid", "6");
        }

        //loading locality and category spinners
       loadLocality(city_id);
       spinnerCategories();
        // With search_key still "" at this point, the keyword is empty on this first call.
        getDataSearchClick(view,locality,category,search_key);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                // Clears HomePage's static count and isfirsthome before a user-started search.
                HomePage.count=0;
                HomePage.isfirsthome=false;
                // The request is built from the current values first; the sentinel values are set
                // only afterwards.
                search_key =  keyword.getText().toString();
                getDataSearchClick(view,locality,category,search_key);

                // After a search both filters become sentinels, which the map code turns into "".
                // Example: the first click sends locality "" and category "", and later clicks
                // send "All Locality" and "all_category"; both give filter1 = "" and filter2 = "".
                locality="All Locality";
                category="all_category";
                search_key="";
            }
        });

        //.......Cp Lists......//

        final RestAdapter adapter1 = new RestAdapter.Builder()
                .setEndpoint(Const.Base_Url+"manage/api/cp_list")
                .build();
        progressBar.setVisibility(View.VISIBLE);

        RegisterApi api1 = adapter1.create(RegisterApi.class);

        // Asks the cp_list endpoint for start 0 and limit 100, sent as paired fieldN/filterN
        // entries: city, category, locality and shop name.
        Map<String, String> map = new HashMap<>();
        map.put("start","0");
        map.put("limit","100");
        map.put("field", "citys");
        map.put("filter", city_id);

        map.put("field1", "categorise");
        // "all_category" is the id given to the "All Category" entry in spinnerCategories, so
        // choosing it sends an empty category filter.
        if(category.equals("all_category")){
            map.put("filter1", "");
        }else{
            map.put("filter1", category);
        }

        map.put("field2", "locality");
        // The locality check compares against the display text "All Locality", not the id
        // "all_locality" set in loadLocality.
        if(locality.equals("All Locality")){
            map.put("filter2", "");
        }else{
            map.put("filter2", locality);
        }

        map.put("field3", "shop_name");
        map.put("filter3", search_key);

        api1.searchBycategory(map, new Callback<CpListRes>() {
            @Override
            public void success(CpListRes cpListRes, Response response) {
                progressBar.setVisibility(View.GONE);
                // If any level of the reply is null, only the progress bar is hidden and the list
                // keeps its old contents.
                if(cpListRes != null && cpListRes.getCpListData() != null && cpListRes.getCpListData().getCpList() != null ) {
                    recyclerView.setAdapter(new NavCategoriesAdapter(cpListRes.getCpListData().getCpList()));

                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, final int position) {

                            progressBar.setVisibility(View.VISIBLE);
                            // The index is stored before the task starts, because the task reads
                            // only the static field.
                            positionofview = position;

                            callasyncClass(position);

                        }

                        @Override
                        public void onLongItemClick(View view, int position) {

                        }
                    }));

                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                // Any network or parse failure only shows a short toast; the list is left as it
                // was.
                Toast.makeText(getContext(), "Data Not Found", Toast.LENGTH_SHORT).show();

            }
        });
        //....end of cp lists


        return view;
    }

    //.........................Spinner Categories gate.........//
    public void spinnerCategories(){


        // Fetches the category list and puts an "All Category" entry with id "all_category" first,
        // the same value the filter code maps to an empty category.
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Const.Base_Url+"manage/api/cp_categorise")
                .build();
        progressBar.setVisibility(View.VISIBLE);

        RegisterApi api = adapter.create(RegisterApi.class);

        // Retrofit's callback form runs the request in the background and calls success or failure
        // on the main thread, so the progress bar can be changed here.
        api.getSpinnerCategories(new Callback<CategoriesRes>() {
            @Override
            public void success(CategoriesRes categoriesRes, Response response) {
                progressBar.setVisibility(View.GONE);
                categoriesRes.getData().getCpCategorise();

                List<CpCategorise> array_category = categoriesRes.getData().getCpCategorise();

                // A null list gets no "All Category" entry.
                if (array_category != null) {
                    CpCategorise ci = new CpCategorise();
                    ci.setCatId("all_category");
                    ci.setCpCat("All Category");
                    array_category.add(0, ci);
                }

                getActivity();

            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);

            }
        });

    }
    //...........................end of spinner categories..//////

    //................locality.......//

    public void loadLocality(String city_id){

        // Fetches the localities of the given city and puts an "All Locality" entry first.
        final RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Const.Base_Url+"manage/api/locality")
                .build();
        progressBar.setVisibility(View.VISIBLE);

        RegisterApi api = adapter.create(RegisterApi.class);

        // The first argument is the parameter name "city_id" and the second is its value.
        api.getLocalities("city_id", city_id, new Callback<LocalityResp>() {
            @Override
            public void success(LocalityResp locale_res, Response response) {
                progressBar.setVisibility(View.GONE);
                Log.i("cities response", "success");

                List<AllLocality> array_locale = locale_res.getData().getLocalities();

                // The entry's text "All Locality" matches the string the filter code checks for,
                // so selecting it clears the locality filter.
                if (array_locale != null) {
                    AllLocality al = new AllLocality();
                    al.setLocId("all_locality");
                    al.setLocality("All Locality");

                    array_locale.add(0, al);

                }
                getActivity();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);

            }
        });

    }
    //.............end of locality....................................../////



    //========================================get data search click=======================//

    public void getDataSearchClick(final View view, String locality, String category, String key ){

        // The keyboard is hidden inside try because getCurrentFocus() returns null when no view
        // has focus, and the exception is then swallowed.
        try{
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){

        }
        flag=true;
        // Keeps the latest keyword in the key field.
        this.key = key;

        if(key != "") {
            //.....................rest adapter
            final RestAdapter adapter1 = new RestAdapter.Builder()
                    .setEndpoint(Const.Base_Url + "manage/api/cp_list")
                    .build();
            progressBar.setVisibility(View.VISIBLE);
            RegisterApi api1 = adapter1.create(RegisterApi.class);

            Map<String, String> map = new HashMap<>();

            map.put("start","0");
            map.put("limit","100");
            map.put("field", "citys");
            map.put("filter", city_id);

            map.put("field1", "categorise");

            // If category or locality is null, equals throws and the catch skips the remaining
            // filter1, field2 and filter2 puts, so the request goes out without them.
            try{
                if(category.equals("all_category")){
                    map.put("filter1", "");
                }
                else{
                    map.put("filter1", category);
                }

                map.put("field2", "locality");
                if(locality.equals("All Locality")){
                    map.put("filter2", "");
                }
                else{
                    map.put("filter2", locality);
                }

            }

            catch (Exception e){


            }

            map.put("field3", "shop_name");
            // The keyword goes out as the shop_name filter.
            map.put("filter3", key);


            api1.searchBycategory(map, new Callback<CpListRes>() {
                @Override
                public void success(CpListRes cpListRes, Response response) {

                    // A null reply at any level takes the else branch, which detaches and
                    // re-attaches the fragment in fragment_container to rebuild its view.
                    if(cpListRes != null && cpListRes.getCpListData() != null && cpListRes.getCpListData().getCpList() != null ) {

                        progressBar.setVisibility(View.GONE);
                        // An empty reply still replaces the adapter, so an empty result clears the
                        // list before the toast below appears.
                        recyclerView.setAdapter(new NavCategoriesAdapter(cpListRes.getCpListData().getCpList()));
                        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                                //call cp details activity here

                                progressBar.setVisibility(View.VISIBLE);
                                positionofview = position;

                                callasyncClass(position);
                                         }
                            @Override
                            public void onLongItemClick(View view, int position) {

                            }
                        }));

                        if(cpListRes.getCpListData().getCpList().isEmpty()){
                            showToast();
                        }
                    }
                    else{

                        // reload the fragment container
                        getFragmentManager().beginTransaction().detach(getFragmentManager().findFragmentById(R.id.fragment_container)).attach(getFragmentManager().findFragmentById(R.id.fragment_container)).commit();

                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // String.valueOf turns a null message into "null" instead of throwing.
                    Log.v("111111",String.valueOf(error.getMessage()));
                    // A failed search shows the same "No Result Found" toast as an empty result.
                    showToast();
                    progressBar.setVisibility(View.GONE);


                }
            });

            //=======================end of endpoint==========

        }

    }

    //===================================Toast==============================

    public void showToast(){

        // The loop body runs once, so one centred long toast is shown.
        for (int i = 0; i < 1; i++) {
            Toast toast = Toast.makeText(getContext(), "No Result Found", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    /**
     * The position argument is not used; the task reads positionofview, which the tap handler sets
     * first.
     */
    public void callasyncClass(Integer position){
        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.execute();
    }
    /**
     * Only doInBackground does work; the other overrides just call super.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {




        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Index lookup into the static cpLists; an index outside its range throws on the
            // background thread before any request is made.
            String cpId=cpLists.get(positionofview).getCpId();

            // The request is only queued here and doInBackground returns null at once; Volley
            // delivers the reply to the listeners on the main thread later.
            final RequestQueue requestQueue = Const.queue(getActivity());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "api/cp.php?shop_id=" + cpId, null,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject obj) {
                            try {
                                // getString throws JSONException when a key is missing, so
                                // CategoryDetails is not started and the progress bar stays
                                // visible.
                                cityname_for_tab = obj.getString("city");
                                reviews_for_tab = obj.getString("reviews");
                                stars_for_tab = obj.getString("star");
                                categoty_for_tab = obj.getString("cat");



                                String shop_id;
                                String contactperson;
                                String main_image;
                                String shop_name;
                                String address;
                                String city;
                                String tags;
                                String mobileno;
                                String email;
                                String aboutus;


                                // The shop fields come from the list row read again at reply time;
                                // only the four tab values come from the server reply.
                                CpList cpListd = cpLists.get(positionofview);
                                shop_id=cpListd.getCpId();
                                main_image=cpListd.getMainImage();
                                shop_name=cpListd.getShopName();
                                address=cpListd.getAddress();
                                city=cpListd.getCitys();
                                tags=cpListd.getTags();
                                mobileno=cpListd.getMobileNo();
                                email=cpListd.getEmailId();
                                contactperson=cpListd.getContactPerson();
                                aboutus=cpListd.getDescription();

                                // The extra names ("image_id", "mail", "shopaddress", "mobile",
                                // "aboutus") are the keys CategoryDetails receives, so renaming
                                // any of them changes what it gets.
                                Intent intent = new Intent(getContext(), CategoryDetails.class);
                                intent.putExtra("shop_id", shop_id);
                                intent.putExtra("contactperson", contactperson);
                                intent.putExtra("image_id", main_image);
                                intent.putExtra("tags", tags);
                                intent.putExtra("shop_name", shop_name);

                                intent.putExtra("cityname_for_tab", cityname_for_tab);
                                intent.putExtra("reviews_for_tab", reviews_for_tab);
                                intent.putExtra("stars_for_tab", stars_for_tab);
                                intent.putExtra("categoty_for_tab", categoty_for_tab);




                                intent.putExtra("mail", email);
                                intent.putExtra("city", city);
                                intent.putExtra("shopaddress", address);
                                intent.putExtra("mobile", mobileno);
                                intent.putExtra("aboutus", aboutus);

                                // The progress bar shown on tap is hidden only on this success
                                // path.
                                progressBar.setVisibility(View.GONE);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley errors are only printed, so the progress bar stays visible.
                            error.printStackTrace();
                        }
                    });
            requestQueue.add(jsonObjectRequest);

            return null;
        }
    }
}
