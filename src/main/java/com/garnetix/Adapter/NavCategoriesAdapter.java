/*
 * Lists shop entries with image, name, address and mobile number, plus a button labelled with the
 * category whose id matches the entry's categorise value in CategorySpinnerAdapter.cpCategorises.
 * The constructor also publishes the same list through NavCategoriesFragment.cpLists, so both
 * refer to one list object. An empty main-image path shows the bundled noimage drawable; otherwise
 * the path is appended to the cp_list upload URL. The button label depends on cpCategorises being
 * filled before rows are bound.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.Model.CpList;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.egcashback.NavCategoriesFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NavCategoriesAdapter extends RecyclerView.Adapter<NavCategoriesAdapter.NavCategoryViewholder> {
    public String categoryId;
    private List<CpList> cpList;
    private String BASE_URL = Const.Base_Url + "manage/uploads/cp_list/";

    public NavCategoriesAdapter(List<CpList> cpList) {
        // The chained assignment stores one reference in both the static field and this field, so
        // changes made through either are seen by both.
        this.cpList = NavCategoriesFragment.cpLists = cpList;
    }

    @Override
    public NavCategoryViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View updatelayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_bycat_list_view_item, parent, false);
        return new NavCategoryViewholder(updatelayout);
    }

    @Override
    public void onBindViewHolder(NavCategoryViewholder holder, int position) {


        CpList currentItem = cpList.get(position);
        // categoryId is overwritten on every bind, so it holds the category of the row bound most
        // recently.
        categoryId = currentItem.getCategorise();
        String cpId = currentItem.getCpId();
        String path = currentItem.getMainImage();

        String main_name = currentItem.getShopName();

        String desc = currentItem.getAddress();

        String home_city = currentItem.getCitys();

        String phone = currentItem.getMobileNo();

        String emailid = currentItem.getEmailId();

        String butname = currentItem.getContactPerson();

        String description = currentItem.getDescription();

        // path must not be null since equalsIgnoreCase is called on it; an empty path gets the
        // local placeholder at 900x500, otherwise the remote image is requested at 1000x600.
        if (path.equalsIgnoreCase("")) {
            Glide.with(holder.itemView.getContext()).load(R.drawable.noimage)
                    .apply(new RequestOptions().override(900, 500))
                    .into(holder.imageView);
        } else {
            String image = BASE_URL + path;
            Glide.with(holder.itemView.getContext()).load(image)
                    .apply(new RequestOptions().override(1000, 600))
                    .into(holder.imageView);
        }
        holder.nameText.setText(main_name);
        holder.descText.setText(desc);
        holder.phoneText.setText(phone);
        // Sets the button text from the cpCategorises entry whose id matches categoryId, ignoring
        // case. If several match, the last one wins. If none match, the button keeps its previous
        // text.
        for (int i = 0; i < CategorySpinnerAdapter.cpCategorises.size(); i++) {
            // categoryId must not be null, as equalsIgnoreCase is called on it for each category.
            if (categoryId.equalsIgnoreCase(CategorySpinnerAdapter.cpCategorises.get(i).getCatId())) {
                holder.catButton.setText(CategorySpinnerAdapter.cpCategorises.get(i).getCpCat());
            }
        }
    }

    @Override
    public int getItemCount() {
        return cpList.size();
    }

    /**
     * Caches the image, the three text views and the category button of nav_bycat_list_view_item.
     */
    public class NavCategoryViewholder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView descText, phoneText, nameText;
        private Button catButton;
        public View view;

        public NavCategoryViewholder(View itemView) {
            super(itemView);
            this.view = itemView;

            imageView = (ImageView) itemView.findViewById(R.id.cat_img);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            phoneText = (TextView) itemView.findViewById(R.id.mobile_text);
            nameText = (TextView) itemView.findViewById(R.id.main_name);
            catButton = (Button) itemView.findViewById(R.id.cat_button);
        }
    }
}
