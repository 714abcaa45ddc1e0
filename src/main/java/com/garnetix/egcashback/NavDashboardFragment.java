/*
 * Shows a user's referral, earning, wallet and shop-activity counters and links to related
 * screens. onCreateView reads the user id, mobile and name from the login preferences, builds the
 * share text and shows prime or non-prime views. It then loads the counters with prsedashboard,
 * which also runs on each pull-to-refresh. The counter views open EarningFragment and the upgrade
 * card opens PrimeMemberShipFragment. The prospects link builds a dialog and calls parseProspects,
 * whose Volley callback fills and shows it, so the dialog-related fields are set before the
 * request runs and are read when it returns.
 */
package com.garnetix.egcashback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.ProspectsAdapter;
import com.garnetix.Model.ProspectsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.fragment.EarningFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavDashboardFragment extends Fragment {

	/**
	 * Its refresh spinner is turned off only after the dashboard response has filled every
	 * counter.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	private CardView imgcard, sharecardview;
	private TextView directreferred, totalreferred, totalearning,
			availablebalance, yourwallet, shopcontacted, shopsliked,
			yourreviews, shortprimetext, textViewprime , prospects , youhaveprospectstextview , sharewinwhatsapp ;
	/**
	 * A new dialog is created on each prospects tap; the field lets the parseProspects callback
	 * show the most recent one.
	 */
	private Dialog dialog ;
	private RecyclerView prospectrecycler;
	/**
	 * Replaced with a freshly parsed list each time a prospects response arrives.
	 */
	private ArrayList<ProspectsModel> prospectsModelArrayList;
	private ProspectsAdapter prospectsAdapter;
	/**
	 * Built once in onCreateView and sent as the body of the share intent.
	 */
	private String data ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/**
		 * Inflate layout and setup Views.
		 */
		View dashboardView = inflater.inflate(
				R.layout.fragment_dashboardfragment, container, false);

		directreferred = (TextView) dashboardView
				.findViewById(R.id.directreferred);
		totalreferred = (TextView) dashboardView
				.findViewById(R.id.totalreferred);
		totalearning = (TextView) dashboardView.findViewById(R.id.totalearning);
		availablebalance = (TextView) dashboardView
				.findViewById(R.id.availablebalance);
		yourwallet = (TextView) dashboardView.findViewById(R.id.yourwallet);
		sharecardview = (CardView) dashboardView
				.findViewById(R.id.sharecardview);
		yourreviews = (TextView) dashboardView.findViewById(R.id.yourreviews);
		shopcontacted = (TextView) dashboardView
				.findViewById(R.id.shopcontacted);
		shopsliked = (TextView) dashboardView.findViewById(R.id.shopsliked);
		imgcard = (CardView) dashboardView.findViewById(R.id.imgcard);
		shortprimetext = (TextView) dashboardView
				.findViewById(R.id.shortprimetext);
		textViewprime = (TextView) dashboardView
				.findViewById(R.id.becomeprimetext);
		swipeRefreshLayout = (SwipeRefreshLayout) dashboardView.findViewById(R.id.pullToRefresh);
		prospects = (TextView)dashboardView.findViewById(R.id.prospects);
		sharewinwhatsapp = (TextView)dashboardView.findViewById(R.id.shareinwhatsapp);

		// The preferences file name depends on HomePage.uidfromlogin; missing keys default to "",
		// which then goes into the request URLs as empty parameters.
		SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
		String user_id = sharedPreferences.getString("uid", "");
		String mobile = sharedPreferences.getString("mobile","");
		String name = sharedPreferences.getString("name","");

		 // The name and mobile are read once here, so later changes appear only when the view is
		 // recreated.
		 data = "Hi, Im "+ name +", " +
				"\n \nBecome Prime Member and Get Extra Discount and Best Deals. " +
				"\n\nRefer your friends, When your friend become Prime Member you will get Referral " +
				"Bonus and also every time they will buy anything you will get upto Rs.1000/- " +
				"\n\nRefer More to Earn More.. \n\nShopNova " +
				"\nFuture of E-Commerce " +
				"\n\nJoin (Rs.100) https://www.shopnova.example/ref/"+ mobile +" and Change your life.";

		// Non-prime users see the upgrade card and prime texts but not the share card; prime users
		// see only the share card.
		if (!HomePage.isprime) {
			sharecardview.setVisibility(View.GONE);
		} else {
			imgcard.setVisibility(View.GONE);
			textViewprime.setVisibility(View.GONE);
			shortprimetext.setVisibility(View.GONE);

		}

		// Each of the four counters opens a new EarningFragment in fragment_container, and the
		// back-stack entry makes Back return to the dashboard.
		directreferred.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EarningFragment earningFragment = new EarningFragment();
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container,
						earningFragment);
				fragmentTransaction.addToBackStack("earningfragment");
				fragmentTransaction.commit();
			}
		});

		totalreferred.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EarningFragment earningFragment = new EarningFragment();
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container,
						earningFragment);
				fragmentTransaction.addToBackStack("earningfragment");
				fragmentTransaction.commit();
			}
		});

		totalearning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EarningFragment earningFragment = new EarningFragment();
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container,
						earningFragment);
				fragmentTransaction.addToBackStack("earningfragment");
				fragmentTransaction.commit();
			}

		});

		availablebalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EarningFragment earningFragment = new EarningFragment();
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container,
						earningFragment);
				fragmentTransaction.addToBackStack("earningfragment");
				fragmentTransaction.commit();

			}
		});

		// This card is visible only to non-prime users, so only they can reach this path.
		imgcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				PrimeMemberShipFragment primeMemberShipFragment = new PrimeMemberShipFragment();
				FragmentTransaction fragmentTransaction = getActivity()
						.getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(R.id.fragment_container,
						primeMemberShipFragment);
				fragmentTransaction.addToBackStack("primemember");
				fragmentTransaction.commit();
			}
		});

		prospects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog = new Dialog(getActivity());
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(R.layout.dialog_layout_prospects);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				// The views are stored in fields so the parseProspects callback can fill them
				// after the response arrives.
				prospectrecycler = (RecyclerView)dialog.findViewById(R.id.prospectsrecycler);
				final Button button =(Button)dialog.findViewById(R.id.cancle_button);
				youhaveprospectstextview = (TextView)dialog.findViewById(R.id.youhaveprospects);
				prospectrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

				// the dialog is shown once the prospects have loaded
				parseProspects(user_id,mobile,getActivity());

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});

		sharewinwhatsapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// ACTION_SEND with text/plain inside a chooser lets the user pick any app that
				// accepts text.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Prime Member");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						data);
				startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
			}
		});

		// A refresh reruns the same request with the user id and mobile captured when the view was
		// created.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				prsedashboard(getActivity(), user_id, mobile);

			}
		});

		// The first load happens as soon as the view is created.
		prsedashboard(getActivity(), user_id, mobile);

		return dashboardView;
	}

	/**
	 * Sends a GET with the user id and mobile in the query string and writes each string field of
	 * the JSON response into its counter view.
	 */
	public void prsedashboard(Context context, String user_id, String mobile) {
		// The initial load and every refresh share the application's one request queue.
		RequestQueue queue = Const.queue(context);
		// For user_id "42" and mobile "9000000000", the URL is Base_Url +
		// "api/user.php?user_id=42&mobile=9000000000".
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, Const.Base_Url + "api/user.php?user_id="+user_id+"&mobile="+mobile, null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {

							// getString throws JSONException for a missing key, so the views after
							// that key keep their previous text.
							directreferred.setText(response.getString("dr"));

							totalreferred.setText(response.getString("tr"));

							totalearning.setText(response.getString("te"));

							availablebalance.setText(response.getString("tb"));

							yourwallet.setText(response.getString("wallet"));

							shopsliked.setText(response.getString("likes"));

							shopcontacted.setText(response.getString("contacted"));

							yourreviews.setText(response.getString("reviews"));

							// This runs only after all eight fields have been set.
							swipeRefreshLayout.setRefreshing(false);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						//Failure Callback
						error.printStackTrace();
					}
				}
		);
		queue.add(request);
	}

	/**
	 * Fetches the user's prospects. It reads the "prospects" array inside the response's "data"
	 * object, turns it into ProspectsModel items with Parser, and fills and shows the dialog that
	 * the click handler prepared. If "data" or "prospects" is missing, the exception is caught and
	 * the dialog is not shown.
	 */
	public void parseProspects(final String userId , String mobile , final Context context){
		RequestQueue queue = Const.queue(context);
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, Const.Base_Url + "api/prospects.php?user_id="+userId+"&mobile="+mobile, null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {

							JSONArray jsonArray = response.getJSONObject("data").getJSONArray("prospects");
							prospectsModelArrayList = Parser.parseProspectsList(jsonArray);
							// The dialog opens only here, so it appears after the list has loaded;
							// an empty array still shows it, with a count of 0.
							dialog.show();
							// For a three-element array this reads "You Have 3 Prospects:".
							youhaveprospectstextview.setText("You Have "+prospectsModelArrayList.size()+ " Prospects:");
							prospectsAdapter = new ProspectsAdapter(context, prospectsModelArrayList);
							prospectrecycler.setAdapter(prospectsAdapter);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				//Failure Callback
				error.printStackTrace();
			}
		}
		);
		queue.add(request);
	}

}
