/*
 * Lists CpList entries by shop name and narrows them by a text query on category or city. cpList
 * keeps the full list while cpListFiltered is what the RecyclerView shows. getFilter builds the
 * matching list off the main thread, and publishResults swaps it in and redraws. A tap on a row's
 * name passes that row's CpList to the ClickCallBack given to the constructor.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garnetix.Model.CpList;
import com.garnetix.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerSearchAdapter extends RecyclerView.Adapter<RecyclerSearchAdapter.SearchViewHolder>
        implements Filterable {

    private final List<CpList> cpList;
    private List<CpList> cpListFiltered;
    private Context context;
    private ClickCallBack clickCallBack;

    public RecyclerSearchAdapter(Context context, List<CpList> cpList, ClickCallBack clickCallBack) {
        this.context = context;
        this.cpList = cpList;
        this.clickCallBack = clickCallBack;
        // Starts as the same list object as cpList, so every entry shows until the filter first
        // runs.
        this.cpListFiltered = cpList;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nav_search_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        // Rows read from the filtered list, so positions refer to the current search results, not
        // to cpList.
        final CpList cpListData = cpListFiltered.get(position);
        TextView textView = holder.nameTv;
        textView.setText(cpListData.getShopName());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured cpListData is the entry bound to this row, so a tap reports the
                // entry the user sees even after filtering.
                clickCallBack.onItemClicked(cpListData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cpListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter object.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query must be non-null. An empty query restores the full list. This runs on a
                // worker thread, so it fills a local list and only publishResults sets the field.
                List<CpList> cpListFiltered;
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    cpListFiltered = cpList;
                } else {
                    List<CpList> filteredList = new ArrayList<>();
                    for (CpList displayData : cpList) {
                        // Category matching lowercases both sides, so "shoe" matches a category
                        // "Shoes"; the city test uses the raw query, so its case must match.
                        if (displayData.getCategorise().toLowerCase().contains(charString.toLowerCase()) ||
                                displayData.getCitys().contains(charSequence)) {
                            filteredList.add(displayData);
                        }
                    }
                    cpListFiltered = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = cpListFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                cpListFiltered = (ArrayList<CpList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        SearchViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.searchText);
        }
    }

    /**
     * Receives the CpList whose name was tapped; the adapter calls it from the click listener set
     * in onBindViewHolder.
     */
    public interface ClickCallBack {
        void onItemClicked(CpList cpList);
    }
}
