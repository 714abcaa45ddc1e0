/*
 * A ListView-style adapter of plain strings with case-insensitive substring filtering.
 * mStringFilterList keeps the full list and mData the part currently shown; both start as the
 * constructor's list. getFilter hands out one lazily created ValueFilter, whose results replace
 * mData and trigger a redraw. Every count, item and row lookup reads mData.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garnetix.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter implements Filterable {
    List<String> mData, mStringFilterList;
    private LayoutInflater inflater;
    ValueFilter valueFilter;

    public SearchAdapter(List<String> data) {
        super();
        this.mData = data;
        this.mStringFilterList = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so it changes when the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (inflater == null)
            inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each row is inflated from city_spinner_item and shows the mData string at this position.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.city_spinner_item,parent,false);
        TextView categoryNameTextView = v.findViewById(R.id.cityNameTv);
        categoryNameTextView.setText(mData.get(position).toString());
        return v;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated getFilter calls return the same filter.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query restores the full list; otherwise both sides are uppercased,
            // so "del" matches "New Delhi".
            if (constraint != null && constraint.length() > 0) {

                List<String> filterList = new ArrayList<String>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    if ((mStringFilterList.get(i).toUpperCase())
                            .contains(constraint.toString().toUpperCase())) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;

        }


        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The list built in performFiltering becomes mData directly, and getCount and getView
            // read it from then on.
            mData = (List<String>) results.values;
            notifyDataSetChanged();
        }

    }
}
