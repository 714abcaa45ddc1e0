/*
 * Feeds a ViewPager banner whose pages repeat the given slider images in turn. instantiateItem
 * inflates a page, picks an image by position modulo the list size, loads it with Glide and adds
 * the page to the pager. destroyItem removes it again. isViewFromObject matches a page by
 * identity, because instantiateItem returns the page view itself as the key.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.Model.SliderRecyclerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {


    private Context context;
    private ArrayList<SliderRecyclerModel> images;
    private int current_position = 0;
    /**
     * The prefix already ends in "s", so the model's image name is appended directly.
     */
    public String Base_url=Const.Base_Url+"manage/uploads/gallery/s";



    public SliderAdapter(Context context,ArrayList<SliderRecyclerModel>images) {
        this.context = context;
        this.images=images;
    }


    @Override
    public int getCount() {
        // Fixed page count; pages cycle through the images
        return 96;

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {




        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sliderimagerecycler, container, false);
        ImageView sliderimage = view.findViewById(R.id.imageslidercecy);

        // images must hold at least one entry before any page is created. Example: with 5 images,
        // page 12 shows image 2.
        int positionmodified = position % images.size();
        SliderRecyclerModel sliderRecyclerModel=images.get(positionmodified);
        String url=Base_url+sliderRecyclerModel.getImg();
        Glide.with(sliderimage.getContext()).load(url).apply(new RequestOptions().override(1000,600)).into(sliderimage);
        ViewPager vp = (ViewPager) container;
        // The returned view is the key that destroyItem removes and isViewFromObject compares.
        vp.addView(view, 0);



        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
