/*
 * Receives the consent decision, where true means personalized ads may be requested.
 */
package com.lanrorex.cartoonskins.ads;

public interface AdsReadyListener {
    public void onReady(boolean personalizedAd);
}
