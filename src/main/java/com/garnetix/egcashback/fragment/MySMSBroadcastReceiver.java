/*
 * Listens for SMS Retriever broadcasts and, when one reports success, takes the first run of four
 * or more digits from the message text and passes it to OtpScrenn.setMessage. Broadcasts with
 * another action, a non-success status, or no such digit run change nothing.
 */
package com.garnetix.egcashback.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garnetix.egcashback.OtpScrenn;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Receives the OTP message from the SMS Retriever and puts its code into the OTP screen. */
public class MySMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * The match is greedy and find() takes the earliest run, so in "code 123456 valid" it yields
     * all of 123456, while runs of three or fewer digits are skipped.
     */
    private static final Pattern OTP = Pattern.compile("\\d{4,}");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                Matcher matcher = OTP.matcher(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                if (matcher.find()) {
                    OtpScrenn.setMessage(matcher.group());
                }
            }
        }
    }
}
