/*
 * Declares three Retrofit calls to a backend: create an order from a request body, fetch an
 * order's status, and refund a transaction amount; each returns a Call that runs only when
 * executed or enqueued.
 */
package com.garnetix.egcashback.fragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyBackendService {
        @POST("/order")
        Call<GetOrderIDResponse> createOrder(@Body GetOrderIDRequest getOrderIDRequest);

        @GET("/status")
        Call<GatewayOrderStatus> orderStatus(
                @Query("env") String env, @Query("order_id") String orderId, @Query("transaction_id") String transactionID);

        /**
         * The refund sends env, transaction ID and amount as query parameters, not a body, and
         * returns the raw response body.
         */
        @POST("/refund")
        Call<ResponseBody> refundAmount(@Query("env") String env, @Query("transaction_id") String transactionID, @Query("amount") String amount);

}
