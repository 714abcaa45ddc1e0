/*
 * Binds a list of ordered products into rows of the ordered_items_view layout for a RecyclerView.
 * The list passed to the constructor is held by reference and read by position on each bind, so
 * the caller owns it and must notify the adapter after changing it. Each bind fills the name,
 * price and quantity lines. Color, variant and size lines appear only when their values are
 * non-empty, and a total price line appears only for quantities above one. The model's image
 * string is then loaded as a URL with Glide.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.OrderedItemsModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class OrderedItemsAdapter extends RecyclerView.Adapter<OrderedItemsAdapter.MyViewHolder> {
    public ArrayList<OrderedItemsModel> orderedItemsModelArrayList;
    public Context context;
    public String Base_url= Const.Base_Url+"manage/uploads/gallery/";

    public OrderedItemsAdapter(Context context,ArrayList<OrderedItemsModel> orderedItemsModelArrayList) {
        this.orderedItemsModelArrayList=orderedItemsModelArrayList;
        this.context=context;
    }

    @Override
    public OrderedItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ordered_items_view, parent, false);
        return new OrderedItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderedItemsAdapter.MyViewHolder holder, int position) {
         // Each Log.e call tags its message with the row position, for example "aaacolor3" for row
         // 3, so one row's values can be followed in logcat.
         OrderedItemsModel orderedItemsModel=orderedItemsModelArrayList.get(position);
        final String imageurl = orderedItemsModel.getImage();
        Log.e("aaas"+position,imageurl);
        holder.productName.setText(orderedItemsModel.getProduct_name());
        Log.e("aaapname"+position,orderedItemsModel.getProduct_name());
        // An empty field hides its line with GONE rather than INVISIBLE so the row collapses; the
        // else branch sets VISIBLE again because a recycled holder can still carry GONE from an
        // earlier row.
        if (orderedItemsModel.getColor().equals("")){
            Log.e("aaacolor"+position,orderedItemsModel.getColor());
            holder.productcolor.setVisibility(View.GONE);
        }else{
            Log.e("aaacolor"+position,orderedItemsModel.getColor());
            holder.productcolor.setVisibility(View.VISIBLE);
            holder.productcolor.setText("Color : "+orderedItemsModel.getColor());
        }if (orderedItemsModel.getVariant().equals("")){
            Log.e("aaavariant"+position,orderedItemsModel.getVariant());
            holder.productvariant.setVisibility(View.GONE);
        }else{

            // Variant follows the same rule as color and size: shown with a label when non-empty,
            // hidden otherwise.
            String val=orderedItemsModel.getVariant();
            Log.e("aaavariant"+position,val);
            holder.productvariant.setVisibility(View.VISIBLE);
            holder.productvariant.setText("Variant : "+val);
        }
        if (orderedItemsModel.getSize().equals("")){
            Log.e("aaasize"+position,orderedItemsModel.getSize());
            holder.productsize.setVisibility(View.GONE);
        }else{
            Log.e("aaasize"+position,orderedItemsModel.getSize());
            holder.productsize.setVisibility(View.VISIBLE);
            holder.productsize.setText("Size : "+orderedItemsModel.getSize());
        }
        Log.e("aaaprice"+position,orderedItemsModel.getProductindividualprice());
        holder.productPrice.setText("Price : "+orderedItemsModel.getProductindividualprice());
        // Quantity arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; a quantity of "3" shows the total price line, while "1" or "0"
        // hides it.
        int itemcount = Integer.parseInt(orderedItemsModel.getQuantity());
        if (itemcount>1){
            Log.e("aaaproductTotalPrice"+position,orderedItemsModel.getTotalindividualproductprice());
            holder.productTotalPrice.setVisibility(View.VISIBLE);
            holder.productTotalPrice.setText("Total Price : "+orderedItemsModel.getTotalindividualproductprice());
        }else{
            holder.productTotalPrice.setVisibility(View.GONE);
        }
        Log.e("aaaQuantity"+position,orderedItemsModel.getQuantity());
        // The quantity line is always shown, whatever the value.
        holder.productQuantity.setText("Quantity : "+orderedItemsModel.getQuantity());

        // An empty image string skips the Glide load; otherwise the image is requested at 1000 by
        // 600 pixels and bound to this row's ImageView.
        if (!orderedItemsModel.getImage().equalsIgnoreCase("")){
            Glide.with(holder.itemView.getContext()).load(imageurl)
                    .apply(new RequestOptions().override(1000, 600)).into(holder.imageView);
        }

    }
    @Override
    public int getItemCount() {
        orderedItemsModelArrayList.size();
        return orderedItemsModelArrayList.size(); }
    // binding ui components from view layout
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView productName,productPrice,productTotalPrice,productQuantity,productcolor,productsize,productvariant;
        /**
         * Each child view is looked up once per holder, so later binds only set text and
         * visibility.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.cart_item_imageView);
            productName= itemView.findViewById(R.id.ordered_item_name);
            productPrice= itemView.findViewById(R.id.ordered_item_price);
            productTotalPrice= itemView.findViewById(R.id.orderedtotalpriceitem);
            productQuantity =itemView.findViewById(R.id.ordered_itemquantity);
            productcolor= itemView.findViewById(R.id.ordered_itemcolor);
            productsize = itemView.findViewById(R.id.ordered_itemsize);
            productvariant=itemView.findViewById(R.id.ordered_itemvariant);
        }
    }
}
