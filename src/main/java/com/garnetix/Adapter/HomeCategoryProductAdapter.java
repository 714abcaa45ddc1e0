/*
 * Fills a list of category product tiles with images. Each bind builds the image URL from the
 * gallery upload folder and the product's image name. If that name is non-empty, Glide loads the
 * image at 1000x600. If it is empty, Glide clears the view. The item count is rounded down to an
 * even number, so with an odd-sized list the last product is not shown.
 */
package com.garnetix.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.HomeCategoryProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class HomeCategoryProductAdapter extends RecyclerView.Adapter<HomeCategoryProductAdapter.MyViewHolder> {

    public ArrayList<HomeCategoryProductModel> homeCategoryProductModelArrayList;
    /**
     * Folder prefix; each product's image file name is appended to it.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public HomeCategoryProductAdapter(ArrayList<HomeCategoryProductModel> homeCategoryProductModelArrayList) {
        this.homeCategoryProductModelArrayList = homeCategoryProductModelArrayList;
    }


    @NonNull
    @Override
    public HomeCategoryProductAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_product_view, parent, false);
        return new HomeCategoryProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeCategoryProductAdapter.MyViewHolder holder, final int position) {
        final HomeCategoryProductModel model = homeCategoryProductModelArrayList.get(position);
        // e.g. image name "b.png" gives Base_url + "b.png".
        String imageurl = Base_url + model.getProductImage();
        // Rows with an empty image name start no load, so the bare folder url is never requested;
        // their view is cleared of an earlier row's picture.
        if (!model.getProductImage().equalsIgnoreCase("")) {
            // override(1000, 600) makes Glide decode at that fixed size instead of the view's
            // measured size.
            Glide.with(holder.itemView.getContext())
                    .load(imageurl).apply(new RequestOptions().override(1000, 600))
                    .into(holder.imageView);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.imageView);
        }

    }

    @Override
    public int getItemCount() {
        // Integer division drops an odd last item: size 5 gives 5/2*2 = 4, size 1 gives 0, size 0
        // stays 0.
        return homeCategoryProductModelArrayList.size() / 2 * 2;
    }


    /**
     * Looks up the tile's image, name and price views once per created view so that binds can
     * reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView productName;
        public TextView productPrice;

        public MyViewHolder(View itemView) {
            super(itemView);

            //imageview
            imageView = (ImageView) itemView.findViewById(R.id.categoryproducts_imageview);
            //textview
            productName = (TextView) itemView.findViewById(R.id.categoryproducts_name);
            productPrice = (TextView) itemView.findViewById(R.id.categoryproducts_Price);

        }
    }

}
