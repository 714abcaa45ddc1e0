/*
 * Shows gallery images in a RecyclerView, one ImageView per TabGallaryModel. Each image is loaded
 * by Glide from the gallery upload folder using the model's stored file name with no prefix added.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.Model.TabGallaryModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TabGallaryAdapter extends RecyclerView.Adapter<TabGallaryAdapter.MyViewHolder> {

    /**
     * The constructor replaces this empty default list with the caller's list, kept by reference.
     */
    private ArrayList<TabGallaryModel> tabGallaryModelArrayList = new ArrayList<>();
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.gallaryimageview);
        }
    }

    public TabGallaryAdapter(ArrayList<TabGallaryModel> list) {
        this.tabGallaryModelArrayList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_image_gallery, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TabGallaryModel model = tabGallaryModelArrayList.get(position);

        String url = Base_url+model.getImg();
        // The itemView's context ties the load to the host's lifecycle, and the override asks
        // Glide for a 1000 by 600 pixel image.
        Glide.with(holder.itemView.getContext()).load(url)
                .apply(new RequestOptions().override(1000,600))
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return tabGallaryModelArrayList.size();
    }
}
