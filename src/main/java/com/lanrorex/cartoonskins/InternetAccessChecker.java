/*
 * Detects loss of network access by polling: start() loops on the calling thread and checks every
 * 100 ms whether any network, or the Wi-Fi network, reports CONNECTED. On the first failed check
 * it clears running and calls alert(). The activity field must be set before start(), because
 * every check and the dialog go through it. stop() and the failure path both end the loop through
 * the same flag, so one loop can raise the dialog at most once.
 */
package com.lanrorex.cartoonskins;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrorex.cartoonskins.activities.MainActivity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Polls connectivity every 100 ms until no network is found or stop() is called. On a lost
 * network it shows one dialog that cannot be cancelled, and its only button finishes the activity.
 */
public class InternetAccessChecker {

    public MainActivity activity;
    /**
     * Volatile so that the loop in start() sees a stop() made from another thread.
     */
    private volatile boolean running = true;

    public void start() {
        while (running) {
            if (!isInternetAvailable()) {
                // Cleared before alert(), so the loop ends after this pass's 100 ms sleep instead
                // of raising the dialog again.
                running = false;
                alert();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the polling loop after its current pass.
     */
    public void stop() {
        running = false;
    }

    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.enable_internet_connection);
        builder.setPositiveButton(R.string.exit, (dialog, which) -> {
            dialog.dismiss();
            activity.finish();
        });
        builder.setCancelable(false);
        builder.show();
        // Cancels queued background tasks tagged with the checker's id without interrupting one
        // that is running; a running loop still exits because running is already false.
        BackgroundExecutor.cancelAll("internet_access_checker", false);
    }

    private boolean isInternetAvailable() {
        // Either check passing counts as online; Wi-Fi is checked only if no entry in the full
        // network list is CONNECTED.
        return isConnectingToInternet() || isConnectingToWifi();
    }

    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++)
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }

    private boolean isConnectingToWifi() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }
}
