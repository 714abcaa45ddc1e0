/*
 * Cart screen that reads the cart as a JSON array string stored under "cartlistarray" in the
 * "cartlist" preferences. It parses the array into models with Parser.parseCartItem, shows them
 * through CartItemRecyclerAdapter, toggles an empty-cart message and pushes the item count to
 * HomePage. The next button forwards the raw cart string to DeliveryFragment as the "cartstring"
 * argument and adds this screen to the back stack, while the back button pops the stack. The views
 * and adapter are static so that setTotaltext can update the total from outside the fragment, and
 * they always refer to the most recently created view.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetix.Adapter.CartItemRecyclerAdapter;
import com.garnetix.Model.CartItemRecyclerModel;
import com.garnetix.R;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CartItemFragment extends Fragment{
    /**
     * These static fields are assigned only in onCreateView, so parseDetailProductsRecycler and
     * setTotaltext need that method to have run first.
     */
    private static TextView noitemincart;
    private static  RecyclerView recyclerView;
    private Button nextButton,backbutton;
    private static  CartItemRecyclerAdapter cartItemRecyclerAdapter;
    private static ArrayList<CartItemRecyclerModel> cartItemRecyclerModelArrayList;
    private static TextView totaltext;
    private static int total=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cart_item_layout, container, false);
        // Entering the cart resets the same HomePage flags that AfterOrderFragment resets.
        HomePage.isfirsthome = false;
        HomePage.count = 0;
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerViewCartItem);
        nextButton=(Button)view.findViewById(R.id.next_button);
        totaltext=(TextView)view.findViewById(R.id.total_price_show);
        backbutton=(Button)view.findViewById(R.id.back_button);
        noitemincart=(TextView)view.findViewById(R.id.noitemincart);

        RecyclerView.LayoutManager layoutmanager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

                    try {

                        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        // The default "" is also the value left after an order completes. new
                        // JSONArray("") throws a JSONException, which is caught below, so the
                        // count is then not updated here.
                        String jsonarraydata=sharedPreferences.getString("cartlistarray","");
                        JSONArray jsonArray=new JSONArray(jsonarraydata);
                        // The badge is set from the raw array length. parseDetailProductsRecycler
                        // later sets it again from the parsed list size.
                        HomePage.setCount(getActivity(),String.valueOf(jsonArray.length()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These animations are visual press feedback only, and the navigation below runs
                // at once without waiting for them.
                Animation animationfadeout=new AlphaAnimation(1.0f,0.9f);
                Animation animationfadein=new AlphaAnimation(0.8f,1f);
                nextButton.startAnimation(animationfadeout);
                nextButton.startAnimation(animationfadein);
                animationfadeout.setDuration(200);
                animationfadeout.setFillAfter(true);
                animationfadein.setDuration(200);
                animationfadein.setFillAfter(true);
                animationfadein.setStartOffset(animationfadeout.getStartOffset()+100);

                SharedPreferences sharedPreferences=getActivity().getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // The cart is read again at click time rather than cached, so changes made by the
                // adapter since the view was created are included.
                String jsonarraydata=sharedPreferences.getString("cartlistarray","");

                Fragment deliveryFragment=new DeliveryFragment();
                // Both "" and "[]" count as an empty cart. Any other string is forwarded as is,
                // without being parsed.
                if(!jsonarraydata.equals("") &&!jsonarraydata.equals("[]")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cartstring", jsonarraydata);
                    deliveryFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, deliveryFragment);
                    // Adding to the back stack lets the back button in DeliveryFragment return to
                    // this cart.
                    fragmentTransaction.addToBackStack("cartitemfragment");
                    fragmentTransaction.commit();
                }else
                {
                    Toast.makeText(getActivity(),"Cart is Empty",Toast.LENGTH_LONG).show();
                }
            }
        });


        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePage.count = 0;
                HomePage.firstboolean = false;
                Animation animationfadeout=new AlphaAnimation(1.0f,0.9f);
                Animation animationfadein=new AlphaAnimation(0.8f,1f);
                backbutton.startAnimation(animationfadeout);
                backbutton.startAnimation(animationfadein);
                animationfadeout.setDuration(200);
                animationfadeout.setFillAfter(true);
                animationfadein.setDuration(200);
                animationfadein.setFillAfter(true);
                animationfadein.setStartOffset(animationfadeout.getStartOffset()+100);

                // popBackStack is asynchronous, so the previous fragment is restored after this
                // click handler returns.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // This runs last because it uses recyclerView and noitemincart, which are looked up above.
        parseDetailProductsRecycler(getActivity());
        return view;
    }


    /**
     * Rebuilds the whole list from preferences, making a new model list and a new adapter on each
     * call. An empty array shows noitemincart and sets the count to "0". A stored "" throws before
     * any view is touched, which leaves the previous adapter and visibility in place.
     */
    public void parseDetailProductsRecycler(Context context) {

        try {
                SharedPreferences sharedPreferences=context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                String jsonarraydata=sharedPreferences.getString("cartlistarray","");
                JSONArray jsonArray=new JSONArray(jsonarraydata);
                cartItemRecyclerModelArrayList = Parser.parseCartItem(jsonArray);
                if(cartItemRecyclerModelArrayList.size()==0){
                    noitemincart.setVisibility(View.VISIBLE);
                }else {
                    noitemincart.setVisibility(View.GONE);
                }
                // The count comes from the parsed list, so it matches the rows actually shown.
                HomePage.setCount(context,String.valueOf(cartItemRecyclerModelArrayList.size()));
                cartItemRecyclerAdapter=new CartItemRecyclerAdapter(context,cartItemRecyclerModelArrayList);
                recyclerView.setAdapter(cartItemRecyclerAdapter);
            }

            catch (JSONException e){e.printStackTrace(); }

    }


    /**
     * Prefixes the rupee sign and a space, so a total of "250" is shown as "₹ 250". The caller
     * formats the number.
     */
    public static void setTotaltext(String total) {
        CartItemFragment.totaltext.setText("\u20b9 "+total);
    }
}
