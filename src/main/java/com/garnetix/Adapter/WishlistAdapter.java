/*
 * Binds each wishlist entry to a row showing its picture, name, unit price times quantity,
 * struck-through MRP with discount, and its colour, size and variant, and wires the row's delete,
 * plus, minus and add-to-cart buttons. Two copies of the wishlist are kept in step by index: the
 * static in-memory list of WishlistModel, and a JSON array stored under "wishlistarray" in the
 * "wishlist" preferences. The handlers therefore reach the stored entry through the row's
 * position. A running total held in WishlistModel's static total price is changed by each handler
 * and pushed to WishlishFragment.setTotaltext, and HomePage.isprime picks prime or normal prices
 * for every sum. Rows leave, by delete or by moving to the cart, through delete(), which drops the
 * same index from both copies.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.WishlistModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.WishlishFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tree.rh.ctlib.CT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.MyViewHolder> {
    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    /**
     * Scratch strings used only while one row is bound: onBindViewHolder fills them and then
     * clears them. A value from one row therefore never leaks into the next.
     */
    public String color = "";
    public String variant = "";
    public String size = "";
    /**
     * Static, so every adapter instance and getItemCount read whichever list the most recent
     * constructor stored, not one list per adapter.
     */
    public static ArrayList<WishlistModel> wishlistModelArrayList;
    public String price = "60000";

    /**
     * Replaces the shared static list; an adapter built earlier will from now on show this list
     * too.
     */
    public WishlistAdapter(Context context, ArrayList<WishlistModel> wishlistModelArrayList) {
        WishlistAdapter.wishlistModelArrayList = wishlistModelArrayList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself; the
        // parent is still given so layout params are read from it.
        View v = inflater.inflate(R.layout.wishlist_recyclerview, parent, false);
        return new MyViewHolder(v);
    }

    // Bind data
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // set the data in items
        final WishlistModel model = wishlistModelArrayList.get(position);
        String mainimage = model.getProductImage();
        myViewHolder.productName.setText(model.getProductName());
        myViewHolder.itemnumbertextview.setText(model.getProductQuantity());
        // Prices and quantities must be integer strings, or parseInt throws during binding. With a
        // price of "250" and a quantity of "2" the text reads "250 X 2 = 500".
        if (HomePage.isprime) {
            myViewHolder.productPrice.setText(model.getPrimePrice() + " X " + model.getProductQuantity() + " = " + (Integer.parseInt(model.getPrimePrice()) * Integer.parseInt(model.getProductQuantity())));
        } else {
            myViewHolder.productPrice.setText(model.getProductPrice() + " X " + model.getProductQuantity() + " = " + (Integer.parseInt(model.getProductPrice()) * Integer.parseInt(model.getProductQuantity())));
        }
        // Asks Glide for a fixed 1000 by 600 pixel target instead of the view's measured size.
        RequestOptions requestOptions = new RequestOptions().override(1000, 600);

        Glide.with(myViewHolder.itemView.getContext())
                .load(mainimage).apply(requestOptions).into(myViewHolder.imageView);
        // SPANNABLE is required so getText can be cast to Spannable on the next line.
        myViewHolder.productMrp.setText("MRP " + model.getMrp() + " (" + model.getDiscount() + "% off)", TextView.BufferType.SPANNABLE);
        Spannable spn = (Spannable) myViewHolder.productMrp.getText();
        // The span starts at 4, the length of the "MRP " prefix, and covers exactly the MRP
        // digits. For an MRP of "999" it runs from 4 to 7, striking "999" but not the discount
        // part.
        spn.setSpan(new StrikethroughSpan(), 4, model.getMrp().length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Only non-empty parts are added, in the order colour, size, variant. Colour "Red", size
        // "M" and an empty variant give "Color : Red  Size : M".
        if (!model.getProductColor().equalsIgnoreCase("")) {
            color = "Color : " + model.getProductColor();
        }
        if (!model.getProductVariant().equalsIgnoreCase("")) {
            variant = " Variant " + model.getProductVariant();
        }
        if (!model.getProductscale().equalsIgnoreCase("")) {
            size = "  Size : " + model.getProductscale();
        }

        myViewHolder.productcvs.setText(color + size + variant);
        // Clearing here is what keeps an empty part from showing the previous row's value.
        color = "";
        variant = "";
        size = "";
        // Listeners are set on every bind, so a recycled holder's old listener is replaced and
        // always acts on the model captured for this position.
        myViewHolder.deletebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback: the button fades to half opacity and back to full.
                AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.5F, 1F);

                myViewHolder.deletebutton.startAnimation(buttonClick);

                myViewHolder.deletebutton.startAnimation(buttonClickup);

                buttonClick.setDuration(200);
                buttonClick.setFillAfter(true);

                buttonClickup.setDuration(200);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset() + 100);
                // Removes the whole line, at the price the user pays, from the running total
                // before the row goes. For a total of 1000, price 200 and a displayed count of 3,
                // the total becomes 400.
                int pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) - (Integer.parseInt(HomePage.isprime ? model.getPrimePrice() : model.getProductPrice()) * Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString()));
                WishlistModel.setTotalPrice(String.valueOf(pricetotal));
                WishlishFragment.setTotaltext(String.valueOf(pricetotal));
                // The stored-array index is found from the model's place in the list, not from the
                // holder's position; delete() removes that index from both copies.
                delete(wishlistModelArrayList.indexOf(model));
                WishlishFragment wishlishFragment = new WishlishFragment();
                wishlishFragment.parseDetailProductsRecycler(context);
            }
        });
        // Raises the quantity by one, unless the stored quantity already equals the available
        // quantity. The stored entry, the row text and the running total are updated together.
        myViewHolder.incrementitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.5F, 1F);

                myViewHolder.incrementitem.startAnimation(buttonClick);

                myViewHolder.incrementitem.startAnimation(buttonClickup);

                buttonClick.setDuration(400);
                buttonClick.setFillAfter(true);

                buttonClickup.setDuration(400);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset() + 400);
                try {
                    SharedPreferences wishprefs;
                    SharedPreferences.Editor wisheditor;

                    // An absent array comes back as "", which JSONArray cannot parse; the
                    // exception is caught and printed and nothing changes.
                    wishprefs = context.getSharedPreferences("wishlist", Context.MODE_PRIVATE);
                    wisheditor = wishprefs.edit();
                    String wisharraylist = wishprefs.getString("wishlistarray", "");
                    JSONArray objectsArrayToSetwish = new JSONArray(wisharraylist);

                    // This relies on the stored wishlist array holding this row at the same index
                    // as the in-memory list. The position is the row's current one, which stays
                    // right after earlier rows are removed.
                    JSONObject object = objectsArrayToSetwish.getJSONObject(myViewHolder.getAdapterPosition());
                    String quanti = object.getString("productQuantity");
                    // Both values are compared as strings, so "5" and "05" count as different.
                    if (quanti.equalsIgnoreCase(model.getAvailablequantity())) {
                        new CT.Builder(context, "Product Outofstock")
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                    } else {
                        // The new count comes from the displayed number, which the plus and minus
                        // handlers keep equal to the stored quantity.
                        int val = Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString());
                        if (HomePage.isprime) {
                            myViewHolder.productPrice.setText(model.getPrimePrice() + " X " + (val + 1) + " = " + ((Integer.parseInt(model.getPrimePrice()) * (val + 1))));
                        } else {
                            myViewHolder.productPrice.setText(model.getProductPrice() + " X " + (val + 1) + " = " + ((Integer.parseInt(model.getProductPrice()) * (val + 1))));
                        }
                        myViewHolder.itemnumbertextview.setText(String.valueOf(val + 1));
                        // Each getString throws if its key is missing, ending the handler before
                        // anything is stored, though the count and price text above have already
                        // changed.
                        object.getString("user_dis_cost");
                        object.getString("totalprice");
                        object.getString("admin_dis_cost");
                        int quant = Integer.parseInt(quanti);
                        object.put("productQuantity", String.valueOf(val + 1));
                        if (HomePage.isprime) {
                            // The stored line total uses the stored quantity plus one. With a
                            // price of 200 and a stored quantity of 2 it becomes "600", alongside
                            // a productQuantity of "3".
                            object.put("totalprice", String.valueOf(Integer.valueOf(model.getPrimePrice()) * (quant + 1)));
                        } else {
                            object.put("totalprice", String.valueOf(Integer.valueOf(model.getProductPrice()) * (quant + 1)));
                        }
                        // Overwrites the entry in place at the same index, keeping the stored
                        // array aligned with the list.
                        objectsArrayToSetwish.put(myViewHolder.getAdapterPosition(), object);
                        wisheditor.putString("wishlistarray", objectsArrayToSetwish.toString());
                        // commit writes synchronously, so the next click reads the updated array.
                        wisheditor.commit();
                        int pricetotal;
                        if (HomePage.isprime) {
                            // One more unit adds exactly one unit price: a total of 1000 with a
                            // price of 200 becomes 1200.
                            pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) + (Integer.parseInt(model.getPrimePrice()));

                        } else {
                            pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) + (Integer.parseInt(model.getProductPrice()));

                        }
                        WishlistModel.setTotalPrice(String.valueOf(pricetotal));
                        WishlishFragment.setTotaltext(String.valueOf(pricetotal));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Moves the row's stored entry into the cart array, updates the cart count, takes the line
        // out of the running total and removes the row. Any exception ends the handler silently.
        myViewHolder.textViewaddtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only an available quantity of exactly "0" blocks the move.
                    if (model.getAvailablequantity().equals("0")) {
                        new CT.Builder(context, "Product Out of Stock")
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                    } else {
                        AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
                        AlphaAnimation buttonClickup = new AlphaAnimation(0.5F, 1F);

                        myViewHolder.textViewaddtocart.startAnimation(buttonClick);

                        myViewHolder.textViewaddtocart.startAnimation(buttonClickup);

                        buttonClick.setDuration(400);
                        buttonClick.setFillAfter(true);

                        buttonClickup.setDuration(400);
                        buttonClickup.setFillAfter(true);
                        buttonClickup.setStartOffset(buttonClick.getStartOffset() + 400);
                        SharedPreferences cartprefs;
                        SharedPreferences.Editor cartEditor;
                        cartprefs = context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
                        cartEditor = cartprefs.edit();
                        String arraycartlist = cartprefs.getString("cartlistarray", "");

                        // An empty cart string is replaced by "[]" so the first item starts a new
                        // array, while a missing wishlist array below still throws.
                        JSONArray objectsArrayToSetcart = new JSONArray(arraycartlist.isEmpty() ? "[]" : arraycartlist);

                        SharedPreferences wishprefs;
                        wishprefs = context.getSharedPreferences("wishlist", Context.MODE_PRIVATE);


                        String arraylist = wishprefs.getString("wishlistarray", "");
                        // There is no check for the same product already in the cart, so adding it
                        // twice appends two entries.
                        JSONArray wishobjectsArrayToSetwish = new JSONArray(arraylist);
                        // Copies this row's stored wishlist entry, at the row's current index, onto
                        // the end of the cart array.
                        objectsArrayToSetcart.put(wishobjectsArrayToSetwish.getJSONObject(myViewHolder.getAdapterPosition()));


                        //Set top value
                        HomePage.setCount(context, String.valueOf(objectsArrayToSetcart.length()));
                        // The count is set from the new cart length before the write, and it
                        // includes the entry just appended.
                        cartEditor.putString("cartlistarray", objectsArrayToSetcart.toString());
                        cartEditor.commit();
                        // The whole line leaves the total, using the displayed count: for a total
                        // of 1000, a price of 200 and a count of 2 it becomes 600.
                        int pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) - (Integer.parseInt(HomePage.isprime ? model.getPrimePrice() : model.getProductPrice()) * Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString()));
                        WishlistModel.setTotalPrice(String.valueOf(pricetotal));
                        WishlishFragment.setTotaltext(String.valueOf(pricetotal));
                        // The cart write above is committed before the wishlist entry is removed,
                        // so the product is in the cart even if removal then fails.
                        delete(wishlistModelArrayList.indexOf(model));
                        WishlishFragment wishlishFragment = new WishlishFragment();
                        wishlishFragment.parseDetailProductsRecycler(context);
                        new CT.Builder(context, "Added to Cart")
                                .textCol(Color.BLACK)
                                .backCol(Color.WHITE)
                                .borderCol(Color.BLACK)
                                .borderWidth(20)
                                .gravity(Gravity.TOP)
                                .duration(5000)
                                .radius(0, 0, 0, 0)
                                .show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Lowers the quantity by one. The stored entry, row text and running total change the same
        // way as for the plus button, but in reverse.
        myViewHolder.decrementitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.7F);
                AlphaAnimation buttonClickup = new AlphaAnimation(0.7F, 1F);

                myViewHolder.decrementitem.startAnimation(buttonClick);

                myViewHolder.decrementitem.startAnimation(buttonClickup);

                buttonClick.setDuration(400);
                buttonClick.setFillAfter(true);

                buttonClickup.setDuration(400);
                buttonClickup.setFillAfter(true);
                buttonClickup.setStartOffset(buttonClick.getStartOffset() + 400);
                int mainnumberdecrement = Integer.parseInt(myViewHolder.itemnumbertextview.getText().toString());
                // The displayed count never goes below 1 through this button; at 1 the click only
                // animates, and removal is left to delete.
                if (mainnumberdecrement > 1) {
                    try {
                        myViewHolder.itemnumbertextview.setText(String.valueOf(mainnumberdecrement - 1));
                        if (HomePage.isprime) {
                            myViewHolder.productPrice.setText(model.getPrimePrice() + " X " + (mainnumberdecrement - 1) + " = " + ((Integer.parseInt(model.getPrimePrice()) * (mainnumberdecrement - 1))));
                        } else {
                            myViewHolder.productPrice.setText(model.getProductPrice() + " X " + (mainnumberdecrement - 1) + " = " + ((Integer.parseInt(model.getProductPrice()) * (mainnumberdecrement - 1))));
                        }
                        SharedPreferences wishprefs;
                        SharedPreferences.Editor wisheditor;

                        wishprefs = context.getSharedPreferences("wishlist", Context.MODE_PRIVATE);
                        wisheditor = wishprefs.edit();
                        String wisharraylist = wishprefs.getString("wishlistarray", "");
                        JSONArray objectsArrayToSetwish = new JSONArray(wisharraylist);

                        // Uses the row's current adapter position as the stored index, which
                        // relies on the two copies being aligned.
                        JSONObject object = objectsArrayToSetwish.getJSONObject(myViewHolder.getAdapterPosition());
                        String quanti = object.getString("productQuantity");
                        int quant = Integer.parseInt(quanti);
                        object.put("productQuantity", String.valueOf(mainnumberdecrement - 1));
                        if (HomePage.isprime) {
                            // The stored line total uses the stored quantity minus one: a price of
                            // 200 and a stored quantity of 3 give "400".
                            object.put("totalprice", String.valueOf(Integer.valueOf(model.getPrimePrice()) * (quant - 1)));
                        } else {
                            object.put("totalprice", String.valueOf(Integer.valueOf(model.getProductPrice()) * (quant - 1)));
                        }
                        objectsArrayToSetwish.put(myViewHolder.getAdapterPosition(), object);
                        wisheditor.putString("wishlistarray", objectsArrayToSetwish.toString());
                        wisheditor.commit();
                        int pricetotal;
                        if (HomePage.isprime) {
                            // Removing one unit takes exactly one unit price off: a total of 1000
                            // with a price of 200 becomes 800.
                            pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) - (Integer.parseInt(model.getPrimePrice()));

                        } else {
                            pricetotal = Integer.parseInt(WishlistModel.getTotalPrice()) - (Integer.parseInt(model.getProductPrice()));

                        }


                        WishlistModel.setTotalPrice(String.valueOf(pricetotal));
                        WishlishFragment.setTotaltext(String.valueOf(pricetotal));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, which delete() shrinks before it calls notifyItemRemoved.
        return wishlistModelArrayList.size();
    }

    /**
     * Looks up each row's views once per inflated layout so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView productName;
        public TextView productPrice;
        public TextView productMrp;
        public TextView productcvs;
        public ImageButton deletebutton;
        public TextView itemnumbertextview;
        public ImageButton incrementitem;
        public TextView textViewaddtocart;
        public ImageButton decrementitem;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.wishlist_item_imageView);
            productName = (TextView) itemView.findViewById(R.id.wishlist_item_name);
            productPrice = (TextView) itemView.findViewById(R.id.wishlist_item_price);
            productMrp = (TextView) itemView.findViewById(R.id.wishlist_mrp);
            productcvs = (TextView) itemView.findViewById(R.id.wishlist_cvs);
            deletebutton = (ImageButton) itemView.findViewById(R.id.wishlist_item_delete);
            itemnumbertextview = (TextView) itemView.findViewById(R.id.add_wishlist_number);
            incrementitem = (ImageButton) itemView.findViewById(R.id.add_wishlist_plus);
            textViewaddtocart = (TextView) itemView.findViewById(R.id.addtocarttext);
            decrementitem = (ImageButton) itemView.findViewById(R.id.add_wishlist_minus);
        }
    }

    /**
     * Removes the entry at position from the stored JSON array, commits it, and only then removes
     * the same index from the in-memory list and notifies the RecyclerView. A parse or index
     * failure is caught and printed; if it happens before the commit, neither copy changes.
     */
    public void delete(final int position) {
        SharedPreferences wishprefs;
        SharedPreferences.Editor wisheditor;
        wishprefs = context.getSharedPreferences("wishlist", Context.MODE_PRIVATE);
        wisheditor = wishprefs.edit();
        String wisharraylist = wishprefs.getString("wishlistarray", "");
        try {
            JSONArray objectsArrayToSetwish = new JSONArray(wisharraylist);
            // The stored array must be removed at the same index as the list, or later handlers
            // would edit the wrong stored entry.
            objectsArrayToSetwish.remove(position);
            wisheditor.putString("wishlistarray", objectsArrayToSetwish.toString());
            wisheditor.commit();
            // notifyItemRemoved follows the list removal so the RecyclerView sees the smaller
            // count and shifts the later rows' positions down by one.
            wishlistModelArrayList.remove(position);
            notifyItemRemoved(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
