/*
 * Builds the shop's home screen. onCreateView finds the section lists, gives each one a layout
 * manager, and wires the search box and "view all" links to open other fragments in
 * fragment_container; it then calls parseSliderData. The network loads run as a chain of Volley
 * requests, each started from the previous one's success callback, in this order: slider images,
 * new products, top-level categories, top-selling products, best deals, deal of the day. An HTTP
 * error or JSON failure at any step therefore leaves every later section unloaded. Once the slider
 * has loaded, init starts a Timer that turns the ViewPager every four seconds while the static
 * HomePage.isfirsthome is true; a touch on the pager or onPause stops it.
 */
package com.garnetix.egcashback;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.Category_nav_Adapter;
import com.garnetix.Adapter.DealOfTheDayAdapter;
import com.garnetix.Adapter.DiscountProductMainAdapter;
import com.garnetix.Adapter.FeaturedProductAdapter;
import com.garnetix.Adapter.HomeBrandProductAdapter;
import com.garnetix.Adapter.HomeCategoryProductAdapter;
import com.garnetix.Adapter.HomeCategoryRecAdapter;
import com.garnetix.Adapter.HomeKeywordProductAdapter;
import com.garnetix.Adapter.HomePage2RImageAdapter;
import com.garnetix.Adapter.HomePercentageProductAdapter;
import com.garnetix.Adapter.HomePricingProductAdapter;
import com.garnetix.Adapter.Large_home_category_Adapter;
import com.garnetix.Adapter.NewProductsHomeAdapter;
import com.garnetix.Adapter.SliderAdapter;
import com.garnetix.Adapter.SliderImageAdapterRecycler;
import com.garnetix.Adapter.SliderNewAdapter;
import com.garnetix.Adapter.TopSellingProductAdapter;
import com.garnetix.Model.DealOfTheDayModel;
import com.garnetix.Model.FeaturedProductModel;
import com.garnetix.Model.HomeBrandProductModel;
import com.garnetix.Model.HomeCategoryProductModel;
import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.Model.HomeDiscountProductModel;
import com.garnetix.Model.HomeKeywordProductModel;
import com.garnetix.Model.HomeNewProductModel;
import com.garnetix.Model.HomePage2RImageModel;
import com.garnetix.Model.HomePercentageProductModel;
import com.garnetix.Model.HomePricingProductModel;
import com.garnetix.Model.SliderRecyclerModel;
import com.garnetix.Model.TopSellingProductModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.fragment.ProductDetailFragment;
import com.garnetix.egcashback.fragment.SearchProductsHomeFragment;
import com.garnetix.egcashback.fragment.ShowProductsFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the home tab; every list, adapter and slider field below is filled either in
 * onCreateView or in one of the Volley response callbacks.
 */
public class NavHomeFragment extends Fragment {


    /**
     * Root view inflated in onCreateView; every findViewById lookup in this class goes through it.
     */
    public View view;
    public TextView searchedittext;
    private ViewPager viewPager;
    private SliderAdapter sliderAdapter;
    private TabLayout indicator;
    private ArrayList<String> slideList = new ArrayList<>();
    private int current_position = 0;
    private int custom_position = 0;
    /**
     * Placeholder images, each shown until its section's request succeeds and then set to GONE; on
     * a failed request the placeholder stays visible.
     */
    public ImageView defaultimage, defaultimagedealoftheday, defaultimagefeaturedproduct, defaultimagetopsellingprod, defaultimagenewproduct;
    public RecyclerView recuclerViewTopSellingProducts, recyclerViewDealOftheDay,
            recyclerViewFeaturedPro, recyclerViewCategory, recyclerViewNewProducts, HomeLargeCat, recyclerViewDiscountedPrice, recyclerViewPricingwise, recyclerViewBrandsProducts, recyclerViewCategoryPro, recyclerViewKeyWordwise, recyclerViewPercntageWise, recyclerView2;
    public Category_nav_Adapter category_nav_adapter;
    public FeaturedProductAdapter featuredProductAdapter;
    public TopSellingProductAdapter topSellingProductAdapter;
    public DealOfTheDayAdapter dealOfTheDayAdapter;
    public NewProductsHomeAdapter newProductsHomeAdapter;
    public HomeCategoryRecAdapter homeCategoryRecAdapter;
    public HomeBrandProductAdapter homeBrandProductAdapter;
    public HomeCategoryProductAdapter homeCategoryProductAdapter;
    public HomeKeywordProductAdapter homeKeywordProductAdapter;
    public HomePercentageProductAdapter homePercentageProductAdapter;
    public HomePricingProductAdapter homePricingProductAdapter;
    public DiscountProductMainAdapter discountProductMainAdapter;

    public HomePage2RImageAdapter homePage2RImageAdapter;
    /**
     * Model lists start null and are replaced by the Parser result in each response callback, so
     * they are null until that request has succeeded.
     */
    public ArrayList<FeaturedProductModel> featuredProductModelArrayList = null;
    public Large_home_category_Adapter large_home_category_adapter;
    public ArrayList<HomeCategoryRecModel> largerecarraylist = null;
    private LinearLayout dotsLayout;
    private Timer timer;
    public ArrayList<HomePercentageProductModel> percentageProductModelArrayList = null;
    public ArrayList<HomeKeywordProductModel> homeKeywordProductModelArrayList = null;
    public ArrayList<HomeCategoryProductModel> homeCategoryProductModelArrayList = null;
    public ArrayList<HomeBrandProductModel> homeBrandProductModelArrayList = null;
    public ArrayList<HomePricingProductModel> homePricingProductModelArrayList = null;

    public ArrayList<HomeDiscountProductModel> homeDiscountProductModelArrayList = null;

    public ArrayList<HomeNewProductModel> newProductModelArrayList = null;
    public ArrayList<TopSellingProductModel> topSellingProductModelArrayList = null;
    public ArrayList<DealOfTheDayModel> dealOfTheDayModelArrayList = null;
    public ArrayList<HomeCategoryRecModel> homeCategoryRecModelArrayList = null;
    public SliderNewAdapter sliderNewAdapter;
    public boolean viewpagertouch = false;
    /**
     * Static, so one value is shared by every instance; Update reads it and skips turning the page
     * while it is true, except on the wrap back to page 0.
     */
    public static boolean stop;
    /**
     * Slide list from the gallery request; it sets the number of indicator dots and is the divisor
     * in onPageSelected.
     */
    public ArrayList<SliderRecyclerModel> sliderRecyclerModelArrayList = null;


    public ArrayList<HomePage2RImageModel> homePage2RImageModelArrayList = null;
    public LinearLayout llPagerDots;
    /**
     * Page index the slide timer drives; the Timer thread increments it and Update reads it on the
     * main thread, and it is reset to 0 once it reaches 96.
     */
    public int currentPage = 0;
    /**
     * Runnable posted through handler by the slide timer; touch and onPause remove any pending
     * copy with removeCallbacks.
     */
    public Runnable Update;
    /**
     * A cancelled java.util.Timer accepts no new tasks, so after a touch or onPause it stays
     * stopped until onCreateView creates another one.
     */
    public Timer swipeTimer;
    /**
     * Created on the main thread in onCreateView, so Update, posted to it from the Timer thread,
     * runs on the main thread where the ViewPager may be changed.
     */
    public Handler handler;
    /**
     * Gates attaching the PagerSnapHelper in parseSliderData; it starts true.
     */
    public boolean isfirst = true;
    /**
     * One dot per slide, built by setupPagerIndidcatorDots; dot i matches slide i of
     * sliderRecyclerModelArrayList.
     */
    public ImageView[] ivArrayDotsPager;
    public SliderImageAdapterRecycler sliderImageAdapterRecycler;
    public SwipeRefreshLayout swipeRefreshLayout;
    private TextView viewmorevelownewproduct;
    /**
     * Container of the featured section, hidden when the featured request returns an empty array.
     */
    public RelativeLayout featuredproductrelativelayout;
    public RecyclerView recyclerView;
    private TextView viewalltopsellingproducts, viewallnewproducts, viewalldealoftheday;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_homefragment, container, false);
        // Needed for the framework to call onPrepareOptionsMenu on this fragment.
        setHasOptionsMenu(true);

        recyclerView2 = view.findViewById(R.id.recyclerviewtwo);

        // Marks the home screen as showing; the slide timer only advances while this is true, and
        // every navigation handler below sets it back to false.
        HomePage.isfirsthome = true;
        // Static flags on other classes are reset each time the home view is built.
        ProductDetailFragment.fromloginpro = false;
        HomePage.directtoproduct = false;
        defaultimage = (ImageView) view.findViewById(R.id.defaultimage);

        defaultimagedealoftheday = (ImageView) view.findViewById(R.id.defaultimageDOTD);
        defaultimagefeaturedproduct = (ImageView) view.findViewById(R.id.defaultimagefeaturedproduct);
        defaultimagetopsellingprod = (ImageView) view.findViewById(R.id.defaultimagetopselling);
        searchedittext = (TextView) view.findViewById(R.id.searchhome);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        llPagerDots = view.findViewById(R.id.pager_dots);

        viewmorevelownewproduct = view.findViewById(R.id.viewmorebelownewproduct);
        HomeLargeCat = view.findViewById(R.id.recyclerviewcategory_layout_home);

        defaultimagenewproduct = (ImageView) view.findViewById(R.id.defaultimagenewproducts);

        featuredproductrelativelayout = (RelativeLayout) view.findViewById(R.id.Featured_product_recyclerview);
        recyclerViewCategory = view.findViewById(R.id.recyclerViewcategoryhome);

        recyclerViewDealOftheDay = (RecyclerView) view.findViewById(R.id.recyclerviewDealoftheDay);
        recyclerViewFeaturedPro = (RecyclerView) view.findViewById(R.id.recyclerviewFeaturedProduct);
        recuclerViewTopSellingProducts = (RecyclerView) view.findViewById(R.id.recyclerviewTopSellingProducts);
        recyclerViewNewProducts = (RecyclerView) view.findViewById(R.id.recyclerviewNewProductsProducts);
        recyclerViewDiscountedPrice = (RecyclerView) view.findViewById(R.id.recyclerviewDiscountProducts);
        recyclerViewPricingwise = (RecyclerView) view.findViewById(R.id.recyclerviewPricingProducts);
        recyclerViewBrandsProducts = (RecyclerView) view.findViewById(R.id.recyclerviewBrandProducts);
        recyclerViewCategoryPro = (RecyclerView) view.findViewById(R.id.recyclerviewCategoryProducts);
        recyclerViewKeyWordwise = (RecyclerView) view.findViewById(R.id.recyclerviewKeywordProducts);
        recyclerViewPercntageWise = (RecyclerView) view.findViewById(R.id.recyclerviewPercentageProducts);
        viewalltopsellingproducts = view.findViewById(R.id.top_selling_products_button);
        viewallnewproducts = view.findViewById(R.id.new_products_button);
        viewalldealoftheday = view.findViewById(R.id.deal_of_thed_button);


        // A fresh Timer per view build, because the one from a previous view may have been
        // cancelled by onPause or a touch.
        swipeTimer = new Timer();
        // Bound to the main thread's looper, which is where onCreateView runs.
        handler = new Handler();


        for (int i = 0; i < 10; i++) {
            isNetworkAvailable();
        }

        // Only READ_EXTERNAL_STORAGE is checked, but when it is missing the whole permissions
        // array is requested together under request code 123.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 123);
        }

        LinearLayoutManager linearLayoutManagerr = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        // Search box opens SearchProductsHomeFragment in place of this one; the back stack entry
        // named navhomefrag lets Back return here, and isfirsthome false stops the slide timer
        // from counting while away.
        searchedittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SearchProductsHomeFragment searchProductsHomeFragment = new SearchProductsHomeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, searchProductsHomeFragment);
                HomePage.TAG_FRAGMENT = "navhomefrag";
                HomePage.isfirsthome = false;
                transaction.addToBackStack("navhomefrag");
                transaction.commit();

            }
        });

        // "View all" for deal of the day asks for up to 1000 products with deals=day;
        // ShowProductsFragment gets a title, the full request URL and the image base URL in its
        // arguments.
        viewalldealoftheday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProductsFragment showProductsFragment = new ShowProductsFragment();

                Bundle bundle = new Bundle();
                bundle.putString("productfrom", "Deal of the Day");
                bundle.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=1000&deals=day&field=shop_id&filter=" + Const.Shop_id);
                bundle.putString("base_url", Base_url);
                showProductsFragment.setArguments(bundle);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                HomePage.TAG_FRAGMENT = "dealoftheday";
                HomePage.isfirsthome = false;
                transaction.replace(R.id.fragment_container, showProductsFragment);
                transaction.addToBackStack("dealoftheday");
                transaction.commit();
            }
        });

        // "View all" for new products uses the unfiltered product list with limit 4000 and no
        // deals parameter.
        viewallnewproducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProductsFragment showProductsFragment = new ShowProductsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productfrom", "New Products");
                bundle.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4000&field=shop_id&filter=" + Const.Shop_id);
                bundle.putString("base_url", Base_url);
                showProductsFragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                HomePage.TAG_FRAGMENT = "newproducts";
                HomePage.isfirsthome = false;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, showProductsFragment);
                transaction.addToBackStack("newproducts");
                transaction.commit();

            }
        });


        // Link below new products sends the same URL and back stack tag as the new-products link
        // and differs only in the "All Products" title.
        viewmorevelownewproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProductsFragment showProductsFragment = new ShowProductsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productfrom", "All Products");
                bundle.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4000&field=shop_id&filter=" + Const.Shop_id);
                bundle.putString("base_url", Base_url);
                showProductsFragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                HomePage.TAG_FRAGMENT = "newproducts";
                HomePage.isfirsthome = false;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, showProductsFragment);
                transaction.addToBackStack("newproducts");
                transaction.commit();
            }
        });

        // "View all" for top selling uses deals=top with limit 4000 and its own back stack tag.
        viewalltopsellingproducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowProductsFragment showProductsFragment = new ShowProductsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("productfrom", "Top Selling Products");
                bundle.putString("url", Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4000&deals=top&field=shop_id&filter=" + Const.Shop_id);
                bundle.putString("base_url", Base_url);
                showProductsFragment.setArguments(bundle);

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                HomePage.TAG_FRAGMENT = "topsellingproduct";
                HomePage.isfirsthome = false;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, showProductsFragment);
                transaction.addToBackStack("topsellingproduct");
                transaction.commit();
            }
        });


        LinearLayoutManager linearLayoutManagerr2 = new LinearLayoutManager(getActivity());
        // Horizontal row for the best-deals gallery filled by parseHomeGalleryData.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off for each section list, so none of them runs nested scroll
        // dispatch with an ancestor.
        recyclerView2.setNestedScrollingEnabled(false);
        recyclerView2.setItemAnimator(new DefaultItemAnimator());


        // Horizontal strip and the vertical list below both show the same category list from
        // parseHomeCategorydata.
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCategory.setNestedScrollingEnabled(false);
        recyclerViewCategory.setItemAnimator(new DefaultItemAnimator());

        HomeLargeCat.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        HomeLargeCat.setNestedScrollingEnabled(false);
        HomeLargeCat.setItemAnimator(new DefaultItemAnimator());

        // A LinearLayoutManager without an orientation argument lays items out vertically.
        recyclerViewDealOftheDay.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewDealOftheDay.setNestedScrollingEnabled(false);
        recyclerViewDealOftheDay.setItemAnimator(new DefaultItemAnimator());

        recyclerViewFeaturedPro.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFeaturedPro.setNestedScrollingEnabled(false);
        recyclerViewFeaturedPro.setItemAnimator(new DefaultItemAnimator());


        // Two-column grid; the four top-selling items requested fill two rows.
        recuclerViewTopSellingProducts.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recuclerViewTopSellingProducts.setNestedScrollingEnabled(false);
        recuclerViewTopSellingProducts.setItemAnimator(new DefaultItemAnimator());

        recyclerViewNewProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNewProducts.setNestedScrollingEnabled(false);
        recyclerViewNewProducts.setItemAnimator(new DefaultItemAnimator());

        // Discount product
        recyclerViewDiscountedPrice.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewDiscountedPrice.setNestedScrollingEnabled(false);
        recyclerViewDiscountedPrice.setItemAnimator(new DefaultItemAnimator());

        //pricing product
        recyclerViewPricingwise.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewPricingwise.setNestedScrollingEnabled(false);
        recyclerViewPricingwise.setItemAnimator(new DefaultItemAnimator());

        recyclerViewBrandsProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewBrandsProducts.setNestedScrollingEnabled(false);
        recyclerViewBrandsProducts.setItemAnimator(new DefaultItemAnimator());

        recyclerViewCategoryPro.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewCategoryPro.setNestedScrollingEnabled(false);
        recyclerViewCategoryPro.setItemAnimator(new DefaultItemAnimator());

        recyclerViewKeyWordwise.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewKeyWordwise.setNestedScrollingEnabled(false);
        recyclerViewKeyWordwise.setItemAnimator(new DefaultItemAnimator());

        recyclerViewPercntageWise.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewPercntageWise.setNestedScrollingEnabled(false);
        recyclerViewPercntageWise.setItemAnimator(new DefaultItemAnimator());

        // Keeps the indicator dots in step with the visible slide.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                try
                {
                    // The position is reduced modulo the slide count, so positions beyond the list
                    // wrap onto existing dots: with 5 slides, position 7 lights dot 2 and clears
                    // the rest.
                    for (int i = 0; i< sliderRecyclerModelArrayList.size() ; i++)
                    {
                        if (i == position % sliderRecyclerModelArrayList.size()) {
                            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_selected);
                        } else {
                            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception here becomes a long toast; for example, if a page changes
                    // before the slider response arrives, the list is still null.
                    Toast.makeText(getActivity(),e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // any touch on the slider stops the automatic paging
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Cancel is final for this Timer; no later schedule call on it will run.
                swipeTimer.cancel();
                // Removes an Update already posted but not yet run, so no page change lands after
                // the touch.
                handler.removeCallbacks(Update);

                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

        // Starts the request chain; every other section load is triggered from its success
        // callback.
        parseSliderData(getActivity());
        return view;
    }

    /**
     * Instance field initializers run when the fragment is constructed, so this array and Base_url
     * are set before onCreateView uses them even though they are declared after it.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE", "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.CAMERA"};
    /**
     * Passed to ShowProductsFragment under the "base_url" key by each view-all handler.
     */
    public String Base_url = Const.Base_Url + "/manage/uploads/gallery/";
    public ArrayList<String> images = new ArrayList<>();



    /**
     * Starts automatic paging: the TimerTask counts pages on the Timer thread and posts Update to
     * handler, which moves the ViewPager on the main thread.
     */
    public void init() {

        try {

            Update = new Runnable() {
                public void run() {
                    // 6 * 16 is 96; the first tick comes at 9 s and then every 4 s, so the count
                    // reaches 96 at 9 + 95 × 4 = 389 s and the pager jumps back to page 0.
                    if (currentPage == 6 * 16) {
                        currentPage = 0;
                    } else {
                        // While stop is set, the count still rises but the pager is not moved
                        // until the wrap to 0.
                        if (stop) {
                            return;
                        }
                    }
                    // Runs only on the main thread because Update is posted through handler.
                    viewPager.setCurrentItem(currentPage);
                }
            };

            // First run after 9000 ms, then every 4000 ms, on the Timer's own background thread.
            swipeTimer.schedule(new TimerTask() {

                @Override
                public void run() {


                    // Counting pauses whenever another screen has set isfirsthome to false, so the
                    // slide does not advance unseen.
                    if (HomePage.isfirsthome) {
                        currentPage++;
                        handler.post(Update);

                    }

                }
            }, 9000, 4000);
        } catch (Exception e) {

            // Also reached when swipeTimer was already cancelled by a touch before the slider
            // response came in; schedule then throws IllegalStateException and paging does not
            // start.
            e.printStackTrace();
        }

    }


    /**
     * Loads slider images from the gallery endpoint (place=appslide, up to 100), sets up the
     * ViewPager and its dots, then queues the new-products request and starts the slide timer.
     */
    public void parseSliderData(final Context mContext) {


        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");

                    sliderRecyclerModelArrayList = Parser.parseSliderimagerecycler(jsonArray);
                    Log.d("ARRAYSSS>>", "" + sliderRecyclerModelArrayList.size());
                    // The adapter is set only when at least one slide came back; with an empty
                    // list the pager keeps whatever adapter it had.
                    if (sliderRecyclerModelArrayList.size() > 0 && sliderRecyclerModelArrayList != null) {
                        viewPager.setAdapter(new SliderAdapter(mContext, sliderRecyclerModelArrayList));
                    }
                    // Dots are created even for an empty list, in which case the array has length
                    // 0 and nothing is marked selected.
                    setupPagerIndidcatorDots();
                    if (ivArrayDotsPager.length > 0) {
                        // onPageSelected does not fire for the initial page, so dot 0 is lit by
                        // hand here.
                        ivArrayDotsPager[0].setImageResource(R.drawable.page_indicator_selected);
                    }
                    // Next link of the chain; it runs on success only, so a slider failure also
                    // leaves every product section unloaded.
                    parseNewProducts(mContext);
                    SnapHelper helper = new PagerSnapHelper();
                    // PagerSnapHelper makes a horizontal RecyclerView stop on one item per fling.
                    if (isfirst) {
                        helper.attachToRecyclerView(recyclerView);
                    }
                    // Paging starts only after a successful slider response; if that response
                    // fails, the slide timer is never scheduled.
                    init();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors in this and every other request here are only printed; no retry or
                // message is shown.
                error.printStackTrace();

            }
        });

        // All requests go through the shared queue from Const.queue, which Volley runs off the
        // main thread and answers on it.
        Const.queue(mContext).add(objectRequest);
    }


    /**
     * Loads up to 8 "best" deals in random order into the horizontal recyclerView2, hides its
     * placeholder, then queues deal of the day as the last link of the chain.
     */
    public void parseHomeGalleryData(final Context mContext) {


        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=8&deals=best&field=shop_id&filter=" + Const.Shop_id + "&sort=RANDOM", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("products");
                    homePage2RImageModelArrayList = Parser.parseRecyclerTwoImage(jsonArray);
                    homePage2RImageAdapter = new HomePage2RImageAdapter(mContext, homePage2RImageModelArrayList);
                    recyclerView2.setAdapter(homePage2RImageAdapter);
                    defaultimage.setVisibility(View.GONE);


                    parseDealOftheDay(mContext);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });

        Const.queue(mContext).add(objectRequest);

    }

    /**
     * Loads top-level categories (parent=0, up to 100, random order) into two lists, then queues
     * top-selling products.
     */
    public void parseHomeCategorydata(final Context mContext) {

        JsonObjectRequest objectRequest1 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/p_category/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&parent=0&sort=RANDOM", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("p_category");
                    homeCategoryRecModelArrayList = Parser.parseHomeCategoryList(jsonArray);

                    homeCategoryRecAdapter = new HomeCategoryRecAdapter(mContext, homeCategoryRecModelArrayList);
                    recyclerViewCategory.setAdapter(homeCategoryRecAdapter);

                    // The large vertical adapter is built on the same list instance as the strip
                    // above, not on a copy.
                    large_home_category_adapter = new Large_home_category_Adapter(mContext, homeCategoryRecModelArrayList);
                    HomeLargeCat.setAdapter(large_home_category_adapter);


                    // Passes getActivity() rather than mContext to the next request, unlike the
                    // other links.
                    parseTopSelingProducts(getActivity());

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        Const.queue(mContext).add(objectRequest1);

    }

    /**
     * Loads 4 deal-of-the-day products in random order; it starts no further request.
     */
    public void parseDealOftheDay(final Context mContext) {
        // The try covers only building and queuing the request; exceptions inside the response
        // callback are outside it.
        try {
            JsonObjectRequest objectRequest3 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4&deals=day&field=shop_id&filter=" + Const.Shop_id + "&sort=RANDOM", null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        JSONArray jsonArray = response.getJSONObject("data").getJSONArray("products");
                        // Parsing replaces the whole list on every response rather than appending.
                        dealOfTheDayModelArrayList = Parser.parseDealOfTheDay(jsonArray);
                        dealOfTheDayAdapter = new DealOfTheDayAdapter(mContext, dealOfTheDayModelArrayList);
                        defaultimagedealoftheday.setVisibility(View.GONE);
                        recyclerViewDealOftheDay.setAdapter(dealOfTheDayAdapter);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();

                }
            });
            Const.queue(mContext).add(objectRequest3);

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads up to 4 featured products; if none come back the section container is hidden, but an
     * empty adapter is still set and the placeholder hidden.
     */
    public void parseFeaturedProductData(final Context mContext) {
        JsonObjectRequest objectRequest4 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4&deals=featured&field=shop_id&filter=" + Const.Shop_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("products");
                    if (jsonArray.length() == 0) {
                        featuredproductrelativelayout.setVisibility(View.GONE);
                    }
                    featuredProductModelArrayList = Parser.parseFeaturedProducts(jsonArray);
                    featuredProductAdapter = new FeaturedProductAdapter(mContext, featuredProductModelArrayList);
                    defaultimagefeaturedproduct.setVisibility(View.GONE);
                    recyclerViewFeaturedPro.setAdapter(featuredProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest4);
    }


    /**
     * Loads 4 top-selling products in random order into the two-column grid, then queues the
     * best-deals gallery.
     */
    public void parseTopSelingProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4&deals=top&field=shop_id&filter=" + Const.Shop_id + "&sort=RANDOM", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("products");
                    topSellingProductModelArrayList = Parser.parseTopSellingProduct(jsonArray);
                    topSellingProductAdapter = new TopSellingProductAdapter(mContext, topSellingProductModelArrayList);
                    defaultimagetopsellingprod.setVisibility(View.GONE);
                    recuclerViewTopSellingProducts.setAdapter(topSellingProductAdapter);

                    parseHomeGalleryData(getActivity());

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        Const.queue(mContext).add(objectRequest5);
    }


    /**
     * Loads 4 products with no deals filter, in random order, then queues the category request.
     */
    public void parseNewProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=4&field=shop_id&filter=" + Const.Shop_id + "&sort=RANDOM", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("products");
                    newProductModelArrayList = Parser.parseNewProductsHome(jsonArray);
                    newProductsHomeAdapter = new NewProductsHomeAdapter(mContext, newProductModelArrayList);
                    defaultimagenewproduct.setVisibility(View.GONE);
                    recyclerViewNewProducts.setAdapter(newProductsHomeAdapter);

                    parseHomeCategorydata(mContext);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        Const.queue(mContext).add(objectRequest5);
    }


    /**
     * Requests the same appslide gallery endpoint as the slider, reads its "gallery" array, and
     * feeds it to a discount parser.
     */
    public void parseDiscountedproducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    homeDiscountProductModelArrayList = Parser.parsediscountProductHome(jsonArray);

                    // Unlike the chained sections, these adapters are built without a Context.
                    discountProductMainAdapter = new DiscountProductMainAdapter(homeDiscountProductModelArrayList);
                    recyclerViewDiscountedPrice.setAdapter(discountProductMainAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }

    /**
     * Same gallery request as the slider, parsed into pricing models for the two-column pricing
     * grid.
     */
    public void parsePricingProduct(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    homePricingProductModelArrayList = Parser.parsePricingProductModel(jsonArray);

                    homePricingProductAdapter = new HomePricingProductAdapter(homePricingProductModelArrayList);
                    recyclerViewPricingwise.setAdapter(homePricingProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }

    /**
     * Same gallery request, parsed into brand models for the vertical brands list.
     */
    public void parseBrandedProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    homeBrandProductModelArrayList = Parser.parseBrandProductHome(jsonArray);

                    homeBrandProductAdapter = new HomeBrandProductAdapter(homeBrandProductModelArrayList);
                    recyclerViewBrandsProducts.setAdapter(homeBrandProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }

    /**
     * Same gallery request, parsed into category-product models for the two-column grid.
     */
    public void parseCategoryProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    homeCategoryProductModelArrayList = Parser.parseCategoryProductHome(jsonArray);

                    homeCategoryProductAdapter = new HomeCategoryProductAdapter(homeCategoryProductModelArrayList);
                    recyclerViewCategoryPro.setAdapter(homeCategoryProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }

    /**
     * Same gallery request, parsed into keyword models for the vertical keyword list.
     */
    public void parseKeywordProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    homeKeywordProductModelArrayList = Parser.parseKeyWordProductHome(jsonArray);

                    homeKeywordProductAdapter = new HomeKeywordProductAdapter(homeKeywordProductModelArrayList);
                    recyclerViewKeyWordwise.setAdapter(homeKeywordProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }


    /**
     * Same gallery request, parsed into percentage models for the two-column percentage grid.
     */
    public void parsePercentageProducts(final Context mContext) {
        JsonObjectRequest objectRequest5 = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&place=appslide", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONObject("data").getJSONArray("gallery");
                    percentageProductModelArrayList = Parser.parsePercentageProductHome(jsonArray);

                    homePercentageProductAdapter = new HomePercentageProductAdapter(percentageProductModelArrayList);
                    recyclerViewPercntageWise.setAdapter(homePercentageProductAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        Const.queue(mContext).add(objectRequest5);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's search menu item while this fragment's menu is prepared, since the
        // home screen has its own search box.
        menu.findItem(R.id.search).setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the slide timer for good; only a new onCreateView makes another Timer, and
            // only a new slider response calls init, so a resume without a rebuilt view does not
            // restart paging.
            swipeTimer.cancel();
            // Drops an Update already queued on the main thread so no page change runs after
            // pausing.
            handler.removeCallbacks(Update);
        } catch (Exception e) {
            // Failures, for example a null Update when paging never started, are shown as a long
            // toast.
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rebuilds dotsLayout with one dot per slide, giving the dot at currentSlideNo the selected
     * drawable and the others the default one.
     */
    private void prepareDots(int currentSlideNo) {
        try {
            if (dotsLayout.getChildCount() > 0) {
                dotsLayout.removeAllViews();
            }
            // The array has fixed length 4 while the loop runs to the slide count, so with five or
            // more slides index 4 throws and the catch leaves only the first four dots added.
            ImageView[] dots = new ImageView[4];
            int dotsSize = sliderRecyclerModelArrayList.size();
            for (int i = 0; i < dotsSize; i++) {
                dots[i] = new ImageView(getActivity());
                if (i == currentSlideNo) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_indicator));
                } else {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.default_indicator));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 4-pixel gaps are not scaled for screen density.
                params.setMargins(4, 0, 4, 0);
                dotsLayout.addView(dots[i], params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates one unselected dot per slide and appends it to llPagerDots; calling it again appends
     * another full set rather than replacing the old dots.
     */
    private void setupPagerIndidcatorDots() {
        // The array length follows the slide count, which onPageSelected relies on when it indexes
        // dots by slide position.
        ivArrayDotsPager = new ImageView[sliderRecyclerModelArrayList.size()];

        for (int i = 0; i < ivArrayDotsPager.length; i++) {

            ivArrayDotsPager[i] = new ImageView(getActivity());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // 5-pixel side margins, not density-scaled.
            params.setMargins(5, 0, 5, 0);

            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.page_indicator_unselected);

            // A tap on a dot only sets that dot fully opaque; it does not change the page.
            ivArrayDotsPager[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setAlpha(1);
                }
            });

            llPagerDots.addView(ivArrayDotsPager[i]);
            // Moves the dot row to the top of its parent's drawing order so the dots stay visible
            // over the pager.
            llPagerDots.bringToFront();

        }

    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * getActiveNetworkInfo returns null and this gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Alternative paging task that steps through the slide list in order and wraps to the start.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on a background thread, so the page change is posted to the UI
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With 3 slides the pager goes 0, 1, 2 and then back to 0, since index 2 is
                    // not less than 3 - 1.
                    if (viewPager.getCurrentItem() < sliderRecyclerModelArrayList.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }


}
