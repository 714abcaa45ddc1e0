/*
 * Shows one product of the shop. onCreateView binds the views and click handlers, then
 * parseDetailProductsRecycler fetches the product named by the fragment arguments. That response
 * fills the name, prices and description and builds the colour and size spinners. It then starts
 * three more Volley requests, for delivery terms, variants and the image gallery, whose responses
 * fill the warranty text, the variant spinner and the image carousel. The cart, wishlist, buy-now
 * and share handlers each require MainActivity.login, and otherwise restart MainActivity with the
 * product id. Cart and wishlist are JSON arrays in SharedPreferences, built from the static model,
 * image lists, imageindex and spinner adapters that the responses set up.
 */
package com.garnetix.egcashback.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Adapter.ImageProductDetailAdapter;
import com.garnetix.Adapter.MultipleOrderAdapter;
import com.garnetix.Adapter.ProductDetailRecyclerAdapter;
import com.garnetix.Adapter.SelectImageAdapter;
import com.garnetix.Model.ProductDetailRecyclerModel;
import com.garnetix.Model.VariantModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;
import com.garnetix.Utils.LinePagerIndicatorDecoration;
import com.garnetix.Utils.Parser;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the shown product in static fields (model, the image lists, the three spinners,
 * imageindex). Building a second instance's view reassigns them, so every instance then reads the
 * values of the view built last.
 */
public class ProductDetailFragment extends Fragment {


    /**
     * imageRecyclerview holds the swipeable gallery, and its drawing cache is also the picture
     * attached when the product is shared.
     */
    private RecyclerView recyclerView, imageRecyclerview;
    /**
     * Working array shared by addtocart and addtowishlist. Each call reloads it from its own
     * preference string, appends or edits one entry and writes the whole array back. The response
     * handlers use local arrays of the same name, so they never touch this field.
     */
    private JSONArray jsonArray;
    /**
     * These lists are reset only in onCreateView and appended by getImage. Index imageindex
     * into imageArraylist picks the image stored with cart and wishlist entries.
     */
    private static ArrayList<String> imageArraylist;
    private static ArrayList<String> titleArraylist;
    /**
     * Index into imageArraylist of the image that a new cart or wishlist entry records. The plain
     * paths set it to 0 before adding; the image-picking paths add with whatever value it holds
     * when OK is tapped.
     */
    public static int imageindex;
    private LinearLayout linearLayoutvariant;
    public static ImageView imageView;
    private WebView descriptionTextview;
    private Button buynowbutton;
    private ImageButton addtocartbutton;
    /**
     * Becomes true in onCreateView whatever the fromlogin argument holds.
     */
    public static boolean fromloginpro;
    /**
     * Prefix joined with a stored gallery file name to form the productImage URL kept in cart and
     * wishlist entries. The Multi match in addtocart rebuilds the same string to compare, so this
     * prefix must match the one used when entries were created.
     */
    public String Base_url = Const.Base_Url + "manage/uploads/gallery/";
    /**
     * Static so that addtocart and addtowishlist read the selections of the view built last.
     * Colour and size always receive an adapter, even an empty one, because those methods call
     * getAdapter().getCount() on them.
     */
    private static Spinner colorSpinner, sizeSpinner, variantSpinner;
    /**
     * jsonarrayvariant is the parsed variant list. The variant spinner's selected position indexes
     * it to pick the price, discount and variant name.
     */
    private JSONArray jsonArraycart, jsonarrayvariant;
    /**
     * True while the short description is shown and the label reads View More. The reviews tab
     * sets it back to true so the description reopens collapsed.
     */
    public boolean viewall = true;
    private String IMAGE_BASE_URL = Const.Base_Url + "manage/uploads/gallery/";
    private String[] colorarraylist, sizearraylist;
    /**
     * Labels for the variant spinner. It is recreated just before each variant request so labels
     * from an earlier load do not carry over.
     */
    private ArrayList<String> variantarraylist = new ArrayList<>();
    private View viewdescription, viewrating;
    private TextView productMrp;
    /**
     * The product being shown. Only the product response assigns it, and the click handlers'
     * price, stock and selector checks all read it. A variant selection changes its price,
     * discount and variant in place, so later cart entries use the chosen variant's numbers.
     */
    private static ProductDetailRecyclerModel model;
    private ProductDetailRecyclerAdapter recyclerAdapter;
    public String product_id;
    private TextView productprice, primeprice;
    private TextView descriptionwarranty;
    private TextView shortdesc;
    private ImageButton shareButton;
    private ImageButton wishlistbutton;
    private boolean wishlistboolean = false;
    /**
     * Shared by addtocart and addtowishlist. A scan sets it to true when it finds a matching entry
     * at objectnumber, and the update and duplicate branches set it back to false so the next call
     * starts unmatched.
     */
    private boolean cartlistboolean = false;
    /**
     * Choices parsed from the product's comma-separated colour and scale strings. They are created
     * in onCreateView and only appended to afterwards, so a second product response in the same
     * view would repeat every choice.
     */
    private ArrayList<String> colorlist, sizelist, variantlist;
    private ImageProductDetailAdapter imageProductDetailAdapter;
    private ArrayList<ProductDetailRecyclerModel> productDetailRecyclerModelArrayList;
    private TextView viewmoretextview;
    private TextView productname;
    private TextView reviewsTextview;
    private TextView buttonDescription, buttonReviews;
    private ArrayList<VariantModel> variantModelArrayList;
    /**
     * returns and cancle hold the readable return and cancel terms built in the product response.
     * The delivery-price response reads them later to compose the warranty block.
     */
    private String returns, cancle, fromlogin;
    /**
     * Asked for together in onCreateView when read access to external storage is missing. The
     * share path writes a PNG into the external cache directory.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.CAMERA};
    /**
     * Counts the selector spinners that have choices. Only its size is used, as the weight sum of
     * the selector row, so each visible spinner takes an equal share.
     */
    private ArrayList<String> shownselectors;
    /**
     * Index of the matching cart or wishlist entry found by the last scan. It is read only when
     * cartlistboolean is true.
     */
    private int objectnumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.product_detail_layout, container, false);


        // Allows file URIs to be handed to the share intent
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewproductdetail);
        imageRecyclerview = (RecyclerView) view.findViewById(R.id.imagerecyclerview);

        // Resets HomePage's static count and its two boolean flags each time a product page view
        // is built.
        HomePage.count = 0;
        HomePage.isfirsthome = false;
        HomePage.firstboolean = false;
        productname = (TextView) view.findViewById(R.id.productname);
        buttonDescription = (TextView) view.findViewById(R.id.button_description);
        buttonReviews = (TextView) view.findViewById(R.id.button_reviews);
        shareButton = (ImageButton) view.findViewById(R.id.sharebutton);
        // Starts empty for each view. setColorSpinner, setSizeSpinner and the variant response may
        // each add one entry.
        shownselectors = new ArrayList<>();
        wishlistbutton = (ImageButton) view.findViewById(R.id.wishlistbutton);
        descriptionwarranty = (TextView) view.findViewById(R.id.descriptionwarranty);
        addtocartbutton = (ImageButton) view.findViewById(R.id.addtocartbutton);
        colorSpinner = (Spinner) view.findViewById(R.id.colorSpinner);
        primeprice = (TextView) view.findViewById(R.id.primeprice);
        productMrp = (TextView) view.findViewById(R.id.productmrp);
        sizeSpinner = (Spinner) view.findViewById(R.id.sizeSpinner);
        variantSpinner = (Spinner) view.findViewById(R.id.variantSpinner);
        buynowbutton = (Button) view.findViewById(R.id.buynowbutton);
        shortdesc = (TextView) view.findViewById(R.id.shorttext);
        viewmoretextview = (TextView) view.findViewById(R.id.viewmoretext);
        linearLayoutvariant = (LinearLayout) view.findViewById(R.id.variantLinearlayout);
        viewdescription = (View) view.findViewById(R.id.descriptionview);
        viewrating = (View) view.findViewById(R.id.reviewview);
        descriptionTextview = (WebView) view.findViewById(R.id.productDescriptionTextview);
        reviewsTextview = (TextView) view.findViewById(R.id.reviewTextview);
        productprice = (TextView) view.findViewById(R.id.productprice);


        // The fragment must be created with arguments that hold product_id; without a bundle, the
        // read below throws before any request is made.
        Bundle bundle = getArguments();

        // Both image lists start empty for each view, and getImage appends the gallery entries to
        // them in matching order.
        jsonArray = new JSONArray();
        imageArraylist = new ArrayList<>();
        titleArraylist = new ArrayList<>();
        sizelist = new ArrayList<>();
        colorlist = new ArrayList<>();

        product_id = bundle.getString("product_id");

        // Only the read of fromlogin is guarded here. fromloginpro becomes true on every pass that
        // reaches it, whatever value the argument holds.
        try {
            fromlogin = bundle.getString("fromlogin");
            if (fromlogin != null) {
                if (fromlogin.equals("true")) {

                }
            }
            fromloginpro = true;

        } catch (Exception e) {

        }

        // Both lists scroll horizontally. Nested scrolling is off, so they take no part in a
        // parent's nested scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);


        imageRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imageRecyclerview.setItemAnimator(new DefaultItemAnimator());
        imageRecyclerview.setNestedScrollingEnabled(false);

        // Requests all four entries of permissions at once, with request code 123, and only when
        // read access to external storage is not yet granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 123);
        }

        // Starts the chain of requests. Position 0 selects the first product in a response that is
        // already filtered by this id.
        parseDetailProductsRecycler(getActivity(), product_id, 0);


        // Switches between the plain-text short description and the full HTML in the WebView, and
        // viewall records which one is showing. For example, the first tap hides shortdesc, shows
        // the WebView and changes the label to View Less; the next tap reverses all three.
        viewmoretextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewall) {
                    viewall = false;
                    shortdesc.setVisibility(View.GONE);
                    descriptionTextview.setVisibility(View.VISIBLE);

                    viewmoretextview.setText("View Less");
                } else {
                    viewall = true;
                    descriptionTextview.setVisibility(View.GONE);
                    shortdesc.setVisibility(View.VISIBLE);

                    viewmoretextview.setText("View More");
                }

            }
        });

        // Reviews tab: hides the description block, the warranty text and View More, and shows the
        // review text. It also resets viewall and the label so that returning to the description
        // starts collapsed.
        buttonReviews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback: a fade-out and a fade-in of 200 ms each, with fill-after so the
                // button keeps the final alpha of 1.
                AlphaAnimation buttonClickreviews = new AlphaAnimation(1F, 0.3F);
                AlphaAnimation buttonClickreviews1 = new AlphaAnimation(0.3F, 1F);
                buttonReviews.startAnimation(buttonClickreviews);
                buttonReviews.startAnimation(buttonClickreviews1);
                buttonClickreviews.setDuration(200);
                buttonClickreviews.setFillAfter(true);
                buttonClickreviews1.setDuration(200);
                viewmoretextview.setVisibility(View.GONE);
                shortdesc.setVisibility(View.GONE);
                viewall = true;
                viewmoretextview.setText("View More");
                buttonClickreviews1.setFillAfter(true);
                buttonClickreviews1.setStartOffset((buttonClickreviews.getStartOffset() + 100));
                viewrating.setVisibility(View.VISIBLE);
                viewdescription.setVisibility(View.GONE);
                reviewsTextview.setVisibility(View.VISIBLE);
                descriptionTextview.setVisibility(View.GONE);
                descriptionwarranty.setVisibility(View.GONE);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login, the share, wishlist, cart and buy-now handlers all do the same
                // thing: clear the task, show a toast and start MainActivity with the product id
                // under pid and the source tag pdetail.
                if (!MainActivity.login) {
                    Intent mainintent = new Intent(getActivity(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes the current activities, so Back
                    // from MainActivity cannot return to this page.
                    mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Toast.makeText(getActivity(), "You are not logged in yet", Toast.LENGTH_LONG).show();
                    mainintent.putExtra("pid", product_id);
                    mainintent.putExtra("from", "pdetail");
                    startActivity(mainintent);

                } else {

                    AlphaAnimation buttonClickshare = new AlphaAnimation(1F, 0.1F);
                    AlphaAnimation buttonClickshare1 = new AlphaAnimation(0.1F, 1F);
                    shareButton.startAnimation(buttonClickshare);
                    shareButton.startAnimation(buttonClickshare1);
                    buttonClickshare.setDuration(200);
                    buttonClickshare.setFillAfter(true);
                    buttonClickshare1.setDuration(200);
                    buttonClickshare1.setFillAfter(true);
                    buttonClickshare1.setStartOffset((buttonClickshare.getStartOffset() + 100));
                    // OnClickShare builds its picture from imageRecyclerview, so the gallery must
                    // already have been laid out and drawn.
                    OnClickShare(imageView);
                }
            }
        });


        // Applies the chosen variant: it copies that variant's discount, price and name into model
        // and redraws the MRP, price and prime lines with the same steps as the product response.
        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {

                    // The spinner position is used as the index into jsonarrayvariant. Before the
                    // variant response arrives jsonarrayvariant is null, and the empty catch below
                    // swallows the resulting failure.
                    JSONObject json = jsonarrayvariant.getJSONObject(position);

                    model.setDiscount(json.getString("discount"));
                    model.setBuyPrice(json.getString("price"));
                    model.setVariant(json.getString("variant"));
                    Log.e("productid", model.getProduct_is());
                    // Builds text such as MRP 1000 (20% off). The strike span covers characters 4
                    // to 8, the price digits, and the red span runs from 8 to the end, the
                    // discount part. The text is set as SPANNABLE so the cast on the next line
                    // succeeds.
                    productMrp.setText("MRP " + model.getBuyPrice() + " (" + model.getDiscount() + "% off)", TextView.BufferType.SPANNABLE);
                    Spannable mrp = (Spannable) productMrp.getText();
                    mrp.setSpan(new StrikethroughSpan(), 4, 4 + model.getBuyPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mrp.setSpan(new ForegroundColorSpan(Color.RED), 4 + model.getBuyPrice().length(), productMrp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Const.discountPrice derives the selling price from price and discount, and
                    // Const.primePrice derives the member price from that and MSRP. A variant
                    // change therefore refreshes all three price lines.
                    String discountPrice = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
                    productprice.setText("Price : \u20B9 " + discountPrice);

                    String PrimePrice = Const.primePrice(discountPrice, model.getMSRP());
                    primeprice.setText("Prime : \u20B9 " + PrimePrice);

                    String descrip = model.getProductDescription();

                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Wishlist button: after the login check it either lets the user pick an image first or
        // records the first gallery image, then calls addtowishlist.
        wishlistbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MainActivity.login) {
                    Intent mainintent = new Intent(getActivity(), MainActivity.class);
                    mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Toast.makeText(getActivity(), "You are not logged in yet", Toast.LENGTH_LONG).show();
                    mainintent.putExtra("pid", product_id);
                    mainintent.putExtra("from", "pdetail");
                    startActivity(mainintent);

                } else {


                    AlphaAnimation buttonClickwishlist = new AlphaAnimation(1F, 0.1F);
                    AlphaAnimation buttonClickwishlist1 = new AlphaAnimation(0.1F, 1F);
                    wishlistbutton.startAnimation(buttonClickwishlist);
                    wishlistbutton.startAnimation(buttonClickwishlist1);
                    buttonClickwishlist.setDuration(200);
                    buttonClickwishlist.setFillAfter(true);
                    buttonClickwishlist1.setDuration(200);
                    buttonClickwishlist1.setFillAfter(true);
                    buttonClickwishlist1.setStartOffset((buttonClickwishlist.getStartOffset() + 100));

                    // When Img_select is Yes, the user picks an image first. The grid dialog lists
                    // imageArraylist three per row, and addtowishlist runs only after OK, using
                    // imageindex as it stands at that moment. Any other value records index 0, the
                    // first gallery image.
                    if (model.getImg_select().equals("Yes")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.dialog_view_image_main);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        RecyclerView imagerecyclerview = (RecyclerView) dialog.findViewById(R.id.imagedialrecycler);
                        imagerecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        imagerecyclerview.setItemAnimator(new DefaultItemAnimator());


                        SelectImageAdapter selectImageAdapter = new SelectImageAdapter(getActivity(), imageArraylist);
                        imagerecyclerview.setAdapter(selectImageAdapter);
                        dialog.show();
                        Button buttonOk = (Button) dialog.findViewById(R.id.buttonokimage);
                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                addtowishlist();
                            }
                        });
                    } else {
                        imageindex = 0;
                        addtowishlist();

                    }


                }
            }
        });

        // Cart button: the branch follows Img_select. Yes picks one image and then adds one unit,
        // Multi opens a list of the images with their titles, and any other value adds one unit
        // with the first image.
        addtocartbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!MainActivity.login) {
                    Intent mainintent = new Intent(getActivity(), MainActivity.class);
                    mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Toast.makeText(getActivity(), "You are not logged in yet", Toast.LENGTH_LONG).show();
                    mainintent.putExtra("pid", product_id);
                    mainintent.putExtra("from", "pdetail");
                    startActivity(mainintent);

                } else {

                    if (model.getImg_select().equals("Yes")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.dialog_view_image_main);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        RecyclerView imagerecyclerview = (RecyclerView) dialog.findViewById(R.id.imagedialrecycler);
                        imagerecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        imagerecyclerview.setItemAnimator(new DefaultItemAnimator());


                        SelectImageAdapter selectImageAdapter = new SelectImageAdapter(getActivity(), imageArraylist);
                        imagerecyclerview.setAdapter(selectImageAdapter);
                        dialog.show();
                        Button buttonOk = (Button) dialog.findViewById(R.id.buttonokimage);
                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                addtocart("1", model.getQuantityInStock(), getActivity());
                            }
                        });
                    } else if (model.getImg_select().equals("Multi")) {
                        // The Multi dialog only shows MultipleOrderAdapter over the image and
                        // title lists, plus a close link. This handler adds nothing to the cart
                        // itself.
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.multiple_order);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        RecyclerView multiplerecycler = (RecyclerView) dialog.findViewById(R.id.multipleorderrecycler);

                        TextView textViewclose = (TextView) dialog.findViewById(R.id.textviewclose);
                        textViewclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        multiplerecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        multiplerecycler.setItemAnimator(new DefaultItemAnimator());


                        MultipleOrderAdapter multipleOrderAdapter = new MultipleOrderAdapter(getActivity(), imageArraylist, titleArraylist);
                        multiplerecycler.setAdapter(multipleOrderAdapter);
                        dialog.show();

                    } else {
                        // Adds a quantity of 1 and passes the product's stock, so addtocart can
                        // refuse once the cart line reaches that stock.
                        imageindex = 0;
                        addtocart("1", model.getQuantityInStock(), getActivity());


                    }

                    AlphaAnimation buttonCartClick = new AlphaAnimation(1F, 0.1F);
                    AlphaAnimation buttonClickCart = new AlphaAnimation(0.1F, 1F);
                    addtocartbutton.startAnimation(buttonCartClick);
                    addtocartbutton.startAnimation(buttonClickCart);
                    buttonCartClick.setDuration(200);
                    buttonCartClick.setFillAfter(true);
                    buttonClickCart.setDuration(200);
                    buttonClickCart.setFillAfter(true);
                    buttonClickCart.setStartOffset((buttonCartClick.getStartOffset() + 100));


                }
            }
        });

        // Buy now reuses the cart logic. Only the plain branch opens CartItemFragment after
        // adding; the Yes and Multi branches open the same dialogs as the cart button and stay on
        // this page.
        buynowbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!MainActivity.login) {
                    Intent mainintent = new Intent(getActivity(), MainActivity.class);
                    mainintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Toast.makeText(getActivity(), "You are not logged in yet", Toast.LENGTH_LONG).show();
                    mainintent.putExtra("pid", product_id);
                    mainintent.putExtra("from", "pdetail");
                    startActivity(mainintent);

                } else {

                    if (model.getImg_select().equals("Yes")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.dialog_view_image_main);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        RecyclerView imagerecyclerview = (RecyclerView) dialog.findViewById(R.id.imagedialrecycler);
                        imagerecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        imagerecyclerview.setItemAnimator(new DefaultItemAnimator());


                        SelectImageAdapter selectImageAdapter = new SelectImageAdapter(getActivity(), imageArraylist);
                        imagerecyclerview.setAdapter(selectImageAdapter);
                        dialog.show();
                        Button buttonOk = (Button) dialog.findViewById(R.id.buttonokimage);
                        buttonOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                addtocart("1", model.getQuantityInStock(), getActivity());

                            }
                        });
                    } else if (model.getImg_select().equals("Multi")) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(R.layout.multiple_order);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);
                        RecyclerView multiplerecycler = (RecyclerView) dialog.findViewById(R.id.multipleorderrecycler);

                        TextView textViewclose = (TextView) dialog.findViewById(R.id.textviewclose);
                        textViewclose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        multiplerecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        multiplerecycler.setItemAnimator(new DefaultItemAnimator());


                        MultipleOrderAdapter multipleOrderAdapter = new MultipleOrderAdapter(getActivity(), imageArraylist, titleArraylist);
                        multiplerecycler.setAdapter(multipleOrderAdapter);
                        dialog.show();

                    } else {
                        imageindex = 0;
                        addtocart("1", model.getQuantityInStock(), getActivity());

                        CartItemFragment cartItemFragment = new CartItemFragment();

                        FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        // Adding the transaction to the back stack lets Back return to this
                        // product page; the name labels that entry.
                        fragmentTransaction1.replace(R.id.fragment_container, cartItemFragment);
                        fragmentTransaction1.addToBackStack("productdetailfragment");
                        fragmentTransaction1.commit();

                    }

                    AlphaAnimation buttonBuynowClick = new AlphaAnimation(1F, 0.9F);
                    AlphaAnimation buttonClickBuynow = new AlphaAnimation(0.8F, 1F);
                    buynowbutton.startAnimation(buttonBuynowClick);
                    buynowbutton.startAnimation(buttonClickBuynow);
                    buttonBuynowClick.setDuration(200);
                    buttonBuynowClick.setFillAfter(true);
                    buttonClickBuynow.setDuration(200);
                    buttonClickBuynow.setFillAfter(true);
                    buttonClickBuynow.setStartOffset((buttonBuynowClick.getStartOffset() + 100));


                }
            }
        });

        // Description tab: shows the description block, warranty text, short description and View
        // More again, and hides the review views.
        buttonDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClickdescription = new AlphaAnimation(1F, 0.3F);
                AlphaAnimation buttonClickdescription1 = new AlphaAnimation(0.3F, 1F);
                buttonDescription.startAnimation(buttonClickdescription);
                buttonDescription.startAnimation(buttonClickdescription1);
                buttonClickdescription.setDuration(200);
                buttonClickdescription.setFillAfter(true);
                viewmoretextview.setVisibility(View.VISIBLE);
                buttonClickdescription1.setDuration(200);
                buttonClickdescription1.setFillAfter(true);
                buttonClickdescription1.setStartOffset((buttonClickdescription.getStartOffset() + 100));
                viewrating.setVisibility(View.GONE);
                viewdescription.setVisibility(View.VISIBLE);
                descriptionwarranty.setVisibility(View.VISIBLE);
                reviewsTextview.setVisibility(View.GONE);
                shortdesc.setVisibility(View.VISIBLE);

            }
        });
        return view;
    }

    /**
     * Fetches the product and fills the view. It runs once per view: colorlist, sizelist and
     * shownselectors are cleared only in onCreateView, so a second response would duplicate choices.
     */
    public void parseDetailProductsRecycler(final Context context, String product_id, final int position) {

        try {
            // Volley delivers responses on the main thread, so the listener below can update the
            // views directly.
            RequestQueue requestQueue = Const.queue(context);
            // The query asks for up to 10 products of this
            // shop with this id.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/products/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=10&field=shop_id&filter=" + Const.Shop_id + "&id=" + product_id, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Expects the response shape data.products, an array that
                        // Parser.parseProductDetailRecycler turns into models.
                        JSONObject jsonObject = response.getJSONObject("data");

                        JSONArray jsonArray = jsonObject.getJSONArray("products");

                        productDetailRecyclerModelArrayList = Parser.parseProductDetailRecycler(jsonArray);
                        // Picks the product at the given position (0 from onCreateView) and stores
                        // it in the static model that the later steps and click handlers read.
                        model = productDetailRecyclerModelArrayList.get(position);


                        productname.setText(model.getProductName());

                        // Same MRP line as the variant handler. For example, buy price 499 and
                        // discount 10 give MRP 499 (10% off), with 499 struck through.
                        productMrp.setText("MRP " + model.getBuyPrice() + " (" + model.getDiscount() + "% off)", TextView.BufferType.SPANNABLE);
                        Spannable mrp = (Spannable) productMrp.getText();
                        mrp.setSpan(new StrikethroughSpan(), 4, 4 + model.getBuyPrice().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mrp.setSpan(new ForegroundColorSpan(Color.RED), 4 + model.getBuyPrice().length(), productMrp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        String discountPrice = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
                        productprice.setText("Price : \u20B9 " + discountPrice);

                        String PrimePrice = Const.primePrice(discountPrice, model.getMSRP());
                        primeprice.setText("Prime : \u20B9 " + PrimePrice);

                        String descrip = model.getProductDescription();

                        // Android N and later take a mode flag in Html.fromHtml; older versions
                        // use the one-argument form. The big tag enlarges the whole short
                        // description.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            shortdesc.setText(Html.fromHtml("<big>" + model.getProductDescription() + "</big>", Html.FROM_HTML_MODE_COMPACT));
                        } else {

                            shortdesc.setText(Html.fromHtml("<big>" + model.getProductDescription() + "</big>"));
                        }

                        // The WebView shows the full HTML description behind View More. It is
                        // loaded with an empty base URL, the text/html MIME type and UTF-8, with
                        // no history URL.
                        descriptionTextview.setVerticalScrollBarEnabled(false);
                        descriptionTextview.setHorizontalScrollBarEnabled(false);

                        descriptionTextview.loadDataWithBaseURL("", model.getProductDescription(), "text/html", "UTF-8", "");


                        // A value of 0 means none; any other value becomes a day count, so 7 gives
                        // Within 7 days. Both strings must be set before the delivery request
                        // below, because its listener uses them.
                        if (model.getCancels().equals("0")) {
                            cancle = "No Cancles";
                        } else {
                            cancle = "Within " + model.getCancels() + " days ";
                        }


                        if (model.getReturns().equals("0")) {
                            returns = "No Returns";
                        } else {
                            returns = "Within " + model.getReturns() + " days";
                        }

                        // Started only after returns and cancle are assigned, because its response
                        // writes them into the warranty block.
                        getDeliveryPrices(context);

                        // Colour first, then size. Each adds to shownselectors when it has choices
                        // and each sets a fixed weight sum, so the row weight is 2 until it is
                        // corrected below.
                        setColorSpinner(0);
                        setSizeSpinner(0);


                        Log.e("productid", model.getProduct_is());
                        // Clears the previous variant data before the request so a reload of the
                        // product starts with no stale variant labels or prices.
                        jsonarrayvariant = null;
                        variantarraylist = null;
                        variantarraylist = new ArrayList<>();
                        setVariantSpinner();

                        // With no description there is nothing to expand, so View More is hidden.
                        if (model.getProductDescription().equals("")) {
                            viewmoretextview.setVisibility(View.GONE);
                        }
                        // shownselectors has one entry per selector with choices. At this point only
                        // colour and size have reported; the variant response shows the row again.
                        if (shownselectors.size() == 0) {
                            linearLayoutvariant.setVisibility(View.GONE);
                        } else {
                            // For example, colours present and no sizes give one entry and a
                            // weight sum of 1, so the single visible spinner fills the row. The
                            // variant response may add a third entry and reset the weight again.
                            linearLayoutvariant.setWeightSum(shownselectors.size());
                        }
                        // The gallery request starts last and needs the product id from model.
                        getImage(context, model);


                    } catch (JSONException e) {
                        // A missing data or products key ends the update here and leaves the views
                        // as inflated.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are only logged, and the page keeps its empty
                    // views.
                    error.printStackTrace();
                }
            });

            requestQueue.add(jsonObjectRequest);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches up to 100 gallery entries for the product (the place parameter is the product id).
     * It appends each img and title to the static lists in the same order, so index i in both
     * lists refers to one gallery entry.
     */
    public void getImage(final Context context, final ProductDetailRecyclerModel model) {
        RequestQueue requestQueue = Const.queue(context);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/gallery/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&place=" + model.getProduct_is(), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");

                    JSONArray jsonArray = jsonObject.getJSONArray("gallery");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject typeObject = jsonArray.getJSONObject(i);
                        String img = typeObject.getString("img");
                        String title = typeObject.getString("title");
                        imageArraylist.add(img);
                        titleArraylist.add(title);

                    }

                    // The adapter receives the stock string together with the image names.
                    imageProductDetailAdapter = new ImageProductDetailAdapter(model.getQuantityInStock(), context, imageArraylist);
                    imageRecyclerview.setAdapter(imageProductDetailAdapter);

                    // The page indicator is drawn only for two or more images. PagerSnapHelper
                    // makes each swipe stop on exactly one image.
                    if (imageArraylist.size() > 1) {
                        imageRecyclerview.addItemDecoration(new LinePagerIndicatorDecoration());
                    }
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(imageRecyclerview);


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

        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Writes bmp as a PNG named after the product into the external cache, makes it world-readable
     * and returns a file URI. On an IOException it logs the error and returns null. PNG is
     * lossless, so the quality value has no effect.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(getActivity().getExternalCacheDir(), model.getProductName() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            file.setReadable(true, false);
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Splits the product's colour string at commas and keeps the non-empty pieces. For example,
     * Red,,Blue, yields Red and Blue: split drops the trailing empty piece, and the loop skips the
     * middle one.
     */
    private void setColorSpinner(int position) {

        try {
            colorarraylist = productDetailRecyclerModelArrayList.get(position).getProductColor().split(",");


            for (int i = 0; i < colorarraylist.length; i++) {

                if (!colorarraylist[i].equalsIgnoreCase("")) {
                    colorlist.add(colorarraylist[i]);
                }
            }

            if (colorlist.size() > 0) {
                // Only the size of shownselectors matters. It counts the selectors shown.
                shownselectors.add("kjasd");
            } else {
                // With no colours the spinner is hidden, but it still receives an empty adapter
                // below; the cart and wishlist checks rely on that adapter to report a count of 0.
                colorSpinner.setVisibility(View.GONE);
            }
            // A provisional weight for one selector; setSizeSpinner and the product response
            // overwrite it.
            linearLayoutvariant.setWeightSum(1);
            ArrayAdapter<CharSequence> colorAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, colorlist);

            colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            colorSpinner.setAdapter(colorAdapter);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds padded labels such as '  Size - XL  '. The cart and wishlist code undoes this with
     * trim and replace to store XL. Any exception is swallowed, which leaves the spinner's earlier
     * adapter in place.
     */
    private void setSizeSpinner(int position) {

        try {
            sizearraylist = productDetailRecyclerModelArrayList.get(position).getProductScale().split(",");

            for (int i = 0; i < sizearraylist.length; i++) {

                if (!sizearraylist[i].equalsIgnoreCase("")) {
                    sizelist.add("  Size - " + sizearraylist[i] + "  ");
                }
            }

            if (sizelist.size() > 0) {
                shownselectors.add("ads");
            } else {
                sizeSpinner.setVisibility(View.GONE);
            }
            linearLayoutvariant.setWeightSum(2);
            ArrayAdapter<CharSequence> sizeAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, sizelist);
            sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            sizeSpinner.setAdapter(sizeAdapter);
        } catch (Exception e) {
        }

    }

    /**
     * Fetches up to 100 variants of this product in this shop. jsonarrayvariant keeps
     * Parser.parseVariant's result for price lookups by spinner position, while the spinner labels
     * are read from the raw array.
     */
    private void setVariantSpinner() {


        try {
            RequestQueue requestQueue = Const.queue(getActivity());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "manage/api/p_variant/all/?X-Api-Key=YOUR_API_KEY&start=0&limit=100&field=shop_id&filter=" + Const.Shop_id + "&pid=" + model.getProduct_is(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("data");
                        JSONArray jsonArray = jsonObject.getJSONArray("p_variant");

                        jsonarrayvariant = Parser.parseVariant(jsonArray);

                        ArrayList<VariantModel> variantModelArrayList = new ArrayList<>();
                        VariantModel variantModel = new VariantModel();


                        // Walks from index length down to 0, so labels are added in reverse order.
                        // A read that fails at any index is logged and that index is skipped.
                        for (int i = jsonArray.length(); i >= 0; i--) {

                            try {
                                JSONObject jsonObject_inner = jsonArray.getJSONObject(i);
                                variantModel.setPv_id(jsonObject_inner.getString("pv_id"));
                                variantModel.setShop_id(jsonObject_inner.getString("shop_id"));
                                variantModel.setP_id(jsonObject_inner.getString("p_id"));
                                String vari = jsonObject_inner.getString("variant");
                                variantModel.setVariant(vari);
                                // Variants with an empty name are left out of the spinner labels.
                                if (!vari.equalsIgnoreCase("")) {

                                    variantarraylist.add(vari);
                                    Log.e("varapro" + i, vari);
                                }
                                variantModel.setPrice(jsonObject_inner.getString("price"));
                                variantModel.setDiscount(jsonObject_inner.getString("discount"));

                                variantModelArrayList.add(variantModel);
                                Log.e("jsonobjvar" + i, jsonObject_inner.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The variant spinner appears only with two or more labels; with one or
                        // none it is hidden. Adding an entry to shownselectors and resetting the
                        // weight puts it beside the colour and size spinners. This also makes the
                        // row visible again even if the product response hid it.
                        if (variantarraylist.size() > 1) {
                            shownselectors.add("abd");
                            linearLayoutvariant.setVisibility(View.VISIBLE);
                            linearLayoutvariant.setWeightSum(shownselectors.size());

                        } else {
                            variantSpinner.setVisibility(View.GONE);

                        }

                        // An adapter is set even when the spinner is hidden, so
                        // variantSpinner.getCount() gives the cart and wishlist checks the label
                        // count.
                        ArrayAdapter<CharSequence> varianrAdapter = new ArrayAdapter(variantSpinner.getContext(), android.R.layout.simple_spinner_dropdown_item, variantarraylist);
                        varianrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        variantSpinner.setAdapter(varianrAdapter);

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

            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
        }

    }

    /**
     * Adds the current product to the cart. The cart is a JSON array stored under "cartlistarray"
     * in the "cartlist" preferences. It first scans for an entry with the same product and
     * selector values, then either appends a new entry or raises that entry's quantity. It needs
     * model, both list adapters and the colour and size spinner adapters to be set.
     */
    public void addtocart(String count, String countstock, Context context) {
        // The cart is one JSON string in app-private preferences, so reads and writes always
        // handle the whole array.
        SharedPreferences cartpref = context.getSharedPreferences("cartlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor cartEditor = cartpref.edit();

        final String cartlistarray = cartpref.getString("cartlistarray", "");
        JSONObject obj = null;
        Log.e("cartstring", cartlistarray);
        try {

            // A stock of 0 or an empty string stops here with a toast, and the cart is not
            // touched.
            if (model.getQuantityInStock().equals("0") || model.getQuantityInStock().equals("")) {
                Toast.makeText(getActivity(), "Product Out Of Stock", Toast.LENGTH_LONG).show();
            } else {
                String productQuantity = "";
                // Multi products match on product id plus the stored image URL. All other products
                // match on product id alone, compared case-insensitively, before the selector
                // checks.
                if (model.getImg_select().equals("Multi")) {
                    // An empty string or [] means an empty cart. Any other string must parse as a
                    // JSON array, or the outer catch ends the call.
                    if (cartlistarray.equalsIgnoreCase("") || cartlistarray.equalsIgnoreCase("[]")) {


                        jsonArray = new JSONArray();
                        cartlistboolean = false;
                    } else {
                        jsonArray = new JSONArray(cartlistarray);
                        String productId = "", productName = "", productColor = "", productVariant = "", productScale = "", productImage = "";


                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            productId = jsonObject.getString("productId");
                            productImage = jsonObject.getString("productImage");
                            productName = jsonObject.getString("productName");
                            productColor = jsonObject.getString("productColor");
                            productScale = jsonObject.getString("productscale").trim();
                            productVariant = jsonObject.getString("productVariant");
                            productQuantity = jsonObject.getString("productQuantity");


                            // Under "Multi" each picked image is its own cart line, so an entry
                            // matches only when both the product id and the stored image URL
                            // agree. The URL is rebuilt as Base_url + imageArraylist.get(imageindex),
                            // so imageindex must still point at the image chosen when the entry was first added.
                            if (model.getProduct_is().equals(productId) && (Base_url + imageArraylist.get(imageindex)).equals(productImage)) {

                                // Chooses one comparison according to which selectors have
                                // choices, from all three down to one, and compares only those.
                                // Colour and size are compared with the spinners, and the variant
                                // with model.getVariant(). For example, if colour and size have
                                // items and the variant spinner has none, the colour-and-size case
                                // compares productColor and the de-prefixed size.
                                if (colorSpinner.getAdapter().getCount() == 0 && sizeSpinner.getAdapter().getCount() == 0 && variantSpinner.getCount() == 0) {

                                    if (model.getProductName().equalsIgnoreCase(productName)) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }

                                } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    // Sizes are stored without the label padding. '  Size - XL  '
                                    // trims to 'Size - XL', and replace leaves XL, which matches
                                    // the productscale saved with a new entry.
                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                        objectnumber = i;

                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                        objectnumber = i;

                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (sizeSpinner.getAdapter().getCount() != 0) {
                                    String s = sizeSpinner.getSelectedItem().toString().trim();

                                    if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (variantSpinner.getAdapter().getCount() != 0 && productVariant.equalsIgnoreCase(model.getVariant().toString())) {


                                    objectnumber = i;
                                    cartlistboolean = true;


                                }
                            }

                        }


                    }


                } else {
                    // Non-Multi path: the same case analysis as above, but an entry matches on
                    // product id and selectors whatever image it stores.
                    if (cartlistarray.equalsIgnoreCase("") || cartlistarray.equalsIgnoreCase("[]")) {


                        jsonArray = new JSONArray();
                        cartlistboolean = false;
                    } else {
                        jsonArray = new JSONArray(cartlistarray);
                        String productId = "", productName = "", productColor = "", productVariant = "", productScale = "";

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                productName = jsonObject.getString("productName");
                                productColor = jsonObject.getString("productColor");
                                productScale = jsonObject.getString("productscale").trim();
                                productVariant = jsonObject.getString("productVariant");
                                productId = jsonObject.getString("productId");
                                productQuantity = jsonObject.getString("productQuantity");


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Scanning does not stop at a match. A later matching entry overwrites
                            // objectnumber, so the last match is the one updated.
                            if (productId.equalsIgnoreCase(model.getProduct_is())) {
                                model.getQuantityInStock();

                                if (colorSpinner.getAdapter().getCount() == 0 && sizeSpinner.getAdapter().getCount() == 0 && variantSpinner.getCount() == 0) {

                                    if (model.getProductName().equalsIgnoreCase(productName)) {
                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }

                                } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                            && productVariant.equalsIgnoreCase(model.getVariant().toString())) {
                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (colorSpinner.getAdapter().getCount() != 0) {

                                    if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (sizeSpinner.getAdapter().getCount() != 0) {
                                    String s = sizeSpinner.getSelectedItem().toString().trim();

                                    if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                        objectnumber = i;
                                        cartlistboolean = true;

                                    }
                                } else if (variantSpinner.getAdapter().getCount() != 0 && productVariant.equalsIgnoreCase(model.getVariant().toString())) {
                                    objectnumber = i;
                                    cartlistboolean = true;


                                }
                            }

                        }


                    }
                }

                // No match: append a new entry holding the prices, selections and tax amounts as
                // they are now, then save the whole array.
                if (!cartlistboolean) {

                    obj = new JSONObject();
                    try {
                        obj.put("productName", model.getProductName());



                        // discPrice and PrimePrice must be whole-number strings, because the
                        // totals below use Integer.parseInt. A NumberFormatException lands in the
                        // catch, and then nothing is saved.
                        String discPrice = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
                        obj.put("productPrice", discPrice);
                        obj.put("actualPrice", model.getBuyPrice());

                        String PrimePrice = Const.primePrice(discPrice, model.getMSRP());
                        obj.put("primeprice", PrimePrice);

                        // With an empty gallery the product's own picture stands in.
                        obj.put("productImage", Base_url + (imageArraylist.isEmpty() ? model.getProductImage() : imageArraylist.get(imageindex)));
                        obj.put("productVariant", model.getVariant());
                        if (colorSpinner.getAdapter().getCount() != 0) {
                            obj.put("productColor", colorSpinner.getSelectedItem().toString());
                        } else {
                            obj.put("productColor", "");
                        }
                        if (sizeSpinner.getAdapter().getCount() != 0) {
                            obj.put("productscale", sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""));
                        } else {
                            obj.put("productscale", "");
                        }

                        obj.put("productQuantity", count);
                        obj.put("productId", model.getProduct_is());
                        obj.put("availablequantity", countstock);

                        obj.put("mrp", model.getBuyPrice());
                        obj.put("cgst_price", Const.caldiscountprice(discPrice, model.getCgst()));
                        obj.put("sgst_price", Const.caldiscountprice(discPrice, model.getSgst()));

                        obj.put("user_per", model.getDiscount());

                        // Prime members are charged the prime price. For example, discPrice 800,
                        // PrimePrice 760 and count 1 give a benefit of 40 and a total of 760;
                        // without prime the total is 800 times count and the benefit is 0.
                        if (HomePage.isprime) {
                            obj.put("primebenifitprice", String.valueOf(Integer.parseInt(discPrice) - Integer.parseInt(PrimePrice)));
                            obj.put("totalprice", String.valueOf(Integer.parseInt(PrimePrice) * Integer.parseInt(count)));
                        } else {
                            obj.put("totalprice", String.valueOf(Integer.parseInt(discPrice) * Integer.parseInt(count)));
                            obj.put("primebenifitprice", String.valueOf(0));
                        }

                        // The discount per unit in money: buy price 1000 and discPrice 800 give
                        // 200.
                        obj.put("user_dis_cost", String.valueOf(Integer.parseInt(model.getBuyPrice()) - Integer.parseInt(discPrice)));

                        // MSRP divided by 3 as a float string, so MSRP 30 gives 10.0. It is then
                        // applied to discPrice through Const.caldiscountprice.
                        String admin_per = String.valueOf(Float.valueOf(Float.parseFloat(model.getMSRP()) / 3));
                        obj.put("admin_per", admin_per);

                        obj.put("admin_dis_cost", Const.caldiscountprice(discPrice, admin_per));
                        obj.put("shop_id", Const.Shop_id);
                        obj.put("discount", model.getDiscount());
                        jsonArray.put(obj);

                        // commit writes synchronously, so the new array is stored before the count
                        // is updated.
                        cartEditor.putString("cartlistarray", jsonArray.toString());
                        cartEditor.commit();
                        // setCount is called with 1 and then with the number of cart lines. The
                        // last value passed is the line count, not the sum of quantities: lines
                        // with quantities 3 and 1 give 2.
                        HomePage.setCount(context, "1");

                        HomePage.setCount(context, String.valueOf(jsonArray.length()));

                        Toast.makeText(context, "Added to Cart", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    try {
                        // Existing line: its stored quantity decides whether more units can be
                        // added.
                        productQuantity = jsonArray.getJSONObject(objectnumber).getString("productQuantity");
                        if (model.getImg_select().equals("Multi")) {
                            // Multi adds count units, but refuses when the line is already at
                            // stock or would go over it. For example, stored 3, count 2 and stock
                            // 4 give 5 > 4, so a toast is shown and nothing changes.
                            if ((Integer.valueOf(productQuantity)) == (Integer.valueOf(countstock))) {
                                Toast.makeText(context, "Product OutofStock", Toast.LENGTH_LONG).show();
                                cartlistboolean = false;
                            } else if ((Integer.valueOf(productQuantity)) + (Integer.valueOf(count)) > (Integer.valueOf(countstock))) {
                                Toast.makeText(context, "Product OutofStock", Toast.LENGTH_LONG).show();
                                cartlistboolean = false;
                            }
                            else {

                                int k = objectnumber;
                                JSONObject jsonObject = jsonArray.getJSONObject(objectnumber);
                                int quantitym = Integer.parseInt(jsonObject.getString("productQuantity"));

                                String userdiscount = jsonObject.getString("user_dis_cost");
                                String PrimePrice = jsonObject.getString("primeprice");
                                String discPrice = jsonObject.getString("productPrice");
                                String cgstcost = jsonObject.getString("cgst_price");
                                String sgstcost = jsonObject.getString("sgst_price");
                                String totalprice = jsonObject.getString("totalprice");
                                String admindiscount = jsonObject.getString("admin_dis_cost");
                                // The stored quantity grows by the count picked in the dialog.
                                quantitym += Integer.parseInt(count);
                                jsonObject = jsonObject.put("productQuantity", String.valueOf(quantitym));
                                // Only quantity and totalprice are rewritten; the unit prices
                                // stored when the line was created are reused. For example,
                                // primeprice 760 and a new quantity of 3 give 2280.
                                if (HomePage.isprime) {
                                    jsonObject = jsonObject.put("totalprice", String.valueOf(Integer.valueOf(PrimePrice) * quantitym));
                                } else {
                                    jsonObject = jsonObject.put("totalprice", String.valueOf(Integer.valueOf(discPrice) * quantitym));
                                }


                                // put at an existing index replaces that entry in place, so the
                                // array length and the line count stay the same.
                                jsonArray.put(objectnumber, jsonObject);
                                cartEditor.putString("cartlistarray", jsonArray.toString());
                                cartEditor.commit();
                                // Cleared so the next call starts with no match.
                                cartlistboolean = false;
                                HomePage.setCount(getActivity(), "1");
                                HomePage.setCount(getActivity(), String.valueOf(jsonArray.length()));


                                Toast.makeText(context, "Added to Cart", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Non-Multi compares stored quantity and stock as strings, then adds
                            // exactly one unit whatever count is. For example, stored 4 with stock
                            // 5 becomes 5, and the next tap finds 5 equal to 5 and refuses.
                            if (productQuantity.equalsIgnoreCase(countstock)) {
                                Toast.makeText(getActivity(), "Product OutofStock", Toast.LENGTH_LONG).show();
                                cartlistboolean = false;
                            } else {

                                int k = objectnumber;
                                JSONObject jsonObject = jsonArray.getJSONObject(objectnumber);
                                int quantitym = Integer.parseInt(jsonObject.getString("productQuantity"));
                                String userdiscount = jsonObject.getString("user_dis_cost");
                                String PrimePrice = jsonObject.getString("primeprice");
                                String discPrice = jsonObject.getString("productPrice");
                                String cgstcost = jsonObject.getString("cgst_price");
                                String sgstcost = jsonObject.getString("sgst_price");
                                String totalprice = jsonObject.getString("totalprice");
                                String admindiscount = jsonObject.getString("admin_dis_cost");
                                quantitym++;
                                jsonObject = jsonObject.put("productQuantity", String.valueOf(quantitym));
                                if (HomePage.isprime) {
                                    jsonObject = jsonObject.put("totalprice", String.valueOf(Integer.valueOf(PrimePrice) * quantitym));
                                } else {
                                    jsonObject = jsonObject.put("totalprice", String.valueOf(Integer.valueOf(discPrice) * quantitym));
                                }

                                jsonArray.put(objectnumber, jsonObject);
                                cartEditor.putString("cartlistarray", jsonArray.toString());
                                cartEditor.commit();
                                cartlistboolean = false;
                                HomePage.setCount(context, "1");
                                HomePage.setCount(context, String.valueOf(jsonArray.length()));


                                Toast.makeText(context, "Added to Cart", Toast.LENGTH_LONG).show();
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Same storage pattern as addtocart, but on the wishlist preferences under wishlistarray and
     * with the non-Multi matching rules for every product type. A match is only reported, never
     * increased. A new entry has quantity 1 and a total of one unit's price.
     */
    public void addtowishlist() {

        SharedPreferences wishlistpref = getActivity().getSharedPreferences("wishlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor wishlistEditor = wishlistpref.edit();

        final String wishlistlistarray = wishlistpref.getString("wishlistarray", "");
        JSONObject obj = null;
        Log.e("cartstring", wishlistlistarray);
        try {

            // An empty string or [] starts a fresh wishlist array; any other string must parse as
            // JSON or the outer catch ends the call.
            if (wishlistlistarray.equalsIgnoreCase("") || wishlistlistarray.equalsIgnoreCase("[]")) {


                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(wishlistlistarray);
                String productId = "", productName = "", productColor = "", productVariant = "", productScale = "", productQuantity = "";

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        productName = jsonObject.getString("productName");
                        productColor = jsonObject.getString("productColor");
                        productScale = jsonObject.getString("productscale").trim();
                        productVariant = jsonObject.getString("productVariant");
                        productId = jsonObject.getString("productId");
                        productQuantity = jsonObject.getString("productQuantity");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The same case analysis as addtocart's non-Multi scan; the last matching
                    // entry wins.
                    if (productId.equalsIgnoreCase(model.getProduct_is())) {
                        model.getQuantityInStock();

                        if (colorSpinner.getAdapter().getCount() == 0 && sizeSpinner.getAdapter().getCount() == 0 && variantSpinner.getCount() == 0) {

                            if (model.getProductName().equalsIgnoreCase(productName)) {
                                objectnumber = i;
                                cartlistboolean = true;

                            }

                        } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                            if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                    && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                    && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                objectnumber = i;

                                cartlistboolean = true;

                            }
                        } else if (colorSpinner.getAdapter().getCount() != 0 && sizeSpinner.getAdapter().getCount() != 0) {

                            if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                    && productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                objectnumber = i;
                                cartlistboolean = true;

                            }
                        } else if (sizeSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                            if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))
                                    && productVariant.equalsIgnoreCase(model.getVariant().toString())) {

                                objectnumber = i;
                                cartlistboolean = true;

                            }
                        } else if (colorSpinner.getAdapter().getCount() != 0 && variantSpinner.getCount() != 0) {

                            if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())
                                    && productVariant.equalsIgnoreCase(model.getVariant().toString())) {
                                objectnumber = i;
                                cartlistboolean = true;

                            }
                        } else if (colorSpinner.getAdapter().getCount() != 0) {

                            if (productColor.equalsIgnoreCase(colorSpinner.getSelectedItem().toString())) {

                                objectnumber = i;
                                cartlistboolean = true;

                            }
                        } else if (sizeSpinner.getAdapter().getCount() != 0) {
                            String s = sizeSpinner.getSelectedItem().toString().trim();

                            if (productScale.equalsIgnoreCase(sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""))) {

                                objectnumber = i;
                                cartlistboolean = true;

                            }
                        } else if (variantSpinner.getAdapter().getCount() != 0 && productVariant.equalsIgnoreCase(model.getVariant().toString())) {
                            objectnumber = i;
                            cartlistboolean = true;


                        }
                    }

                }


            }
            // The prices and the shop, tax and discount fields are built as in addtocart, so
            // wishlist entries have the same shape as cart entries.
            if (!cartlistboolean) {

                obj = new JSONObject();
                try {
                    obj.put("productName", model.getProductName());



                    String discPrice = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
                    obj.put("productPrice", discPrice);
                    obj.put("actualPrice", model.getBuyPrice());

                    String PrimePrice = Const.primePrice(discPrice, model.getMSRP());
                    obj.put("primeprice", PrimePrice);

                    obj.put("productImage", Base_url + (imageArraylist.isEmpty() ? model.getProductImage() : imageArraylist.get(imageindex)));
                    obj.put("productVariant", model.getVariant());
                    if (colorSpinner.getAdapter().getCount() != 0) {
                        obj.put("productColor", colorSpinner.getSelectedItem().toString());
                    } else {
                        obj.put("productColor", "");
                    }
                    if (sizeSpinner.getAdapter().getCount() != 0) {
                        obj.put("productscale", sizeSpinner.getSelectedItem().toString().trim().replace("Size - ", ""));
                    } else {
                        obj.put("productscale", "");
                    }

                    obj.put("productQuantity", "1");
                    obj.put("productId", model.getProduct_is());
                    // availablequantity comes from the model here, whereas addtocart takes it from
                    // its caller.
                    obj.put("availablequantity", model.getQuantityInStock());

                    obj.put("mrp", model.getBuyPrice());
                    // The tax amounts here are computed from the buy price, while addtocart
                    // computes them from the discounted price.
                    obj.put("cgst_price", Const.caldiscountprice(model.getBuyPrice(), model.getCgst()));
                    obj.put("sgst_price", Const.caldiscountprice(model.getBuyPrice(), model.getSgst()));

                    obj.put("user_per", model.getDiscount());

                    // One unit only, so the total is PrimePrice or discPrice itself, with no
                    // multiplication.
                    if (HomePage.isprime) {

                        obj.put("primebenifitprice", String.valueOf(Integer.parseInt(discPrice) - Integer.parseInt(PrimePrice)));
                        obj.put("totalprice", PrimePrice);
                    } else {
                        obj.put("totalprice", discPrice);
                        obj.put("primebenifitprice", String.valueOf(0));
                    }


                    obj.put("user_dis_cost", String.valueOf(Integer.parseInt(model.getBuyPrice()) - Integer.parseInt(discPrice)));

                    String admin_per = String.valueOf(Float.valueOf(Float.parseFloat(model.getMSRP()) / 3));
                    obj.put("admin_per", admin_per);

                    obj.put("admin_dis_cost", Const.caldiscountprice(discPrice, admin_per));
                    obj.put("shop_id", Const.Shop_id);
                    obj.put("discount", model.getDiscount());
                    jsonArray.put(obj);

                    wishlistEditor.putString("wishlistarray", jsonArray.toString());
                    wishlistEditor.commit();
                    Toast.makeText(getActivity(), "Added to Wishlist", Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {

                // A match only shows Already in Wishlist and clears the shared flag; the stored
                // entry is left as it was.
                try {

                    Toast.makeText(getActivity(), "Already in Wishlist", Toast.LENGTH_LONG).show();
                    cartlistboolean = false;


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes count and stock on to addtocart. The entry's image comes from the static imageindex,
     * which addtocart reads itself.
     */
    public void multiaddcart(String count, String countstock, int imageindex, Context context) {

        addtocart(count, countstock, context);


    }

    /**
     * Shares a screenshot of the gallery carousel together with text holding the product name,
     * price and product link. The drawing cache is copied into a mutable bitmap before caching is
     * turned off, so the bitmap written does not depend on the view's cache.
     */
    public void OnClickShare(View view) {
        imageRecyclerview.setDrawingCacheEnabled(true);
        Bitmap icon = imageRecyclerview.getDrawingCache();

        Bitmap bitmap = icon.copy(icon.getConfig(), true);
        imageRecyclerview.setDrawingCacheEnabled(false);
        try {
            // Uses the same file name as getLocalBitmapUri, so each share overwrites the previous
            // picture of this product.
            File file = new File(getActivity().getExternalCacheDir(), model.getProductName() + ".png");

            FileOutputStream fOut;
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 30, fOut);
            fOut.flush();
            fOut.close();
            // Making the file world-readable and passing a file URI lets the receiving app open
            // it. The StrictMode policy reset in onCreateView allows the file URI to leave the
            // app.
            file.setReadable(true, false);

            String discprice = "";
            // Members with prime see the prime price in the message; everyone else sees the
            // discounted price.
            if (HomePage.isprime) {
                String price = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
                discprice = Const.primePrice(price, model.getMSRP());
            } else {
                discprice = Const.discountPrice(model.getBuyPrice(), model.getDiscount());
            }
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            shareintent.setType("image/*");
            shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareintent.putExtra(Intent.EXTRA_TEXT, "Buy Now : " + model.getProductName() + " at Price \u20B9 : " + discprice + "\n" + Const.Base_Url + "product_" + model.getProduct_is());
            startActivity(Intent.createChooser(shareintent, "Share Image"));

        } catch (Exception e) {
            // Any failure in writing or sharing is shown to the user as a toast with the exception
            // message.
            e.getMessage();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Renders the view onto a new ARGB_8888 bitmap of its current size, with a white fill when it
     * has no background. A view that has not been laid out has width or height 0, and createBitmap
     * then throws.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Stores the image view that the share handler passes to OnClickShare.
     */
    public static void setImageView(ImageView imageViews) {
        imageView = imageViews;
    }

    /**
     * Reads the shop's shipping terms and writes the warranty block: warranty, return, brand,
     * cancel and the free-delivery threshold from Min_Order. A missing key or a null model ends in
     * the catch and leaves the block empty.
     */
    public void getDeliveryPrices(final Context context) {
        RequestQueue requestQueue = Const.queue(context);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Const.Base_Url + "api/shipping.php?shop_id" + "=" + Const.Shop_id, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    String minorder = response.getString("Min_Order");
                    String price = response.getString("Fee");

                    // The bold labels are followed by model values and the strings built in the
                    // product response. For example, returns 7 and Min_Order 500 produce Within 7
                    // days and Free Delivery for order above 500.
                    descriptionwarranty.setText(Html.fromHtml("<font size=\"+7\"><b>Warranty: </b>" + model.getWarrantys() +
                            "<br/><b>Return: </b>" + returns + "<br/><b>Brand: </b>" + model.getProductVendor() +
                            "<br/><b>Cancle: </b>" + cancle + "<br/><b>Delivery:</b> Free Delivery for order above " + minorder + "</font>"));

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("delcharge", e.getMessage());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("delres", "" + error.getMessage());
            }
        });

        requestQueue.add(jsonObjectRequest);

    }


}
