/*
 * Callbacks for interstitial ad events; loadSplash invokes adLoaded, adClosed and adClicked.
 */
package com.lanrorex.cartoonskins.ads;

public interface AdmobEventListener {
    public void adStartLoad();
    public void adLoaded();
    public void adClosed();
    public void adClicked();
}
