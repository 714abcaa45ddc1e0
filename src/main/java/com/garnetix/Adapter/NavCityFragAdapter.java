/*
 * Shows one text row per CpCity with the city name and reports taps to the ClickCallBack given to
 * the constructor, passing the tapped CpCity. The city object travels from bind to click through
 * the TextView's tag.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.CpCity;
import com.garnetix.R;

import java.util.List;

public class NavCityFragAdapter extends RecyclerView.Adapter<NavCityFragAdapter.NavCityFragViewHolder> {
    List<CpCity> cpCities;
    private ClickCallBack clickCallBack;

    /**
     * Implemented by the caller to receive the CpCity of the tapped row.
     */
    public interface ClickCallBack {
        void onItemClicked(CpCity cpCity);
    }

    public NavCityFragAdapter(List<CpCity> cpCities, ClickCallBack clickCallBack) {
        this.cpCities = cpCities;
        this.clickCallBack = clickCallBack;
    }

    @Override
    public NavCityFragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_city_view_item, parent, false);
        return new NavCityFragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NavCityFragViewHolder holder, int position) {
        CpCity cpCity = cpCities.get(position);
        holder.cityText.setText(cpCity.getCitys());
        // The next setTag replaces this city id, so the tag ends up holding the CpCity object that
        // the click listener casts back.
        holder.cityText.setTag(cpCity.getCityId());
        holder.cityText.setTag(cpCities.get(position));
        holder.cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the tag at click time gives the city bound most recently to this reused
                // view, not a value captured when the listener was made.
                clickCallBack.onItemClicked((CpCity) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return cpCities.size();
    }

    public class NavCityFragViewHolder extends RecyclerView.ViewHolder {
        private TextView cityText;

        public NavCityFragViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.cityText);
        }
    }
}
