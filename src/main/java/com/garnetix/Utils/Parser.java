/*
 * Turns JSON arrays from the server into lists of model objects for the app's screens, and fetches
 * a reviewer's name and picture with one Volley request. Most methods are static and share one
 * pattern: they walk the array in index order with a try inside the loop, so an element that is
 * not an object or lacks a key is printed and skipped while the rest still parse, and an empty
 * array gives an empty list. The cart, wishlist and ordered-item parsers also sum a total while
 * they parse. They publish that total through static setters on their model class, and the cart
 * and wishlist parsers also publish it on their fragment. The cart, wishlist and ordered-item
 * parsers read the static HomePage.isprime at parse time to choose between the regular and the
 * prime price. Calling parse methods needs no order, apart from that flag.
 */
package com.garnetix.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnetix.Model.CartItemRecyclerModel;
import com.garnetix.Model.DealOfTheDayModel;
import com.garnetix.Model.EarningsModel;
import com.garnetix.Model.FeaturedProductModel;
import com.garnetix.Model.FilterBrandModel;
import com.garnetix.Model.FilterCategoryModel;
import com.garnetix.Model.FilterSubCategoryModel;
import com.garnetix.Model.HomeBrandProductModel;
import com.garnetix.Model.HomeCategoryProductModel;
import com.garnetix.Model.HomeCategoryRecModel;
import com.garnetix.Model.HomeDiscountProductModel;
import com.garnetix.Model.HomeKeywordProductModel;
import com.garnetix.Model.HomeNewProductModel;
import com.garnetix.Model.HomePage2RImageModel;
import com.garnetix.Model.HomePercentageProductModel;
import com.garnetix.Model.HomePricingProductModel;
import com.garnetix.Model.InvoiceDetailModel;
import com.garnetix.Model.InvoiceModel;
import com.garnetix.Model.ModelAddress;
import com.garnetix.Model.OrderedItemsModel;
import com.garnetix.Model.ProductDetailRecyclerModel;
import com.garnetix.Model.ProspectsModel;
import com.garnetix.Model.QuestionAndAnswerModel;
import com.garnetix.Model.ReviewsModel;
import com.garnetix.Model.SearchProductHomeModel;
import com.garnetix.Model.ShopContactedModel;
import com.garnetix.Model.ShowProductsModel;
import com.garnetix.Model.SliderRecyclerModel;
import com.garnetix.Model.SubCategoryModel;
import com.garnetix.Model.TabGallaryModel;
import com.garnetix.Model.TopSellingProductModel;
import com.garnetix.Model.VariantModel;
import com.garnetix.Model.WishlistModel;
import com.garnetix.egcashback.HomePage;
import com.garnetix.egcashback.fragment.CartItemFragment;
import com.garnetix.egcashback.fragment.WishlishFragment;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser {
    /**
     * Public static list; parseSliderimage declares a local of the same name, so that method fills
     * and returns its own list and leaves this field as it was.
     */
    public static ArrayList<String> arrayList;

    /**
     * Maps each contact record to a ShopContactedModel. The keys "appointment_dates" and "massage"
     * are read exactly as spelled and feed setAppointment_dated and setMessage, so a response that
     * lacks either key skips every row and returns an empty list.
     */
    public static ArrayList<ShopContactedModel> parseShopContacted(JSONArray jsonArray) {
        ArrayList<ShopContactedModel> shopContactedModels = new ArrayList<>();
        // The try sits inside the loop, so a bad element drops only itself: with elements 0 and 2
        // complete and element 1 missing "email", the result holds two models, in their original
        // order.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ShopContactedModel model = new ShopContactedModel();
                // getJSONObject throws JSONException when element i is not an object, for example
                // a bare string, and that element is then skipped like one with a missing key.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setCon_id(jsonObject.getString("con_id"));
                model.setName(jsonObject.getString("name"));
                model.setMobile(jsonObject.getString("mobile"));
                model.setEmail(jsonObject.getString("email"));
                model.setAppointment_dated(jsonObject.getString("appointment_dates"));
                model.setAppointment_times(jsonObject.getString("appointment_times"));
                model.setMessage(jsonObject.getString("massage"));
                model.setContact_date(jsonObject.getString("contact_date"));
                model.setShop_id(jsonObject.getString("shop_id"));
                // The model is added only after every key was read, so the list never holds a
                // half-filled contact.
                shopContactedModels.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return shopContactedModels;
    }

    /**
     * Builds one TabGallaryModel per gallery entry; all five keys must be present, or that entry
     * is left out.
     */
    public static ArrayList<TabGallaryModel> parseTabGallery(JSONArray jsonArray) {
        ArrayList<TabGallaryModel> tabGallaryModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                TabGallaryModel model = new TabGallaryModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setGal_id(jsonObject.getString("gal_id"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setImg(jsonObject.getString("img"));
                model.setPlace(jsonObject.getString("place"));
                model.setStatus(jsonObject.getString("status"));
                tabGallaryModels.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tabGallaryModels;
    }

    /**
     * Keeps only the "img" value of each element, wrapped in a model; other keys in the element
     * are ignored, and a missing "img" skips that element.
     */
    public static ArrayList<SliderRecyclerModel> parseSliderimagerecycler(JSONArray jsonArray){
        ArrayList<SliderRecyclerModel> sliderRecyclerModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                SliderRecyclerModel model = new SliderRecyclerModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setImg(jsonObject.getString("img"));
                sliderRecyclerModels.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sliderRecyclerModels;
    }

    /**
     * Reads "name", "phone" and "reg_date" for each prospect; the three values are stored as the
     * text the server sent, without any parsing of the date.
     */
    public static ArrayList<ProspectsModel> parseProspectsList(JSONArray jsonArray) {
        ArrayList<ProspectsModel> ProspectsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ProspectsModel model = new ProspectsModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setName(jsonObject.getString("name"));
                model.setPhone(jsonObject.getString("phone"));
                model.setReg_date(jsonObject.getString("reg_date"));
                ProspectsList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ProspectsList;
    }

    /**
     * Builds invoice line items. Only "user_dis" and "prime" turn an empty string into "0"; an
     * empty admin_dis, cgst, sgst or any other field is stored as the empty string.
     */
    public static ArrayList<InvoiceDetailModel> parseInvoiceDetailList(JSONArray jsonArray) {
        ArrayList<InvoiceDetailModel> InvoiceDetailList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                InvoiceDetailModel model = new InvoiceDetailModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setId(jsonObject.getString("id"));
                model.setInvoice_id(jsonObject.getString("invoice_id"));
                model.setProduct_id(jsonObject.getString("product_id"));
                model.setProduct_name(jsonObject.getString("product_name"));
                model.setQuantity(jsonObject.getString("quantity"));
                model.setPrice(jsonObject.getString("price"));

                model.setUser_per(jsonObject.getString("user_per"));
                // Example: "user_dis": "" stores "0", "user_dis": "12.5" stores "12.5" unchanged.
                // A missing "user_dis" key throws instead, and the whole line item is dropped.
                String user_dis = jsonObject.getString("user_dis");
                // equals compares exactly, so a value of a single space is not empty here and is
                // stored as it stands.
                if (user_dis.equals("")) {
                    model.setUser_dis("0");
                } else {
                    model.setUser_dis(user_dis);
                }


                model.setAdmin_per(jsonObject.getString("admin_per"));
                model.setAdmin_dis(jsonObject.getString("admin_dis"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setVariant(jsonObject.getString("variant"));
                model.setColor(jsonObject.getString("color"));
                model.setSize(jsonObject.getString("size"));
                model.setImage(jsonObject.getString("image"));
                // Same empty-to-"0" rule as user_dis; this value is read after image, so a row
                // missing "image" is dropped before prime is looked at.
                String prime = jsonObject.getString("prime");
                if (prime.equals("")) {
                    model.setPrime("0");
                } else {
                    model.setPrime(prime);
                }

                // Reached only when all keys were present, so every listed item has every field
                // set.
                InvoiceDetailList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return InvoiceDetailList;
    }

    /**
     * Builds invoice headers. Any one missing key, from "id" to "shipping", drops the whole
     * invoice through the catch below.
     */
    public static ArrayList<InvoiceModel> parseInvoiceList(JSONArray jsonArray) {
        ArrayList<InvoiceModel> InvoiceList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                InvoiceModel model = new InvoiceModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setId(jsonObject.getString("id"));
                model.setClient_id(jsonObject.getString("client_id"));
                model.setInvoice_total(jsonObject.getString("invoice_total"));
                model.setInvoice_subtotal(jsonObject.getString("invoice_subtotal"));
                // getString throws JSONException when "tax" is absent rather than returning a
                // value, so a missing "tax" drops the invoice here.
                String tax = jsonObject.getString("tax");
                if (tax != null) {
                    model.setTax(tax);
                } else {
                    model.setTax("");
                }
                String amount_paid = jsonObject.getString("amount_paid");
                if (amount_paid != null) {
                    model.setAmount_paid(amount_paid);
                } else {
                    model.setAmount_paid("");
                }


                // amount_due, notes and created have no default and are stored exactly as
                // received.
                model.setAmount_due(jsonObject.getString("amount_due"));
                model.setNotes(jsonObject.getString("notes"));
                model.setCreated(jsonObject.getString("created"));
                String updated = jsonObject.getString("updated");
                if (updated != null) {
                    model.setUpdated(updated);
                } else {
                    model.setUpdated("");
                }
                model.setUuid(jsonObject.getString("uuid"));
                model.setShop_id(jsonObject.getString("shop_id"));
                // The key read is "states" with an s, stored through setStates.
                model.setStates(jsonObject.getString("states"));
                model.setName(jsonObject.getString("name"));
                model.setMobile(jsonObject.getString("mobile"));
                model.setEmail(jsonObject.getString("email"));
                model.setAddress(jsonObject.getString("address"));
                model.setCity(jsonObject.getString("city"));
                model.setPincode(jsonObject.getString("pincode"));
                model.setDomain(jsonObject.getString("domain"));
                model.setShipping(jsonObject.getString("shipping"));
                InvoiceList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return InvoiceList;
    }

    /**
     * Builds the home category strip; the "img" key feeds setCategoryImg, and the other seven keys
     * map to setters of the same name.
     */
    public static ArrayList<HomeCategoryRecModel> parseHomeCategoryList(JSONArray jsonArray) {
        ArrayList<HomeCategoryRecModel> HomeCategoryList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeCategoryRecModel model = new HomeCategoryRecModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setPcat_id(jsonObject.getString("pcat_id"));
                model.setCategoryImg(jsonObject.getString("img"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setP_cats(jsonObject.getString("p_cats"));
                model.setParent(jsonObject.getString("parent"));
                // "inHome", "pcat_status" and "parent" are kept as raw strings; nothing here
                // filters categories by them, so every complete element is returned.
                model.setInHome(jsonObject.getString("inHome"));
                model.setPcat_status(jsonObject.getString("pcat_status"));
                model.setDates(jsonObject.getString("dates"));
                HomeCategoryList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeCategoryList;
    }

    /**
     * Keeps only the id and name of each category for the filter screen, reading the same
     * "pcat_id" and "p_cats" keys as parseFilterSubCategoryList.
     */
    public static ArrayList<FilterCategoryModel> parseFilterCategoryList(JSONArray jsonArray) {
        ArrayList<FilterCategoryModel> FilterCategorylist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                FilterCategoryModel model = new FilterCategoryModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setCategoryid(jsonObject.getString("pcat_id"));
                model.setCategoryname(jsonObject.getString("p_cats"));
                FilterCategorylist.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FilterCategorylist;
    }

    /**
     * Identical key mapping to parseFilterCategoryList; only the model type and its setter names
     * differ.
     */
    public static ArrayList<FilterSubCategoryModel> parseFilterSubCategoryList(JSONArray jsonArray) {
        ArrayList<FilterSubCategoryModel> FilterSubCategorylist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                FilterSubCategoryModel model = new FilterSubCategoryModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setSubcategoryfilterid(jsonObject.getString("pcat_id"));
                model.setSubcategoryfiltername(jsonObject.getString("p_cats"));
                FilterSubCategorylist.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FilterSubCategorylist;
    }

    /**
     * Reads the same eight keys as parseHomeCategoryList into a SubCategoryModel, so the same
     * response shape serves both top-level and child categories.
     */
    public static ArrayList<SubCategoryModel> parseHomeSubCategoryList(JSONArray jsonArray) {
        ArrayList<SubCategoryModel> HomeSubCategoryList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                SubCategoryModel model = new SubCategoryModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setPcat_id(jsonObject.getString("pcat_id"));
                model.setCategoryImg(jsonObject.getString("img"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setP_cats(jsonObject.getString("p_cats"));
                model.setParent(jsonObject.getString("parent"));
                model.setInHome(jsonObject.getString("inHome"));
                model.setPcat_status(jsonObject.getString("pcat_status"));
                model.setDates(jsonObject.getString("dates"));
                HomeSubCategoryList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeSubCategoryList;
    }


    /**
     * Maps the full product record to a DealOfTheDayModel. Parsers below for search, featured,
     * shown, new, top-selling and two-image products read this same key set, so a change to the
     * product response touches all of them.
     */
    public static ArrayList<DealOfTheDayModel> parseDealOfTheDay(JSONArray jsonArray) {
        ArrayList<DealOfTheDayModel> ProductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                DealOfTheDayModel model = new DealOfTheDayModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The JSON key is "image"; the image-only home parsers further down read "img"
                // instead.
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                // "MSRP" is case-sensitive, and unlike parseProductDetailRecycler an empty value
                // is stored as the empty string, not "0".
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                ProductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ProductList;
    }

    /**
     * Same product keys as parseDealOfTheDay, but the image goes through setImg because
     * SearchProductHomeModel names that field differently.
     */
    public static ArrayList<SearchProductHomeModel> parseSearchProduct(JSONArray jsonArray) {
        ArrayList<SearchProductHomeModel> SearchProductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                SearchProductHomeModel model = new SearchProductHomeModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setImg(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                SearchProductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return SearchProductList;
    }

    /**
     * Featured products use the same product key set; no check on the "featured" value is made, so
     * every complete element is returned whatever that flag holds.
     */
    public static ArrayList<FeaturedProductModel> parseFeaturedProducts(JSONArray jsonArray) {
        ArrayList<FeaturedProductModel> FeaturedProductsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                FeaturedProductModel model = new FeaturedProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                FeaturedProductsList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FeaturedProductsList;
    }

    /**
     * Full product record into ShowProductsModel; an element missing any of the product keys is
     * skipped, so a listing can come back shorter than the array.
     */
    public static ArrayList<ShowProductsModel> parseShowProducts(JSONArray jsonArray) {
        ArrayList<ShowProductsModel> ShowproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ShowProductsModel model = new ShowProductsModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                ShowproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ShowproductList;
    }

    /**
     * Full product record for the home page's new-products row, read exactly like
     * parseDealOfTheDay.
     */
    public static ArrayList<HomeNewProductModel> parseNewProductsHome(JSONArray jsonArray) {
        ArrayList<HomeNewProductModel> HomeNewproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeNewProductModel model = new HomeNewProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                HomeNewproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeNewproductList;
    }

    /**
     * Keeps only the "img" of each element as the discount banner image; the parsers for pricing,
     * brand, category, keyword and percentage banners below do the same with their own model
     * types.
     */
    public static ArrayList<HomeDiscountProductModel> parsediscountProductHome(JSONArray jsonArray) {
        ArrayList<HomeDiscountProductModel> HomeDiscountproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeDiscountProductModel model = new HomeDiscountProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomeDiscountproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeDiscountproductList;
    }

    /**
     * Builds the brand filter list, skipping brands whose name is the empty string instead of
     * treating them as errors.
     */
    public static ArrayList<FilterBrandModel> parseFilterBrands(JSONArray jsonArray) {
        ArrayList<FilterBrandModel> FilterbrandList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                FilterBrandModel model = new FilterBrandModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String Brand = jsonObject.getString("brand");
                // The "cat" key is read only for a non-empty brand. A row with brand "" and no
                // "cat" is skipped silently, while brand "Acme" with no "cat" throws and is
                // printed.
                if (!Brand.equals("")) {
                    model.setBrandname(Brand);
                    model.setCategory(jsonObject.getString("cat"));
                    FilterbrandList.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return FilterbrandList;
    }

    /**
     * Image-only parse for the pricing banner row, reading the "img" key like
     * parsediscountProductHome.
     */
    public static ArrayList<HomePricingProductModel> parsePricingProductModel(JSONArray jsonArray) {
        ArrayList<HomePricingProductModel> HomePricingproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomePricingProductModel model = new HomePricingProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomePricingproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomePricingproductList;
    }

    /**
     * Image-only parse for the brand banner row; a missing "img" skips that element.
     */
    public static ArrayList<HomeBrandProductModel> parseBrandProductHome(JSONArray jsonArray) {
        ArrayList<HomeBrandProductModel> HomeBrandproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeBrandProductModel model = new HomeBrandProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomeBrandproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeBrandproductList;
    }


    /**
     * Image-only parse for the category banner row.
     */
    public static ArrayList<HomeCategoryProductModel> parseCategoryProductHome(JSONArray jsonArray) {
        ArrayList<HomeCategoryProductModel> HomeCategoryproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeCategoryProductModel model = new HomeCategoryProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomeCategoryproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeCategoryproductList;
    }


    /**
     * Image-only parse for the keyword banner row.
     */
    public static ArrayList<HomeKeywordProductModel> parseKeyWordProductHome(JSONArray jsonArray) {
        ArrayList<HomeKeywordProductModel> HomeKeywordproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomeKeywordProductModel model = new HomeKeywordProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomeKeywordproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomeKeywordproductList;
    }


    /**
     * Image-only parse for the percentage banner row.
     */
    public static ArrayList<HomePercentageProductModel> parsePercentageProductHome(JSONArray jsonArray) {
        ArrayList<HomePercentageProductModel> HomePercentageproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                HomePercentageProductModel model = new HomePercentageProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("img"));
                HomePercentageproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return HomePercentageproductList;
    }

    /**
     * Builds earnings entries; "PayTo" and "PayBy" start with capitals, and because key lookup is
     * case-sensitive a lower-case "payto" from the server would drop every row.
     */
    public static ArrayList<EarningsModel> parseNavEarning(JSONArray jsonArray) {
        ArrayList<EarningsModel> NavEarningList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                EarningsModel model = new EarningsModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setId(jsonObject.getString("id"));
                model.setDate(jsonObject.getString("date"));
                model.setPayTo(jsonObject.getString("PayTo"));
                model.setPayBy(jsonObject.getString("PayBy"));
                model.setAmount(jsonObject.getString("amount"));
                model.setPay_id(jsonObject.getString("pay_id"));
                // The "paid" value is kept as text; nothing here interprets it as a boolean or
                // filters unpaid rows.
                model.setPaid(jsonObject.getString("paid"));
                NavEarningList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return NavEarningList;
    }

    /**
     * Parses the product detail record. Unlike the other product parsers it turns an empty MSRP,
     * discount, cgst or sgst into "0", and it also needs "img_select", "cancels", "warrantys" and
     * "returns".
     */
    public static ArrayList<ProductDetailRecyclerModel> parseProductDetailRecycler(JSONArray jsonArray) {
        ArrayList<ProductDetailRecyclerModel> Detailproductlist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ProductDetailRecyclerModel model = new ProductDetailRecyclerModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));

                // Example: "MSRP": "" becomes "0" while "MSRP": "999" stays "999"; buyPrice just
                // above gets no such default.
                String MSRP = jsonObject.getString("MSRP");
                if (MSRP.equals("")) {
                    model.setMSRP("0");
                } else {
                    model.setMSRP(MSRP);
                }

                model.setShop_id(jsonObject.getString("shop_id"));
                String discount = jsonObject.getString("discount");
                if (discount.equals("")) {
                    model.setDiscount("0");
                } else {
                    model.setDiscount(discount);
                }
                // The tax values get the same empty-to-"0" rule, so a product with no tax set
                // reads "0" for both cgst and sgst.
                String cgst = jsonObject.getString("cgst");
                if (cgst.equals("")) {
                    model.setCgst("0");
                } else {
                    model.setCgst(cgst);
                }
                String sgst = jsonObject.getString("sgst");
                if (sgst.equals("")) {
                    model.setSgst("0");
                } else {
                    model.setSgst(sgst);
                }
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                // These later keys are required too: a detail record without "returns" is dropped
                // even though its earlier fields were filled.
                model.setImg_select(jsonObject.getString("img_select"));
                model.setVariant(jsonObject.getString("variant"));
                model.setCancels(jsonObject.getString("cancels"));
                model.setWarrantys(jsonObject.getString("warrantys"));
                model.setReturns(jsonObject.getString("returns"));
                Detailproductlist.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Detailproductlist;
    }

    /**
     * Parses cart rows and sums the cart total in whole units while building the list, then
     * publishes the total as text.
     */
    public static ArrayList<CartItemRecyclerModel> parseCartItem(JSONArray jsonArray) {
        ArrayList<CartItemRecyclerModel> cartItemList = new ArrayList<>();
        // The running total starts at 0 for each call, so parsing an empty cart still publishes
        // "0".
        int total_price = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                CartItemRecyclerModel model = new CartItemRecyclerModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("productImage"));
                model.setProductName(jsonObject.getString("productName"));
                model.setMrp(jsonObject.getString("mrp"));
                model.setDiscount(jsonObject.getString("discount"));

                model.setAvailablequantity(jsonObject.getString("availablequantity"));
                // Both prime and regular prices are stored on every model; the flag below decides
                // only which one counts toward the total.
                String primeprice = jsonObject.getString("primeprice");
                model.setPrimeprice(primeprice);
                String productPrice = jsonObject.getString("productPrice");
                model.setProductPrice(productPrice);
                model.setProductVariant(jsonObject.getString("productVariant"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setProductscale(jsonObject.getString("productscale"));
                // The quantity is read from "productQuantity" and kept as text on the model as
                // well as parsed for the sum.
                String quantity = jsonObject.getString("productQuantity");
                model.setProductQuantity(quantity);
                int unitPrice = 0;
                int units = 0;
                // HomePage.isprime is read once per row at parse time; toggling it later does not
                // change a total already published.
                if (HomePage.isprime) {
                    // Integer.parseInt throws NumberFormatException for empty, decimal or
                    // non-numeric text such as "99.50". It is caught below with JSONException,
                    // so that entry is left out of both list and total.
                    unitPrice = Integer.parseInt(primeprice);
                    units = Integer.parseInt(quantity);
                } else {
                    unitPrice = Integer.parseInt(productPrice);
                    units = Integer.parseInt(quantity);
                }
                // Example with isprime false: rows (productPrice "120", quantity "2") and ("50",
                // "3") add 240 and 150, giving 390.
                total_price = total_price + (unitPrice * units);
                model.setProductId(jsonObject.getString("productId"));
                cartItemList.add(model);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Published after the loop so it reflects only rows that parsed; the same string goes to
        // the model class and to the cart fragment.
        CartItemRecyclerModel.setTotalPrice(String.valueOf(total_price));
        CartItemFragment.setTotaltext(String.valueOf(total_price));
        return cartItemList;
    }

    /**
     * Parses wishlist rows with the same price and quantity keys as the cart and sums a wishlist
     * total the same way.
     */
    public static ArrayList<WishlistModel> parseWishlistItem(JSONArray jsonArray) {
        ArrayList<WishlistModel> cartItemList = new ArrayList<>();
        int total_price = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                WishlistModel model = new WishlistModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("productImage"));
                model.setProductName(jsonObject.getString("productName"));
                model.setMrp(jsonObject.getString("mrp"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setAvailablequantity(jsonObject.getString("availablequantity"));
                // Regular price is read before primeprice here, the reverse of parseCartItem;
                // either key missing still drops the row.
                String productPrice = jsonObject.getString("productPrice");
                model.setProductPrice(productPrice);

                String primeprice = jsonObject.getString("primeprice");
                model.setPrimePrice(primeprice);
                model.setProductVariant(jsonObject.getString("productVariant"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setProductscale(jsonObject.getString("productscale"));
                String quantity = jsonObject.getString("productQuantity");
                model.setProductQuantity(quantity);

                int unitPrice = 0;
                int units = 0;
                // The summed price follows HomePage.isprime at parse time; a non-numeric price or
                // quantity throws NumberFormatException, caught below, so that entry is left out
                // of both list and total.
                if (HomePage.isprime) {
                    unitPrice = Integer.parseInt(primeprice);
                    units = Integer.parseInt(quantity);
                } else {
                    unitPrice = Integer.parseInt(productPrice);
                    units = Integer.parseInt(quantity);
                }
                // Example with isprime true: primeprice "80" and quantity "3" add 240 to the
                // running total.
                total_price = total_price + (unitPrice * units);
                model.setProductId(jsonObject.getString("productId"));
                cartItemList.add(model);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Sets the wishlist total on both WishlistModel and WishlishFragment; an empty or fully
        // failed array publishes "0".
        WishlistModel.setTotalPrice(String.valueOf(total_price));
        WishlishFragment.setTotaltext(String.valueOf(total_price));
        return cartItemList;
    }

    /**
     * Parses ordered items, storing per-row tax, discount and prime-benefit values as text, and
     * publishes the sum of each row's server-given total.
     */
    public static ArrayList<OrderedItemsModel> parseOrderedItem(JSONArray jsonArray) {
        ArrayList<OrderedItemsModel> OrderItemList = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                OrderedItemsModel model = new OrderedItemsModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setImage(jsonObject.getString("productImage"));
                model.setProduct_name(jsonObject.getString("productName"));
                // Only the displayed unit price depends on isprime; prime shows "primeprice",
                // otherwise "productPrice".
                if (!HomePage.isprime) {
                    model.setProductindividualprice(jsonObject.getString("productPrice"));
                } else {
                    model.setProductindividualprice(jsonObject.getString("primeprice"));
                }
                model.setProduct_id(jsonObject.getString("productId"));
                model.setQuantity(jsonObject.getString("productQuantity"));
                String singleProductPr = jsonObject.getString("totalprice");
                model.setTotalindividualproductprice(singleProductPr);
                model.setUser_per(jsonObject.getString("user_per"));
                // The order response uses cost-suffixed keys such as "user_dis_cost",
                // "admin_dis_cost", "cgst_price" and "sgst_price", unlike the invoice detail keys.
                model.setUser_dis(jsonObject.getString("user_dis_cost"));
                model.setAdmin_per(jsonObject.getString("admin_per"));
                model.setAdmin_dis(jsonObject.getString("admin_dis_cost"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setCgst(jsonObject.getString("cgst_price"));
                model.setSgst(jsonObject.getString("sgst_price"));
                model.setVariant(jsonObject.getString("productVariant"));
                model.setColor(jsonObject.getString("productColor"));
                model.setSize(jsonObject.getString("productscale"));
                // "primebenifitprice" is read with that spelling and stored through setPrime.
                model.setPrime(jsonObject.getString("primebenifitprice"));
                // Sums the server's "totalprice" per row, not price × quantity, and does so
                // whatever HomePage.isprime is; rows "500" and "250" give "750". parseInt runs
                // after every getString, so a row with a missing key or a non-integer totalprice
                // is dropped from both list and total.
                total = total + Integer.parseInt(singleProductPr);

                OrderItemList.add(model);
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Set once after the loop; with no parsable rows the published total is "0".
        OrderedItemsModel.setTotalpricetoshow(String.valueOf(total));
        return OrderItemList;
    }

    /**
     * Full product record for the top-selling row, read exactly like parseDealOfTheDay.
     */
    public static ArrayList<TopSellingProductModel> parseTopSellingProduct(JSONArray jsonArray) {

        ArrayList<TopSellingProductModel> HomeTopproductList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                TopSellingProductModel model = new TopSellingProductModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setProductImage(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));
                HomeTopproductList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return HomeTopproductList;
    }
    /**
     * Full product record for the two-image home row; the image goes through setImg like
     * parseSearchProduct.
     */
    public static ArrayList<HomePage2RImageModel> parseRecyclerTwoImage(JSONArray jsonArray)
    {
        ArrayList<HomePage2RImageModel> classicArralist =new ArrayList<>();
        // The counter is j here, but the loop and its per-element try follow the same pattern as
        // the other list parsers.
        for(int j=0; j<jsonArray.length(); j++)
        {
            try {
                HomePage2RImageModel model=new HomePage2RImageModel();
                JSONObject jsonObject=jsonArray.getJSONObject(j);
                model.setImg(jsonObject.getString("image"));
                model.setProduct_is(jsonObject.getString("product_is"));
                model.setProductCode(jsonObject.getString("productCode"));
                model.setProductName(jsonObject.getString("productName"));
                model.setProductLine(jsonObject.getString("productLine"));
                model.setProductScale(jsonObject.getString("productScale"));
                model.setProductVendor(jsonObject.getString("productVendor"));
                model.setProductDescription(jsonObject.getString("productDescription"));
                model.setQuantityInStock(jsonObject.getString("quantityInStock"));
                model.setBuyPrice(jsonObject.getString("buyPrice"));
                model.setMSRP(jsonObject.getString("MSRP"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDiscount(jsonObject.getString("discount"));
                model.setCgst(jsonObject.getString("cgst"));
                model.setSgst(jsonObject.getString("sgst"));
                model.setCost_price(jsonObject.getString("cost_price"));
                model.setStock(jsonObject.getString("stock"));
                model.setProductColor(jsonObject.getString("productColor"));
                model.setFeatured(jsonObject.getString("featured"));
                model.setDeals(jsonObject.getString("deals"));
                model.setVariant(jsonObject.getString("variant"));

                classicArralist.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return classicArralist;
    }

    /**
     * Returns the bare "img" strings instead of models, for callers that only need image
     * addresses.
     */
    public static ArrayList<String> parseSliderimage(JSONArray jsonArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // An element without "img" adds nothing, so the returned list can be shorter than
                // the input array.
                arrayList.add(jsonObject.getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return arrayList;
    }

    // Copies the entries in reverse order
    public static JSONArray parseVariant(JSONArray jsonArray) {
        // New array filled by the loop; the input array is read but not changed.
        JSONArray reversed = new JSONArray();
        VariantModel variantModel = new VariantModel();
        // Counts down to index 0 inclusive, so the first input element is the last one appended.
        for (int i = jsonArray.length(); i >= 0; i--) {
            try {
                // put appends to the end, so walking the input from its end reverses it: objects
                // a, b, c come out as c, b, a. An element that is not an object is left out.
                reversed.put(jsonArray.getJSONObject(i));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reversed;
    }

    /**
     * Reads a contact record from a Gson JsonArray by position: first name, last name, address,
     * state, town, postcode, email, mobile and note at indices 0 to 8.
     */
    public static ModelAddress parseContactinfo(JsonArray jsonArray) {
        ModelAddress modelAddress = new ModelAddress();
        try {
            // toString returns JSON text, so a string element "Pune" comes out with its
            // surrounding quotes, and replace strips every double quote. A JSON null element
            // becomes the text null.
            modelAddress.setFirstname(jsonArray.get(0).toString().replace("\"", ""));
            modelAddress.setLastname(jsonArray.get(1).toString().replace("\"", ""));
            modelAddress.setAddress(jsonArray.get(2).toString().replace("\"", ""));
            modelAddress.setState(jsonArray.get(3).toString().replace("\"", ""));
            modelAddress.setTown(jsonArray.get(4).toString().replace("\"", ""));
            modelAddress.setPostcode(jsonArray.get(5).toString().replace("\"", ""));
            modelAddress.setEmail(jsonArray.get(6).toString().replace("\"", ""));
            modelAddress.setMobile(jsonArray.get(7).toString().replace("\"", ""));
            modelAddress.setNote(jsonArray.get(8).toString().replace("\"", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns a model, never null, even when nothing could be read.
        return modelAddress;
    }

    /**
     * Maps FAQ entries; the question and answer come from the short keys "q" and "ans".
     */
    public static ArrayList<QuestionAndAnswerModel> parseQuestionAnswer(JSONArray jsonArray) {
        ArrayList<QuestionAndAnswerModel> QuestionAnswerList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                QuestionAndAnswerModel model = new QuestionAndAnswerModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setFaq_id(jsonObject.getString("faq_id"));
                model.setQuestion(jsonObject.getString("q"));
                model.setAnswer(jsonObject.getString("ans"));
                model.setShop_id(jsonObject.getString("shop_id"));
                model.setDates(jsonObject.getString("dates"));
                QuestionAnswerList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return QuestionAnswerList;
    }

    /**
     * Builds review entries; the reviewer's picture comes from the "pp" key, the same key
     * parseReviewnameandimage reads.
     */
    public static ArrayList<ReviewsModel> parseReviews(JSONArray jsonArray) {
        ArrayList<ReviewsModel> ReviewsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                ArrayList<ReviewsModel> reviewsModels = new ArrayList<>();
                ReviewsModel model = new ReviewsModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                model.setReviewer_image(jsonObject.getString("pp"));
                model.setReviewer_name(jsonObject.getString("name"));
                model.setReview(jsonObject.getString("review"));
                model.setDates(jsonObject.getString("dates"));
                model.setStars(jsonObject.getString("stars"));
                // Only the outer list is returned; a review missing "stars" or any other key is
                // left out.
                ReviewsList.add(model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ReviewsList;
    }

    /**
     * Instance method, unlike the static parsers. POSTs with no body. callBack.onSuccess runs only when the response has both "name" and "pp";
     * missing keys and network errors finish without calling back at all, so callers must not
     * block waiting for it.
     */
    public void parseReviewnameandimage(String Api, final Context context, final ServerCallBack callBack) {

        // One model per call, captured by the listener and filled only when a response arrives.
        final ReviewsModel reviewsModel = new ReviewsModel();
        // The queue comes from Const.queue(context), so the request runs on whatever queue that
        // helper hands out for this context.
        RequestQueue requestQueue = Const.queue(context);
        // JsonObjectRequest parses the body as one JSON object; a body that is not an object goes
        // to the error listener instead of onResponse.
        JsonObjectRequest jobreq = new JsonObjectRequest(Request.Method.POST, Api, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Name is set before "pp" is read, so a response with "name" but no "pp"
                    // leaves a half-filled model that is never passed on.
                    reviewsModel.setReviewer_name(response.getString("name"));
                    reviewsModel.setReviewer_image(response.getString("pp"));
                    callBack.onSuccess(reviewsModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding to the queue returns at once; the result arrives later through the listeners,
        // after this method has returned.
        requestQueue.add(jobreq);
    }
}
