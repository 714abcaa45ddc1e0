/*
 * Computes the SMS Retriever hash from the package name and each signing certificate. For each
 * signature, the SHA-256 of "package signature" is cut to 9 bytes and Base64-encoded down to 11
 * characters. Lookup or digest failures are only printed, and the list is returned as far as it
 * got.
 */
package com.garnetix.egcashback.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/** Works out the app's 11-character hash that the SMS Retriever expects at the end of an OTP message. */
public class AppSignatureHelper extends ContextWrapper {
    /**
     * 9 bytes are 72 bits, and Base64 carries 6 bits per character, so they encode to 12
     * characters; the first 11 are kept.
     */
    private static final int NUM_HASHED_BYTES = 9;
    private static final int NUM_BASE64_CHAR = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    /** One hash for each certificate the app is signed with; empty if it has none. */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            // GET_SIGNATURES fills the signatures array, which is checked for null before use.
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    appCodes.add(hash(packageName, signature.toCharsString()));
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // The package name and the certificate string are joined by one space and hashed as UTF-8
        // bytes.
        messageDigest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
        byte[] hashSignature = Arrays.copyOfRange(messageDigest.digest(), 0, NUM_HASHED_BYTES);
        // NO_PADDING with NO_WRAP gives a single line without '='; substring then drops the
        // twelfth character.
        return Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP).substring(0, NUM_BASE64_CHAR);
    }
}
