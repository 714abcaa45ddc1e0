/*
 * Spinner adapter showing category names: each row inflates city_spinner_item and puts the
 * category name into cityNameTv, with the closed view and the dropdown rows built the same way
 * from a static list that the constructor refills.
 */
package com.garnetix.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnetix.Model.CpCategorise;
import com.garnetix.R;

import java.util.ArrayList;
import java.util.List;

public class CategorySpinnerAdapter extends ArrayAdapter<CpCategorise> {
    private LayoutInflater mInflater;
    /**
     * Each constructor call replaces the contents of this shared list, so getItem reads the
     * latest adapter's categories.
     */
    public static List<CpCategorise> cpCategorises=new ArrayList<>();

    public CategorySpinnerAdapter(List<CpCategorise> objects, Activity context) {
        super(context,R.layout.city_spinner_item, objects);
        this.mInflater=context.getLayoutInflater();
        cpCategorises.clear();
        cpCategorises.addAll(objects);
    }

    @Override
    public CpCategorise getItem(int position) {
        return cpCategorises.get(position);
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

        // A new view is inflated on every call and convertView is not reused; with a null parent
        // the layout root's params are not applied.
        View view = mInflater.inflate(R.layout.city_spinner_item, null, true);
        TextView txtTitle = view.findViewById(R.id.cityNameTv);
        // The position must be in range of the list given to the latest constructor.
        CpCategorise item = getItem(position);
        txtTitle.setText(item.getCpCat());
        return view;
    }
}
