/*
 * Binds cart rows from a static list of models and keeps three things in step: the row views, the
 * JSON array stored under "cartlistarray" in the "cartlist" SharedPreferences, and the running
 * total kept in each model and shown through CartItemFragment.setTotaltext. The plus and minus
 * buttons rewrite the stored JSON entry at the row's adapter position and move the total by one
 * unit price. Delete subtracts the row's line amount, removes the entry from both the preferences
 * array and the list, updates HomePage's count, then has a new CartItemFragment reparse. The
 * stored array and the list are indexed by the same position, so their order must match.
 * HomePage.isprime chooses between prime price and product price in every calculation.
 */
package com.garnetix.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.CartItemRecyclerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.CartItemFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tree.rh.ctlib.CT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartItemRecyclerAdapter extends RecyclerView.Adapter<CartItemRecyclerAdapter.MyViewHolder> {

    /**
     * Static, so the constructor's assignment replaces it for every instance; all adapters read
     * and delete from the list passed to the most recent constructor.
     */
    public static ArrayList<CartItemRecyclerModel> cartItemRecyclerModelArrayList;
    public Context context;
    public String Base_url= Const.Base_Url+"manage/uploads/gallery/";
    /**
     * color, variant and size are scratch strings filled per bind and reset afterwards, so one
     * row's attributes never leak into the next row.
     */
    public String color="", variant="", size="",price="60000";
    /**
     * Looks up the row's child views once per inflated layout so binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView productName,productPrice,productcvs,productMrp;
        public ImageView imageView;
        public ImageButton deletebutton,incrementitem,decrementitem;
        public TextView itemnumbertextview;

        public MyViewHolder(View view){
            super(view);
            imageView=view.findViewById(R.id.cart_item_imageView);
            productName=view.findViewById(R.id.cart_item_name);
            productPrice=view.findViewById(R.id.cart_item_price);
            productMrp=view.findViewById(R.id.cart_mrp);
            productcvs=view.findViewById(R.id.cart_cvs);
            deletebutton=view.findViewById(R.id.cart_item_delete);
            itemnumbertextview=view.findViewById(R.id.add_cart_number);
            incrementitem=view.findViewById(R.id.add_cart_plus);
            decrementitem=view.findViewById(R.id.add_cart_minus);
        }
    }

    public CartItemRecyclerAdapter(Context context,ArrayList<CartItemRecyclerModel> cartItemRecyclerModelArrayList){
        this.cartItemRecyclerModelArrayList=cartItemRecyclerModelArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params apply.
        View itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_item_view,viewGroup,false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        final CartItemRecyclerModel cartItemRecyclerModel=cartItemRecyclerModelArrayList.get(position);
        String url = cartItemRecyclerModel.getProductImage();
        myViewHolder.productName.setText(cartItemRecyclerModel.getProductName());
        // Quantity and prices are text models parsed with Integer.parseInt, so a non-numeric value
        // throws out of the bind.
        myViewHolder.itemnumbertextview.setText(cartItemRecyclerModel.getProductQuantity());
        // Line text is unit price, quantity and product; e.g. prime price 150 and quantity 3 show
        // "150 X 3 = 450".
        if(HomePage.isprime){
            int quantity = Integer.parseInt(cartItemRecyclerModel.getProductQuantity());
            int unitPrice = Integer.parseInt(cartItemRecyclerModel.getPrimeprice());
            myViewHolder.productPrice.setText(cartItemRecyclerModel.getPrimeprice() + " X " + cartItemRecyclerModel.getProductQuantity() + " = " + (unitPrice * quantity));
        }else{
            int unitPrice = Integer.parseInt(cartItemRecyclerModel.getProductPrice());
            int quantity = Integer.parseInt(cartItemRecyclerModel.getProductQuantity());
            myViewHolder.productPrice.setText(cartItemRecyclerModel.getProductPrice() + " X " + cartItemRecyclerModel.getProductQuantity() + " = " + (unitPrice * quantity));
        }

        Glide.with(myViewHolder.itemView.getContext()).
                load(url)
                .apply(new RequestOptions().override(1000,600))
                .into(myViewHolder.imageView);

        // The "MRP " prefix is four characters, so spans start at index 4; e.g. MRP "500" with 10
        // off gives strikethrough over 4..7 and red over " (10% off)" from 7 to the end.
        myViewHolder.productMrp.setText("MRP "+cartItemRecyclerModel.getMrp()+" ("+cartItemRecyclerModel.getDiscount()+"% off)", TextView.BufferType.SPANNABLE);
        // The cast succeeds because the text was set with BufferType.SPANNABLE.
        Spannable sp=(Spannable) myViewHolder.productMrp.getText();
        sp.setSpan(new StrikethroughSpan(),4,cartItemRecyclerModel.getMrp().length()+4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.RED),cartItemRecyclerModel.getMrp().length()+4, myViewHolder.productMrp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only non-empty attributes get a labelled segment; they are joined as color, size,
        // variant regardless of the order they are checked.
        if(!cartItemRecyclerModel.getProductColor().equalsIgnoreCase("")){
            color="Color : "+cartItemRecyclerModel.getProductColor();
        }
        if(!cartItemRecyclerModel.getProductVariant().equalsIgnoreCase("")){
            variant=" Variant "+cartItemRecyclerModel.getProductVariant();
        }if(!cartItemRecyclerModel.getProductscale().equalsIgnoreCase("")){
            size="  Size : "+cartItemRecyclerModel.getProductscale();
        }

        myViewHolder.productcvs.setText(color + size + variant);
        color = "";
        size = "";
        variant = "";

        myViewHolder.deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(1, 0.5f);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.5f, 1);
                myViewHolder.deletebutton.startAnimation(buttonClick);
                myViewHolder.deletebutton.startAnimation(buttonClickup);
                buttonClick.setDuration(200);
                buttonClick.setFillAfter(true);
                buttonClickup.setDuration(200);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset() + 100);
                // Subtracts the price the user pays (prime price for a prime user) times the
                // displayed quantity from the model's running total; total 1000, price 200,
                // quantity 2 gives 600.
                int pricetotal = Integer.parseInt(cartItemRecyclerModel.getTotalPrice()) - (Integer.parseInt(HomePage.isprime ? cartItemRecyclerModel.getPrimeprice() : cartItemRecyclerModel.getProductPrice()) * Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString()));
                cartItemRecyclerModel.setTotalPrice(String.valueOf(pricetotal));
                // The fragment's total label is updated before the entry is removed.
                CartItemFragment.setTotaltext(String.valueOf(pricetotal));
                // indexOf is used instead of the bind-time position, which is final and can be
                // stale once earlier rows were removed.
                delete(cartItemRecyclerModelArrayList.indexOf(cartItemRecyclerModel));
                // parseDetailProductsRecycler runs on a fresh CartItemFragment instance, not on
                // the one on screen, with this adapter's context.
                new CartItemFragment().parseDetailProductsRecycler(context);
            }
        });

        myViewHolder.incrementitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(1, 0.5f);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.5f, 1);
                myViewHolder.incrementitem.startAnimation(buttonClick);
                myViewHolder.incrementitem.startAnimation(buttonClickup);
                buttonClick.setDuration(400);
                buttonClick.setFillAfter(true);
                buttonClickup.setDuration(400);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset() + 400);

                Log.e("productquantity", cartItemRecyclerModel.getProductQuantity());
                Log.e("availablequantity", cartItemRecyclerModel.getAvailablequantity());

                try {
                    SharedPreferences syncDataPreferences = context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor syncDataPreferencesEditor = syncDataPreferences.edit();
                    String listvalue = syncDataPreferences.getString("cartlistarray", "");

                    // An empty stored string makes new JSONArray throw JSONException, caught
                    // below, so the tap changes nothing.
                    JSONArray jsonArray = new JSONArray(listvalue);
                    // The row's current position, which matches this item's index in the stored
                    // array even after earlier rows were removed.
                    JSONObject jsonObject = jsonArray.getJSONObject(myViewHolder.getAdapterPosition());
                    String pQuantity=jsonObject.getString("productQuantity");

                    // Only exact text equality blocks the increase; e.g. stored "5" and available
                    // "5" shows the out-of-stock toast and leaves everything unchanged.
                    if(pQuantity.equalsIgnoreCase(cartItemRecyclerModel.getAvailablequantity())){
                        new CT.Builder(context, "Product Outofstock")
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0,0,0,0)
                                .show();
                    }else{
                        // The new quantity comes from the displayed count, while the stored
                        // totalprice below comes from the stored quantity.
                        int quantity = Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString());
                        if(HomePage.isprime){
                            quantity++;
                            myViewHolder.productPrice.setText(cartItemRecyclerModel.getPrimeprice() + " X " + quantity + " = " + (Integer.parseInt(cartItemRecyclerModel.getPrimeprice()) * quantity));
                        }else{
                            quantity++;
                            myViewHolder.productPrice.setText(cartItemRecyclerModel.getProductPrice() + " X " + quantity + " = " + (Integer.parseInt(cartItemRecyclerModel.getProductPrice()) * quantity));
                        }

                        myViewHolder.itemnumbertextview.setText(String.valueOf(quantity));
                        // these fields must be present, otherwise the update is aborted
                        jsonObject.getString("user_dis_cost");
                        jsonObject.getString("totalprice");
                        jsonObject.getString("admin_dis_cost");

                        // Stored quantity before this tap, used to compute the new stored
                        // totalprice.
                        int itemQuanity = Integer.parseInt(pQuantity);

                        jsonObject.put("productQuantity", String.valueOf((quantity)));
                        if(HomePage.isprime) {
                            // Stored line total is unit price times stored quantity plus one; e.g.
                            // price 200, stored "2" gives "600".
                            jsonObject.put("totalprice", String.valueOf(Integer.valueOf(cartItemRecyclerModel.getPrimeprice()) * (itemQuanity + 1)));
                        }else{
                            jsonObject.put("totalprice", String.valueOf(Integer.valueOf(cartItemRecyclerModel.getProductPrice()) * (itemQuanity + 1)));
                        }

                        // Overwrites the entry at the same index so the array length and order
                        // stay unchanged.
                        jsonArray.put(myViewHolder.getAdapterPosition(),jsonObject);
                        syncDataPreferencesEditor.putString("cartlistarray", jsonArray.toString());
                        // commit writes synchronously, so the next tap's read sees this array.
                        syncDataPreferencesEditor.commit();
                        // The running total grows by exactly one unit price; e.g. 1000 + 200 =
                        // 1200.
                        int pricetotal = Integer.parseInt(cartItemRecyclerModel.getTotalPrice()) + (HomePage.isprime ? Integer.parseInt(cartItemRecyclerModel.getPrimeprice()) : Integer.parseInt(cartItemRecyclerModel.getProductPrice()));
                        cartItemRecyclerModel.setTotalPrice(String.valueOf(pricetotal));
                        CartItemFragment.setTotaltext(String.valueOf(pricetotal));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        myViewHolder.decrementitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(1, 0.7f);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.7f, 1);
                myViewHolder.decrementitem.startAnimation(buttonClick);
                myViewHolder.decrementitem.startAnimation(buttonClickup);
                buttonClick.setDuration(400);
                buttonClick.setFillAfter(true);
                buttonClickup.setDuration(400);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset()+400);

                int quantity = Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString());
                // Quantity never drops below 1 here; a tap at 1 does nothing, and removal goes
                // through delete.
                if(quantity>1) {
                    try {
                        // Shows quantity-1 before quantity itself is decremented below.
                        myViewHolder.itemnumbertextview.setText(String.valueOf(quantity-1));
                        if(HomePage.isprime){
                            quantity--;
                            myViewHolder.productPrice.setText(cartItemRecyclerModel.getPrimeprice() + " X " + quantity + " = " + (Integer.parseInt(cartItemRecyclerModel.getPrimeprice()) * quantity));
                        }else{
                            quantity--;
                            myViewHolder.productPrice.setText(cartItemRecyclerModel.getProductPrice() + " X " + quantity + " = " + (Integer.parseInt(cartItemRecyclerModel.getProductPrice()) * quantity));
                        }


                        SharedPreferences syncDataPreferences = context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                        final SharedPreferences.Editor syncDataPreferencesEditor = syncDataPreferences.edit();
                        String listvalue = syncDataPreferences.getString("cartlistarray", "");

                        JSONArray jsonArray = new JSONArray(listvalue);
                        // getAdapterPosition returns -1 for a row no longer in the adapter, which
                        // makes getJSONObject throw and the catch end the update.
                        JSONObject jsonObject = jsonArray.getJSONObject(myViewHolder.getAdapterPosition());
                        String pQuantity=jsonObject.getString("productQuantity");
                        // these fields must be present, otherwise the update is aborted
                        jsonObject.getString("user_dis_cost");
                        jsonObject.getString("cgst_price");
                        jsonObject.getString("sgst_price");
                        jsonObject.getString("totalprice");
                        jsonObject.getString("admin_dis_cost");

                        int itemQuanity = Integer.parseInt(pQuantity);

                        jsonObject.put("productQuantity", String.valueOf(quantity));
                        if(HomePage.isprime) {
                            // Stored line total becomes unit price times stored quantity minus
                            // one; e.g. price 200, stored "3" gives "400".
                            jsonObject.put("totalprice", String.valueOf(Integer.valueOf(cartItemRecyclerModel.getPrimeprice()) * (itemQuanity - 1)));
                        }else{
                            jsonObject.put("totalprice", String.valueOf(Integer.valueOf(cartItemRecyclerModel.getProductPrice()) * (itemQuanity - 1)));
                        }
                        jsonArray.put(myViewHolder.getAdapterPosition(),jsonObject);
                        syncDataPreferencesEditor.putString("cartlistarray", jsonArray.toString());

                        // Apply changes
                        syncDataPreferencesEditor.commit();
                        // The running total shrinks by exactly one unit price; e.g. 1200 - 200 =
                        // 1000.
                        int pricetotal = Integer.parseInt(cartItemRecyclerModel.getTotalPrice()) - (HomePage.isprime ? Integer.parseInt(cartItemRecyclerModel.getPrimeprice()) : Integer.parseInt(cartItemRecyclerModel.getProductPrice()));
                        cartItemRecyclerModel.setTotalPrice(String.valueOf(pricetotal));
                        CartItemFragment.setTotaltext(String.valueOf(pricetotal));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartItemRecyclerModelArrayList.size();
    }

    // method for deleting a item from shared preference and recyclerview
    public void delete(final int pos){
        // pos must index the same item in both the stored array and the list, since the same index
        // is removed from each.
        final SharedPreferences syncDataPreferences = context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
        final SharedPreferences.Editor syncDataPreferencesEditor = syncDataPreferences.edit();
        String listvalue = syncDataPreferences.getString("cartlistarray", "");

        try {
            JSONArray jsonArray = new JSONArray(listvalue);
            jsonArray.remove(pos);
            syncDataPreferencesEditor.putString("cartlistarray", jsonArray.toString());

            // Apply changes
            syncDataPreferencesEditor.commit();
            // The home badge count is set to the number of entries left in the stored array.
            HomePage.setCount(context,String.valueOf(jsonArray.length()));

            cartItemRecyclerModelArrayList.remove(pos);
            // Only the removed row is notified, so other rows keep their bind-time positions,
            // which is why the delete listener looks its item up with indexOf.
            notifyItemRemoved(pos);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
