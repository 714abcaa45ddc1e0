/*
 * Lists the item lines of one invoice from InvoiceDetailModel objects, with one caller-given
 * status repeated on every row. onBindViewHolder sets the product name and starts a Glide load
 * only for a non-empty image name. It joins colour, size and variant into one line and prints
 * quantity, price and status behind fixed labels. Image, colour, size and variant are tested with
 * equalsIgnoreCase, so each must be non-null, with an empty string meaning absent.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.InvoiceDetailModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * The items of one order: image, name, colour/size/variant, quantity, line price and the order's
 * status.
 */
public class InvoiceDetailAdapter extends RecyclerView.Adapter<InvoiceDetailAdapter.MyViewHolder> {
    public ArrayList<InvoiceDetailModel> invoiceDetailModelArrayList;
    public Context context;
    /**
     * Set once in the constructor and shown unchanged on every row; the model's own fields carry
     * no per-item status.
     */
    public String status;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";

    public InvoiceDetailAdapter(Context context, ArrayList<InvoiceDetailModel> invoiceDetailModelArrayList, String status) {
        this.context = context;
        this.invoiceDetailModelArrayList = invoiceDetailModelArrayList;
        this.status = status;
    }

    @NonNull
    @Override
    public InvoiceDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_detail_view, parent, false);
        return new InvoiceDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceDetailAdapter.MyViewHolder holder, int position) {
        InvoiceDetailModel model = invoiceDetailModelArrayList.get(position);
        holder.productName.setText(model.getProduct_name());
        // The server stores the gallery file name; price is the line total (unit price x quantity).
        if (!model.getImage().equalsIgnoreCase("")) {
            // override(1000, 600) asks Glide to decode the image at that pixel size rather than at
            // the view's measured size.
            Glide.with(context).load(Base_url + model.getImage())
                    .apply(new RequestOptions().override(1000, 600)).into(holder.imageView);
        }
        // Starts empty so that a row with no colour, size or variant sets blank text. This also
        // clears text left over from a recycled row.
        String cvs = "";
        if (!model.getColor().equalsIgnoreCase("")) {
            cvs = "Color : " + model.getColor();
        }
        // Parts join in a fixed order with the spacing shown. For colour "Red", size "" and
        // variant "XL", the line is "Color : Red Variant XL". With only size "M", it is "  Size :
        // M", including the two leading spaces.
        if (!model.getSize().equalsIgnoreCase("")) {
            cvs += "  Size : " + model.getSize();
        }
        if (!model.getVariant().equalsIgnoreCase("")) {
            cvs += " Variant " + model.getVariant();
        }
        holder.productcvs.setText(cvs);
        // Quantity "2" shows as "Quantity : 2"; no parsing is done.
        holder.productQuantity.setText("Quantity : " + model.getQuantity());
        holder.productPrice.setText("Price : ₹ " + model.getPrice());
        // The same status text appears on every row of the list.
        holder.productStatus.setText("Status : " + status);
    }

    @Override
    public int getItemCount() {
        return invoiceDetailModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView productName, productcvs, productQuantity, productPrice, productStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.invoicedetail_imageview);
            productName = (TextView) itemView.findViewById(R.id.invoicedetail_name);
            productcvs = (TextView) itemView.findViewById(R.id.invoicedetail_cvs);
            productQuantity = (TextView) itemView.findViewById(R.id.invoicedetail_quantity);
            productPrice = (TextView) itemView.findViewById(R.id.invoicedetail_price);
            productStatus = (TextView) itemView.findViewById(R.id.invoicedetail_status);
        }
    }
}
