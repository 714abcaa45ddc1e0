/*
 * Shows product images in a list and opens a product's detail screen when its row is tapped. Each
 * bind first shows a placeholder, then getImage asks the gallery API for that product's images. It
 * loads the first one with a fade-in, under an "s"-prefixed file name. The ImageView's tag, keyed
 * by its own id, records which product the view was last bound to, and any reply for a different
 * product is dropped. A tap opens ProductDetailFragment with the product id and adds it to the
 * back stack as "bestdeal".
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.HomePage2RImageModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePage2RImageAdapter extends RecyclerView.Adapter<HomePage2RImageAdapter.MyViewHolder> {

    private ArrayList<HomePage2RImageModel> homePage2RImageModelArrayList = new ArrayList<HomePage2RImageModel>();
    public Context context;
    public String Base_url = Const.Base_Url+"manage/uploads/gallery/";

    public HomePage2RImageAdapter(Context mContext, ArrayList<HomePage2RImageModel> homePage2RImageModelArrayList) {
        this.context = mContext;
        this.homePage2RImageModelArrayList = homePage2RImageModelArrayList;
    }

    @NonNull
    @Override
    public HomePage2RImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_rtwo_layout, parent, false);
        return new HomePage2RImageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomePage2RImageAdapter.MyViewHolder holder, int position) {

        final HomePage2RImageModel model = homePage2RImageModelArrayList.get(position);
        String imageurl = Base_url + model.getImg() + "s";
        // The placeholder covers the wait for the network reply, so a recycled view does not keep
        // the previous product's picture in the meantime.
        holder.imageView.setImageResource(R.drawable.large_product_bg);

        // Each bind sends a new request, so a row scrolled back into view fetches again.
        getImage(holder.imageView,context,model);
        model.getQuantityInStock().equals("0");


        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailFragment productDetailFragment = new ProductDetailFragment();

                FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                Bundle bundle = new Bundle();
                // The product's id, read with getProduct_is, is the only argument the detail
                // screen receives.
                bundle.putString("product_id", model.getProduct_is());
                productDetailFragment.setArguments(bundle);

                // HomePage's static tag is "productdetail", while the back stack entry below is
                // named "bestdeal".
                HomePage.TAG_FRAGMENT = "productdetail";
                HomePage.isfirsthome = false;

                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, productDetailFragment);
                transaction.addToBackStack("bestdeal");
                // A plain commit throws IllegalStateException if it runs after the activity has
                // saved its state.
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return homePage2RImageModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View view;
        public TextView outofstock;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.rtwoimageview);
            outofstock = (TextView) itemView.findViewById(R.id.outofstocktext);
        }
    }
    /**
     * Sends the image request without blocking and returns. The reply handler checks the view's
     * tag before it touches the view, because by then the recycled view may show another product.
     */
    public void getImage(final ImageView imageView, final Context context, final HomePage2RImageModel model) {

        try {
            // A reply that comes after the row was bound to another product is dropped.
            imageView.setTag(imageView.getId(), model.getProduct_is());

            RequestQueue requestQueue = Const.queue(context);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    Const.Base_Url +
                            "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + model.getProduct_is(),
                    null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // If the view has been rebound, e.g. the tag now holds "42" while
                                // this reply is for "17", the reply is ignored.
                                if (!model.getProduct_is().equals(imageView.getTag(imageView.getId()))) return;

                                JSONObject dataOBJ = response.getJSONObject("data");
                                JSONArray galleryarray = dataOBJ.getJSONArray("gallery");
                                // Only the first gallery entry is used; an empty array throws
                                // JSONException, which is printed, and the placeholder stays.
                                JSONObject iObj = galleryarray.getJSONObject(0);
                                // The fetched file name gets an "s" prefix, e.g. "p1.jpg" becomes
                                // "sp1.jpg" under the gallery folder.
                                String imageurl = "s"+iObj.getString("img");

                                setAnimation(imageView);
                                // Glide.with throws IllegalArgumentException for an activity that
                                // has already been destroyed, which can happen when a late reply
                                // arrives; the catch below handles that case.
                                Glide.with(context).load(Base_url + imageurl)
                                        .apply(new RequestOptions().override(1000, 600))
                                        .into(imageView);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }catch (IllegalArgumentException ex){
                                ex.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();

                        }
                    });
            requestQueue.add(jsonObjectRequest);

        } catch (IllegalArgumentException ex){
            ex.printStackTrace();
        }catch (Exception e) {

        }
    }
    /**
     * Fades the view in over 500 ms, using the adapter's context to load the platform fade-in
     * animation.
     */
    private void setAnimation(View viewToAnimate)
    {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            animation.setDuration(500);
            viewToAnimate.startAnimation(animation);

    }
}
