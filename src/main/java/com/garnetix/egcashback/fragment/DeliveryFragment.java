/*
 * Collects and checks a delivery address before checkout, then hands it, together with the saved
 * cart, to the payment screen. On creation the form is filled first from the login profile and
 * then from the last address this user saved. That saved address is a nine-element JSON string
 * array in a per-user "delivery" preferences file, and where it exists it overrides the profile
 * values. The next button validates the fields in a fixed order, rewrites that array, and moves on
 * only when the stored cart list is non-empty. The back button pops the fragment back stack. The
 * reader and the writer share the array's element order, first name through note, and must stay
 * aligned.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garnetix.R;
import com.garnetix.egcashback.HomePage;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class DeliveryFragment extends Fragment {
    private Button buttonnext, buttonback;
    /**
     * Form fields, listed in the same order as the stored array indices 0 to 8.
     */
    private EditText firstname, lastname, address, state, city, postcode, email, mobile, note;
    /**
     * Rebuilt on every press of next that passes validation; the same instance is both saved and
     * passed to the payment fragment.
     */
    private JsonArray jsonArray;
    public SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.delivery_fragment_layout, container, false);
        buttonback = v.findViewById(R.id.back_button);
        buttonnext = v.findViewById(R.id.next_button);
        firstname = v.findViewById(R.id.firstname);
        lastname = v.findViewById(R.id.lastname);
        address = v.findViewById(R.id.address);
        state = v.findViewById(R.id.state);
        city = v.findViewById(R.id.city);
        postcode = v.findViewById(R.id.postcode);
        email = v.findViewById(R.id.email);
        mobile = v.findViewById(R.id.mobilenumber);
        note = v.findViewById(R.id.note);
        HomePage.isfirsthome = false;
        HomePage.count = 0;

        // The address store is keyed by HomePage.uid, while the profile below uses
        // HomePage.uidfromlogin. A missing key returns "", which means nothing has been saved yet.
        prefs = getActivity().getSharedPreferences(
                "delivery" + HomePage.uid, Context.MODE_PRIVATE);
        String deliveryaddress = prefs.getString("arraytext", "");

        try {
            SharedPreferences prefsuser = getActivity().getApplicationContext().getSharedPreferences(
                    "Login" + HomePage.uidfromlogin, Context.MODE_PRIVATE);
            mobile.setText(prefsuser.getString("mobile", ""));
            email.setText(prefsuser.getString("email", ""));
            // Splits the name at its first space, so "Ann Lee Ray" gives the first name "Ann" and
            // the last name "Lee Ray".
            firstname.setText(prefsuser.getString("name", "").substring(0, prefsuser.getString("name", "").indexOf(' ')));
            lastname.setText(prefsuser.getString("name", "").substring(prefsuser.getString("name", "").indexOf(' ') + 1, prefsuser.getString("name", "").length()));
        } catch (Exception w) {
            // a name without a space leaves the name fields empty
        }

        // Runs after the profile prefill, so a saved address replaces those values. Each element's
        // toString keeps its JSON quotes, which the replace strips off.
        if (!deliveryaddress.equalsIgnoreCase("")) {

            JsonParser parser = new JsonParser();
            // Indices 0 to 8 follow the write order in the next handler, so the stored array must
            // hold at least nine elements for these reads to succeed.
            JsonArray gsonArr = parser.parse(deliveryaddress).getAsJsonArray();
            firstname.setText(gsonArr.get(0).toString().replace("\"", ""));
            lastname.setText(gsonArr.get(1).toString().replace("\"", ""));
            address.setText(gsonArr.get(2).toString().replace("\"", ""));
            state.setText(gsonArr.get(3).toString().replace("\"", ""));
            city.setText(gsonArr.get(4).toString().replace("\"", ""));
            postcode.setText(gsonArr.get(5).toString().replace("\"", ""));
            email.setText(gsonArr.get(6).toString().replace("\"", ""));
            mobile.setText(gsonArr.get(7).toString().replace("\"", ""));
            note.setText(gsonArr.get(8).toString().replace("\"", ""));
        }

        buttonback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback made of two 200 ms fades. The second gets a start offset of 100
                // plus the first's offset, which is 0 by default, so 100 ms.
                AlphaAnimation animalpha = new AlphaAnimation(1f, .9f);
                AlphaAnimation animalpha80 = new AlphaAnimation(0.8f, 1f);
                buttonback.startAnimation(animalpha);
                buttonback.startAnimation(animalpha80);
                animalpha.setDuration(200);
                animalpha.setFillAfter(true);
                animalpha80.setDuration(200);
                animalpha80.setFillAfter(true);
                animalpha80.setStartOffset(100 + animalpha.getStartOffset());
                // Reverses the most recent back-stack entry instead of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        buttonnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String firstnameedit, lastnameedit, addressedit, stateedit, cityedit, postcodeedit, emailedit, mobileedit, noteedit;

                firstnameedit = firstname.getText().toString();
                lastnameedit = lastname.getText().toString();
                addressedit = address.getText().toString();
                stateedit = state.getText().toString();
                cityedit = city.getText().toString();
                postcodeedit = postcode.getText().toString();
                emailedit = email.getText().toString();
                mobileedit = mobile.getText().toString();
                noteedit = note.getText().toString();

                // The checks run top to bottom and stop at the first failure. Only that field gets
                // an error message and focus on each press.
                if (TextUtils.isEmpty(firstnameedit)) {
                    firstname.setError(getString(R.string.fieldrequired));
                    firstname.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(lastnameedit)) {
                    lastname.setError(getString(R.string.fieldrequired));
                    lastname.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(addressedit)) {
                    address.setError(getString(R.string.fieldrequired));
                    address.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(addressedit)) {
                    address.setError(getString(R.string.fieldrequired));
                    address.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(stateedit)) {
                    state.setError(getString(R.string.fieldrequired));
                    state.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(cityedit)) {
                    city.setError(getString(R.string.fieldrequired));
                    city.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(postcodeedit)) {
                    postcode.setError(getString(R.string.fieldrequired));
                    postcode.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(postcodeedit)) {
                    postcode.setError(getString(R.string.fieldrequired));
                    postcode.requestFocus();
                    return;
                } else if (postcodeedit.length() != 6) {
                    postcode.setError(getString(R.string.postcode));
                    postcode.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(emailedit)) {
                    email.setError(getString(R.string.fieldrequired));
                    email.requestFocus();
                    return;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailedit).matches()) {
                    email.setError(getString(R.string.input_error_email_invalid));
                    email.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(mobileedit)) {
                    mobile.setError(getString(R.string.input_error_phone));
                    mobile.requestFocus();
                    return;
                } else if (mobileedit.length() != 10) {
                    mobile.setError(getString(R.string.input_error_phone_invalid));
                    mobile.requestFocus();
                    return;
                }

                // Written in the index order the prefill reads back, so any reordering here must
                // be mirrored in the reads.
                jsonArray = new JsonArray();
                jsonArray.add(firstnameedit);
                jsonArray.add(lastnameedit);
                jsonArray.add(addressedit);
                jsonArray.add(stateedit);
                jsonArray.add(cityedit);
                jsonArray.add(postcodeedit);
                jsonArray.add(emailedit);
                jsonArray.add(mobileedit);
                jsonArray.add(noteedit);

                SharedPreferences.Editor editor = getActivity().getSharedPreferences(
                        "delivery" + HomePage.uid, Context.MODE_PRIVATE).edit();
                editor.putString("arraytext", jsonArray.toString());
                // commit writes synchronously, so the address stays stored even when the cart
                // check below then blocks navigation.
                editor.commit();

                AlphaAnimation animalpha = new AlphaAnimation(1f, .9f);
                AlphaAnimation animalpha80 = new AlphaAnimation(0.8f, 1f);
                buttonnext.startAnimation(animalpha);
                buttonnext.startAnimation(animalpha80);
                animalpha.setDuration(200);
                animalpha.setFillAfter(true);
                animalpha80.setDuration(200);
                animalpha80.setFillAfter(true);
                animalpha80.setStartOffset(100 + animalpha.getStartOffset());
                // The cart is read from a preferences file that is not keyed by user. A missing
                // key yields "" and an emptied list yields "[]", and both count as an empty cart.
                String orderlist = getActivity().getSharedPreferences("cartlist", Context.MODE_PRIVATE).getString("cartlistarray", "");

                if(!orderlist .equals("") && !orderlist .equals("[]")){
                    PaymentFragment paymentFragment = new PaymentFragment();
                    Bundle bundle = new Bundle();
                    // The payment screen receives both the address and the cart as raw JSON
                    // strings.
                    bundle.putString("deliveryaddress", jsonArray.toString());
                    bundle.putString("cartstring", orderlist);
                    Log.e("cartitems", orderlist);
                    paymentFragment.setArguments(bundle);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, paymentFragment);
                    // Adding this transaction to the back stack under "deliveryfragment" lets the
                    // back action from payment restore this form.
                    fragmentTransaction.addToBackStack("deliveryfragment");
                    fragmentTransaction.commit();
                }else{
                    Toast.makeText(getActivity(), "Cart is Empty", Toast.LENGTH_LONG).show();
                }
            }
        });
        return v;
    }

}
