/*
 * Runs a two-step payment against the backend at Const.Base_Url. The price and buyer details from
 * the launching intent become a gateway order, and that order's ids are then used to ask for its
 * status. Every outcome ends in showResult: a successful status, an empty reply, or a network
 * failure in either call. showResult opens AfterOrderCompletedFragment, passes the launching
 * "from" and "invoiceid" extras straight through, and closes this screen.
 */
package com.garnetix.egcashback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.garnetix.R;
import com.garnetix.Utils.Const;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands an order (from="order") or a prime membership purchase to the payment gateway through
 * MyBackendService: creates the gateway order, asks its status, and reports to
 * AfterOrderCompletedFragment: "jsonorder" when the gateway says PAID, otherwise "failure".
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * These are read once from the launching intent and are used only when showResult hands them
     * on unchanged; the payment calls never use them.
     */
    private String from, invoiceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        invoiceid = intent.getStringExtra("invoiceid");
        ((TextView) findViewById(R.id.paymenttext)).setText("Paying \u20B9 " + intent.getStringExtra("price") + ", please wait");

        // Retrofit with Gson serializes GetOrderIDRequest from its field names and fills
        // GetOrderIDResponse and GatewayOrderStatus by matching JSON keys to their fields.
        final MyBackendService service = new Retrofit.Builder().baseUrl(Const.Base_Url)
                .addConverterFactory(GsonConverterFactory.create()).build().create(MyBackendService.class);
        GetOrderIDRequest request = new GetOrderIDRequest(intent.getStringExtra("price"), intent.getStringExtra("name"),
                intent.getStringExtra("email"), intent.getStringExtra("phone"), intent.getStringExtra("purpose"));

        // The status call is made only inside this callback, so it always uses the ids that this
        // order's reply returned.
        service.createOrder(request).enqueue(new Callback<GetOrderIDResponse>() {
            @Override
            public void onResponse(Call<GetOrderIDResponse> call, Response<GetOrderIDResponse> response) {
                final GetOrderIDResponse order = response.body();
                // Retrofit leaves body() null for non-2xx replies as well as empty ones, so a
                // server error here reads as "could not be started" rather than as a network
                // failure.
                if (order == null) {
                    showResult(null, "Payment could not be started");
                    return;
                }
                service.orderStatus("test", order.getOrderId(), order.getTransactionId()).enqueue(new Callback<GatewayOrderStatus>() {
                    @Override
                    public void onResponse(Call<GatewayOrderStatus> call, Response<GatewayOrderStatus> response) {
                        GatewayOrderStatus status = response.body();
                        // Only the exact, case-sensitive "PAID" counts. For example, "PENDING"
                        // goes to the else branch and yields "Payment not received (PENDING)", and
                        // a null body yields just "Payment not received".
                        if (status != null && "PAID".equals(status.getStatus())) {
                            showResult(order.getOrderId(), null);
                        } else {
                            showResult(null, "Payment not received" + (status != null ? " (" + status.getStatus() + ")" : ""));
                        }
                    }

                    @Override
                    public void onFailure(Call<GatewayOrderStatus> call, Throwable t) {
                        // When getMessage() returns null, string concatenation renders it as
                        // "Payment failed: null".
                        showResult(null, "Payment failed: " + t.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Call<GetOrderIDResponse> call, Throwable t) {
                showResult(null, "Payment failed: " + t.getMessage());
            }
        });
    }

    /** Opens the result screen with the paid order's id, or with the failure text, and closes this one. */
    private void showResult(final String orderId, final String failure) {
        // Posting to the UI thread ensures the intent is built and started on the main thread
        // whichever thread delivered the callback; when already on it, run executes at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PaymentActivity.this, AfterOrderCompletedFragment.class);
                if (orderId != null) {
                    try {
                        // The result screen receives the order as a small JSON string, for example
                        // {"orderId":"A1","status":"success"}. If building it throws, a failure
                        // extra is set instead, so a result screen still opens.
                        intent.putExtra("jsonorder", new JSONObject().put("orderId", orderId).put("status", "success").toString());
                    } catch (JSONException e) {
                        intent.putExtra("failure", e.getMessage());
                    }
                } else {
                    intent.putExtra("failure", failure);
                }
                intent.putExtra("from", from);
                intent.putExtra("invoiceid", invoiceid);
                startActivity(intent);
                // Finishing after startActivity takes the payment screen off the back stack, so
                // Back does not return to its "please wait" text.
                finish();
            }
        });
    }
}
