/*
 * Shows one row per gallery image, each with a quantity counter and an add-to-cart button, where
 * row i reads its stock from quantityList at the same index. Binding loads imageList[i] from the
 * gallery upload path through Glide and resets the counter to "1". The increment handler caps the
 * counter at the row's stock and the decrement handler keeps it at 1 or more. The add-to-cart
 * handler passes the counter text, stock string, row index and context to multiaddcart on a new
 * ProductDetailFragment. Both lists are read at the same positions, so quantityList must be at
 * least as long as imageList, whose size sets the row count.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MultipleOrderAdapter extends RecyclerView.Adapter<MultipleOrderAdapter.MyViewHolder> {
    /**
     * Replaced by the constructor argument; its size drives getItemCount.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    public ArrayList<String> quantityList = new ArrayList<>();
    public Context context;
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    public String stock;
    /**
     * Starts at -1 and takes the clicked row's bind position just before it is copied into
     * ProductDetailFragment.imageindex.
     */
    int rowindex=-1;

    public MultipleOrderAdapter(Context context, ArrayList<String> imagelist, ArrayList<String> quantityList) {
        this.context = context;
        this.imageList = imagelist;
        this.quantityList = quantityList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiorder_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override


    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        final String image = imageList.get(i);
        final String stock = quantityList.get(i);
        Glide.with(context)
                .load(Base_url + image)
                .apply(new RequestOptions().override(1000, 600))
                .into(myViewHolder.imageView);
        // Every bind resets the counter to 1, so a count chosen on a row is lost when that view is
        // recycled and bound again.
        myViewHolder.quantity.setText("1");

        myViewHolder.addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // animation2 is started last, so it replaces animation1 on the view; the durations
                // and offset set after the start calls still apply because the animation begins on
                // the next frame.
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
                AlphaAnimation animation2 = new AlphaAnimation(0.5f, 1f);
                myViewHolder.addtocart.startAnimation(animation1);
                myViewHolder.addtocart.startAnimation(animation2);
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                animation2.setDuration(400);
                animation2.setFillAfter(true);
                animation2.setStartOffset(animation1.getStartOffset() + 400);
                rowindex =i;
                // An empty or "0" stock string counts as out of stock; any other value, including
                // non-numeric text, goes on to multiaddcart.
                if (!quantityList.get(i).equals("0") && !quantityList.get(i).equals("")) {
                    // The static imageindex is set to this row before multiaddcart is called.
                    ProductDetailFragment.imageindex=rowindex;
                    ProductDetailFragment productDetailFragment = new ProductDetailFragment();
                    // Uses i, the position captured at bind time, while the increment handler asks
                    // the holder for its current adapter position.
                    productDetailFragment.multiaddcart(myViewHolder.quantity.getText().toString(),quantityList.get(i),i,context);

                } else { Toast.makeText(context, "Product Out Of Stock", Toast.LENGTH_LONG).show();
                }
            }
        });
        myViewHolder.increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
                AlphaAnimation animation2 = new AlphaAnimation(0.5f, 1f);
                myViewHolder.increment.startAnimation(animation1);
                myViewHolder.increment.startAnimation(animation2);
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                animation2.setDuration(400);
                animation2.setFillAfter(true);
                animation2.setStartOffset(animation1.getStartOffset() + 400);
                // getAdapterPosition gives the holder's position at click time rather than the
                // bind-time i.
                int position=myViewHolder.getAdapterPosition();
                String stockValue;
                // Empty stock is treated as 0, so with the counter at 1 the check below fails and
                // "Out of Stock" is shown.
                if (quantityList.get(position).equals(""))
                    stockValue="0";
                else
                    stockValue=quantityList.get(position);
                int stockCount=Integer.valueOf(stockValue);

                // Example: stock "3" and counter "2" give 2 < 3, so the counter becomes 3; another
                // tap gives 3 < 3, false, and shows the toast. A stock string that is not a whole
                // number makes Integer.valueOf throw NumberFormatException.
                if(Integer.valueOf(myViewHolder.quantity.getText().toString())<stockCount){
                    int count = Integer.parseInt(myViewHolder.quantity.getText().toString());
                    count = count + 1;
                    myViewHolder.quantity.setText(String.valueOf(count));
                }else {Toast.makeText(context,"Out of Stock", Toast.LENGTH_LONG).show();
                }
            }
        });
        myViewHolder.decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
                AlphaAnimation animation2 = new AlphaAnimation(0.5f, 1f);
                myViewHolder.decrement.startAnimation(animation1);
                myViewHolder.decrement.startAnimation(animation2);
                animation1.setDuration(400);
                animation1.setFillAfter(true);
                animation2.setDuration(400);
                animation2.setFillAfter(true);
                animation2.setStartOffset(animation1.getStartOffset() + 400);
                int count = Integer.parseInt(myViewHolder.quantity.getText().toString());
                // The counter never goes below 1 through this button; at 1 a tap does nothing.
                if (count > 1) {
                    count = count - 1;
                    myViewHolder.quantity.setText(String.valueOf(count));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    /**
     * Looks up the image, the counter and the three tappable text views of multiorder_view once
     * per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView increment, decrement, quantity, addtocart;
        public ImageView imageView;
        public View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            imageView = (ImageView) view.findViewById(R.id.multiimageview);
            quantity = (TextView) view.findViewById(R.id.multiquantity);
            increment = (TextView) view.findViewById(R.id.multibuttonup);
            decrement = (TextView) view.findViewById(R.id.multibuttondown);
            addtocart = (TextView) view.findViewById(R.id.multiaddtocart);

        }
    }
}
