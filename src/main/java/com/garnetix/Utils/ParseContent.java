package com.garnetix.Utils;

import android.app.Activity;

/** Reply-parsing helper that a screen keeps for the activity it runs in. */
public class ParseContent {
    private final Activity activity;

    public ParseContent(Activity activity) {
        this.activity = activity;
    }
}
