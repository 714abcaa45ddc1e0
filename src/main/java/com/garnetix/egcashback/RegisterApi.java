/*
 * Declares the app's server calls as asynchronous Retrofit 1 methods that answer through a
 * Callback. Each POST sends form fields to "/" of whatever endpoint its RestAdapter was built
 * with. Each GET reads "/all/" with a fixed query part plus the pairs given as parameters or in
 * the map. Which script or table answers depends only on that endpoint, so the caller's choice of
 * endpoint must match the method it calls.
 */
package com.garnetix.egcashback;

import com.garnetix.Model.CategoriesRes;
import com.garnetix.Model.CpCityRes;
import com.garnetix.Model.CpListRes;
import com.garnetix.Model.CpNavMainWallet;
import com.garnetix.Model.CpNavShopWallet;
import com.garnetix.Model.LocalityResp;
import com.garnetix.Model.LoginModel;
import com.garnetix.Model.ProfPicRes;
import com.garnetix.Model.RegisterModel;

import java.util.Map;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * Retrofit 1 calls. Each RestAdapter's endpoint is already the script (e.g. Base_Url+"api/login.php",
 * posted to as "api/login.php/") or the table (e.g. Base_Url+"manage/api/cp_list", read from its
 * "/all/" list with field/filter pairs).
 */
public interface RegisterApi {

    /**
     * Every POST is form-encoded, with field names as the scripts read them; the callers shown
     * pass Const.Shop_id as shop_id.
     */
    @FormUrlEncoded
    @POST("/")
    void loginUser(@Field("password") String password, @Field("mobile") String mobile, @Field("shop_id") String shop_id, Callback<LoginModel> callback);

    /**
     * Callback<Response> hands back the raw body, which the caller has to parse itself.
     */
    @FormUrlEncoded
    @POST("/")
    void insertUser(@Field("name") String name, @Field("mobile") String mobile, @Field("shop_id") String shop_id, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/")
    void insertOtp(@Field("otp") String otp, @Field("mobile") String mobile, @Field("shop_id") String shop_id, Callback<RegisterModel> callback);

    @FormUrlEncoded
    @POST("/")
    void insertDetails(@Field("name") String name, @Field("mobile") String mobile, @Field("email") String email, @Field("password") String password,
                       @Field("shop_id") String shop_id, Callback<RegisterModel> callback);

    @FormUrlEncoded
    @POST("/")
    void forgetPassword(@Field("mobile") String mobile, @Field("shop_id") String shop_id, Callback<RegisterModel> callback);

    @FormUrlEncoded
    @POST("/")
    void changepassword(@Field("currpass") String currpass, @Field("newpass") String newpass, @Field("confirmpass") String confirmpass,
                        @Field("mobile") String mobile, @Field("shop_id") String shop_id, Callback<RegisterModel> callback);

    /**
     * The map's pairs are appended after the fixed query, so {field: city, filter: 3} adds
     * &field=city&filter=3.
     */
    @GET("/all/?X-Api-Key=YOUR_API_KEY")
    void searchBycategory(@QueryMap Map<String, String> map, Callback<CpListRes> callback);

    /**
     * With no filter, this returns the whole list of the endpoint's table.
     */
    @GET("/all/?X-Api-Key=YOUR_API_KEY")
    void getSpinnerCategories(Callback<CategoriesRes> callback);

    /**
     * field names the column to match and filter gives its value.
     */
    @GET("/all/?X-Api-Key=YOUR_API_KEY")
    void getLocalities(@Query("field") String field, @Query("filter") String filter, Callback<LocalityResp> callback);

    @GET("/all/?X-Api-Key=YOUR_API_KEY")
    void getCity(Callback<CpCityRes> callback);

    /** The customer whose phone is the map's "filter". */
    @GET("/all/?X-Api-Key=YOUR_API_KEY&field=phone")
    void getProfpicdata(@QueryMap Map<String, String> map, Callback<ProfPicRes> callback);

    /** The statement of the user whose id is the map's "filter". */
    @GET("/all/?X-Api-Key=YOUR_API_KEY&field=user_id")
    void mainWallet(@QueryMap Map<String, String> map, Callback<CpNavMainWallet> callback);

    /**
     * There is no fixed field here, so the map must bring both field and filter.
     */
    @GET("/all/?X-Api-Key=YOUR_API_KEY")
    void mainShop(@QueryMap Map<String, String> map, Callback<CpNavShopWallet> callback);
}
