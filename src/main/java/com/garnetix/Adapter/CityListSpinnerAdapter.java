/*
 * Spinner adapter showing city names: both the closed view and the dropdown rows inflate
 * citylist_spinner_item and put the city's name into cityNameTv, reading items from this
 * instance's own copy of the list.
 */
package com.garnetix.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnetix.Model.CpCity;
import com.garnetix.R;

import java.util.ArrayList;
import java.util.List;

public class CityListSpinnerAdapter extends ArrayAdapter<CpCity> {

    /**
     * Filled once in the constructor, so later changes to the caller's list are not seen by
     * getItem.
     */
    List<CpCity> allCities=new ArrayList<>();
    private LayoutInflater mInflater;

    public CityListSpinnerAdapter(List<CpCity> cities, Activity context) {
        super(context, R.layout.citylist_spinner_item, cities);
        this.mInflater=context.getLayoutInflater();
        allCities.addAll(cities);
    }

    @Override
    public CpCity getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){

        // Inflates a new row on every call rather than reusing convertView.
        View view = mInflater.inflate(R.layout.citylist_spinner_item, null, true);
        TextView txtTitle = view.findViewById(R.id.cityNameTv);
        CpCity item = getItem(position);
        txtTitle.setText(item.getCitys());
        return view;
    }

}
