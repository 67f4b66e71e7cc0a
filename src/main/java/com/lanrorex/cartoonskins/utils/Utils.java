package com.lanrorex.cartoonskins.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanrorex.cartoonskins.R;

public class Utils {

    /**
     * Opens the share chooser for a plain-text message with the app's store page link.
     */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text)
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    /**
     * Opens the app's page in the store.
     */
    public static void rate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
