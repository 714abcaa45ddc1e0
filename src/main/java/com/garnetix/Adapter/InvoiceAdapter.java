/*
 * Fills order rows from InvoiceModel objects and opens the detail screen on a tap.
 * onBindViewHolder sets four labels and attaches a listener that packs the id, created date and
 * status into a Bundle under "invoice", "date" and "status". The listener then sets HomePage's
 * static TAG_FRAGMENT and isfirsthome. Finally it replaces whatever sits in fragment_container
 * with InvoiceDetailFragment and pushes that step on the back stack. The context must be an
 * AppCompatActivity, because the listener casts it to reach the support fragment manager.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.InvoiceModel;
import com.garnetix.R;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.InvoiceDetailFragment;

import java.util.ArrayList;

/**
 * The user's orders, one row per invoice with its id, date, total and status. A tap opens
 * InvoiceDetailFragment with the invoice id, its created date and its status.
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.MyViewHolder> {
    public ArrayList<InvoiceModel> invoiceModelArrayList;
    /**
     * Cast to AppCompatActivity on every tap, so any other Context type throws ClassCastException
     * when a row is clicked.
     */
    public Context context;

    public InvoiceAdapter(Context context, ArrayList<InvoiceModel> invoiceModelArrayList) {
        this.context = context;
        this.invoiceModelArrayList = invoiceModelArrayList;
    }

    @NonNull
    @Override
    public InvoiceAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_view, parent, false);
        return new InvoiceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceAdapter.MyViewHolder holder, int position) {
        final InvoiceModel invoiceModel = invoiceModelArrayList.get(position);
        // An id of "42" shows as "Order ID : 42"; the value is printed as received.
        holder.invoiceid.setText("Order ID : " + invoiceModel.getId());
        holder.invoicedate.setText(invoiceModel.getCreated());
        // The total gets a leading space and the rupee sign, so "499" shows as " ₹ 499", with no
        // number formatting.
        holder.invoicetotal.setText(" ₹ " + invoiceModel.getInvoice_total());
        holder.invoicestatus.setText(invoiceModel.getStates());

        // A new listener is set on each bind and captures this position's invoiceModel, so a
        // recycled row opens the invoice it currently shows.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // InvoiceDetailFragment needs all three; date is "yyyy-MM-dd HH:mm:ss".
                InvoiceDetailFragment invoiceDetailFragment = new InvoiceDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("invoice", invoiceModel.getId());
                bundle.putString("date", invoiceModel.getCreated());
                bundle.putString("status", invoiceModel.getStates());
                invoiceDetailFragment.setArguments(bundle);

                // The tag is written before addToBackStack so the back stack entry is named
                // "invoicedetail". Both fields are statics shared with HomePage.
                HomePage.TAG_FRAGMENT = "invoicedetail";
                HomePage.isfirsthome = false;
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, invoiceDetailFragment);
                fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                // commit() schedules the transaction, so the detail fragment appears once the main
                // thread runs it, not on return from this call.
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoiceModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView invoiceid, invoicedate, invoicetotal, invoicestatus;
        public View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            invoiceid = (TextView) itemView.findViewById(R.id.invoiceid);
            invoicedate = (TextView) itemView.findViewById(R.id.invoicedate);
            invoicetotal = (TextView) itemView.findViewById(R.id.invoicetotal);
            invoicestatus = (TextView) itemView.findViewById(R.id.invoicestatus);
        }
    }
}
