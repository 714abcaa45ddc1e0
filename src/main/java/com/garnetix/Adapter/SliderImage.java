/*
 * Pages through a list of gallery file names in a ViewPager, one image per page. instantiateItem
 * inflates the page, starts a Glide load from the gallery folder and adds the page to the
 * container. destroyItem removes the page, and the page count equals the list size.
 */
package com.garnetix.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SliderImage extends PagerAdapter {

    private Context context;
    private ArrayList<String> images;
    /**
     * Created once in the constructor from the given context and reused for every page.
     */
    private LayoutInflater inflater;
    private String BaseUrl=Const.Base_Url+"manage/uploads/gallery/";


    public SliderImage(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key returned by instantiateItem, so equality with it
        // identifies the page.
        return view.equals(object);
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View myImageLayout = inflater.inflate(R.layout.sliderimage, container, false);
        ImageView myImage = (ImageView) myImageLayout
                .findViewById(R.id.image);

        // Each string is a file name placed directly after the gallery/ prefix. The override makes
        // Glide decode at 1000 by 500.
        Glide.with(context).load(BaseUrl+images.get(position)).apply(new RequestOptions().override(1000,500)).into(myImage);
        container.addView(myImageLayout, 0);
        return myImageLayout;
    }



}
