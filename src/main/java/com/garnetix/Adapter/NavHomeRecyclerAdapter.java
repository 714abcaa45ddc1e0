/*
 * Shows CpCategorise entries as cards with image, name and description, and hands the tapped entry
 * to the ClickCallBack supplied at construction. The image path is passed to Glide unchanged, so
 * getCpImg must supply a full loadable address. Only the image view has a click listener, and the
 * entry reaches the callback through that view's tag.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.CpCategorise;
import com.garnetix.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class NavHomeRecyclerAdapter extends RecyclerView.Adapter<NavHomeRecyclerAdapter.NavHomeViewHolder> {
    private List<CpCategorise>  cpCategorises;
    private String categoryName;
    private ClickCallBack clickCallBack;
     /**
      * Implemented by the caller to receive the CpCategorise behind the tapped image.
      */
     public  interface ClickCallBack{
        void onItemClicked(CpCategorise cpCategorise);
    }


    public NavHomeRecyclerAdapter(List<CpCategorise> cpCategorises, ClickCallBack callBack) {
        this. cpCategorises =cpCategorises;
        clickCallBack = callBack;
    }

    @Override
    public NavHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shophome= LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_list_view_item,parent,false);
        return new NavHomeViewHolder(shophome) ;
    }

    @Override
    public void onBindViewHolder(NavHomeViewHolder holder, int position) {

       CpCategorise currentItem = cpCategorises.get(position);
        String path = currentItem.getCpImg();

        String name = currentItem.getCpCat();

        String des = currentItem.getCpDes();

        Glide.with(holder.itemView.getContext()).load(path).into(holder.imageView);
        // The tag carries the bound entry to the click listener below, so a recycled view reports
        // the entry it currently shows.
        holder.imageView.setTag(cpCategorises.get(position));
        holder.nameTv.setText(name);
        holder.subTV.setText(des);


        // categoryName is overwritten on every bind and ends up holding the last row bound.
        categoryName = currentItem.getCpCat();

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallBack.onItemClicked((CpCategorise) v.getTag());
            }
        });


    }
    @Override
    public int getItemCount() {
        return  cpCategorises.size();
    }

    /**
     * Caches the image, name and description views of nav_list_view_item once per inflated row.
     */
    class NavHomeViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView nameTv,subTV;
        private CardView cardView;



        NavHomeViewHolder(View itemView) {
            super(itemView);

            imageView=(ImageView)itemView.findViewById(R.id.supermarketcard);
            nameTv=(TextView)itemView.findViewById(R.id.supermarket);
            subTV=(TextView)itemView.findViewById(R.id.supermarketdetail);
            cardView=(CardView)itemView.findViewById(R.id.supermarketCard);

        }
    }
}
