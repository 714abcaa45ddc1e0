/*
 * Lets the user pick a city from a list loaded over the network and makes that city the current
 * one for the home screen. onCreate starts an asynchronous Retrofit 1 request whose callback fills
 * the RecyclerView with NavCityFragAdapter, which calls back into onItemClicked. The click saves
 * the city id to shared preferences, resets HomePage's static state and opens HomePage in place of
 * this screen.
 */
package com.garnetix.egcashback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.garnetix.Adapter.NavCityFragAdapter;
import com.garnetix.Model.CpCity;
import com.garnetix.Model.CpCityRes;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NavCitiesFragment extends AppCompatActivity implements
		NavCityFragAdapter.ClickCallBack {

	RecyclerView cityRv;
	SharedPreferences.Editor editor;

	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bycitiesfragment);

		// Kept in a field so onItemClicked can write into the "EGCASH" preferences.
		SharedPreferences sp = getSharedPreferences("EGCASH", MODE_PRIVATE);
		editor = sp.edit();

		cityRv = (RecyclerView) findViewById(R.id.recycler_Citylist_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint(Const.Base_Url + "manage/api/cp_city").build();

		RegisterApi citiesApi = adapter.create(RegisterApi.class);

		// Retrofit 1 delivers this callback on the main thread, so the views can be updated
		// directly inside it.
		citiesApi.getCity(new Callback<CpCityRes>() {
			@Override
			public void success(CpCityRes cityRes, Response response) {

				Log.i("cities response", "success");
				NavCityFragAdapter adapter = new NavCityFragAdapter(cityRes.getCpCityData().getCpCity(), NavCitiesFragment.this);
				cityRv.setAdapter(adapter);
				// The progress bar is hidden on both success and failure, so the spinner stops
				// whatever the result.
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void failure(RetrofitError error) {
				progressBar.setVisibility(View.GONE);

			}
		});

	}

	@Override
	public void onItemClicked(CpCity item) {

		try {
			String cityId = item.getCityId();

			editor.putString("City_ID", item.getCityId());
			editor.putBoolean("City_Pop", true);
			editor.apply();

			SharedPreferences loginPrefs = getSharedPreferences("Login" + HomePage.uidfromlogin, MODE_PRIVATE);
			String loginCityId = loginPrefs.getString("City_ID", null);

			Intent intent = new Intent(this,
					HomePage.class);

			// HomePage's static count and first-home flag are reset before it starts.
			HomePage.count = 0;
			HomePage.isfirsthome = false;

			SharedPreferences getcityid = getApplicationContext()
					.getSharedPreferences("MyPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = getcityid.edit();
			editor.putString("cityid", item.getCityId());
			// commit writes synchronously, so "cityid" is already in "MyPref" when HomePage
			// starts.
			editor.commit();

			intent.putExtra("cityid", item.getCityId());
			intent.putExtra("cityidhome", item.getCityId());
			startActivity(intent);
			// finish removes the picker, so Back from HomePage does not return here.
			finish();

		} catch (Exception e) {
		}

	}
}
