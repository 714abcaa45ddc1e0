/*
 * Lists sub-categories in a RecyclerView with alternating text alignment and a Glide-loaded image
 * per row. Tapping a row replaces the activity's fragment container with a ShowProductsFragment
 * for that sub-category and adds the change to the back stack under HomePage.TAG_FRAGMENT. The
 * fragment receives the product query URL, the gallery image folder and the category name.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.SubCategoryModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ShowProductsFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SubCategoryAdaptor extends RecyclerView.Adapter<SubCategoryAdaptor.MyViewHolder> {

    /**
     * Must be an AppCompatActivity; the click handler casts it to reach the support fragment
     * manager.
     */
    public Context context;
    public ArrayList<SubCategoryModel> subCategoryModelArrayList;
    public String Base_url = Const.Base_Url + "manage/uploads/p_category/";
    /**
     * Static, so shared by every instance of this adapter; each bind overwrites it, so it holds
     * the last position bound by any of them.
     */
    public static int position = -1;
    public int rowindex = -1;


    public SubCategoryAdaptor(Context context, ArrayList<SubCategoryModel> list) {
        subCategoryModelArrayList = list;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View view;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageView = (ImageView) view.findViewById(R.id.subcategory_nav_image);
            textView = (TextView) view.findViewById(R.id.subcategory_nav_name);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // From here on the parameter and the static field are equal; the lookup and parity test
        // below read the static copy.
        SubCategoryAdaptor.position = position;
        final SubCategoryModel model = subCategoryModelArrayList.get(SubCategoryAdaptor.position);


        // Odd rows are end-aligned and even rows start-aligned; both branches set gravity, so a
        // recycled row always gets its alignment reset.
        if (SubCategoryAdaptor.position % 2 != 0) {
            holder.textView.setText(model.getP_cats());
            holder.textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            holder.textView.setText(model.getP_cats());
            holder.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }


        holder.textView.setText(model.getP_cats());



        // Unlike the parent-category rows, the stored file name is used without an "s" prefix.
        Glide.with(holder.imageView.getContext()).load(Base_url+model.getCategoryImg())
                .apply(new RequestOptions().override(1000,600))
                .into(holder.imageView);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowProductsFragment categoryListFragment = new ShowProductsFragment();
                Bundle bundle2 = new Bundle();
                // Passes the sub-category's display name to the products screen under
                // "productfrom".
                bundle2.putString("productfrom", model.getP_cats());
                // cats takes the sub-category id, and filter limits results to this shop, up to
                // 5000 products.
                bundle2.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=5000&cats="+model.getPcat_id()+"&field=shop_id&filter="+Const.Shop_id);
                bundle2.putString("base_url",Const.Base_Url + "manage/uploads/gallery/");
                categoryListFragment.setArguments(bundle2);

                HomePage.TAG_FRAGMENT = "categorypage";
                HomePage.isfirsthome = false;


                FragmentTransaction fragmentTransaction = ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, categoryListFragment);
                fragmentTransaction.addToBackStack(HomePage.TAG_FRAGMENT);
                // A plain commit, run straight from the click; it throws if the activity has
                // already saved its state.
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryModelArrayList.size();
    }
}
