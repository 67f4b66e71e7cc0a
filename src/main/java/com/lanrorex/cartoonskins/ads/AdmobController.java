/*
 * Gathers the user's ad-personalization consent with the Google consent SDK, then builds AdMob
 * requests that honor it. checkConsent fetches the stored status and reports a boolean through
 * AdsReadyListener.onReady, first showing a consent form when the status is unknown and the
 * request location is in the EEA or unknown; changeMind shows the same form unconditionally. The
 * boolean from onReady is meant to be passed into loadBanner or loadSplash, which turn it into
 * either a plain request or one carrying the non-personalized extra. The form and the EEA flag are
 * static and shared across calls.
 */
package com.lanrorex.cartoonskins.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrorex.cartoonskins.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Запрашивает согласие пользователя на персонализированную рекламу
 * и загружает рекламу AdMob (баннер и межстраничную).
 */
public class AdmobController {
    /**
     * Kept in a static field so the anonymous listener can call show() on it once loading
     * finishes; each later checkConsent or changeMind call overwrites it.
     */
    private static ConsentForm form;
    /**
     * Public and static, so it keeps the last location result between calls: set from the SDK on
     * each successful update and forced to false on failure.
     */
    public static boolean inEeaOrUnknown;
    private static String policyURL = "https://privacy.example/gdpr/";
    /**
     * Returns as soon as the request is sent, and the listener runs later from the SDK callback,
     * so callers must wait for onReady rather than read inEeaOrUnknown right after this call.
     */
    public static void checkConsent(final Context context, final AdsReadyListener readyListener) {
        Log.i("ContentInformation","checkConsent");

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        Log.i("ContentInformation","have consentInformation instance");
        // Consent is looked up for the publisher id stored as a string resource.
        String[] publisherIds = {context.getString(R.string.admob_pub_id)};
        Log.i("ContentInformation","requestConsentInfoUpdate");
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                Log.i("ContentInformation","User's consent status successfully updated.");
                Log.i("ContentInformation",consentStatus.name());
                // Refreshed before the switch so the UNKNOWN branch below uses the current
                // location result.
                inEeaOrUnknown = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
                Log.i("ContentInformation","inEeaOrUnknown="+inEeaOrUnknown);
                // Known statuses are reported at once; only UNKNOWN can lead to a form.
                switch (consentStatus) {
                    case PERSONALIZED: // We have consent
                        readyListener.onReady(true);
                        break;
                    case NON_PERSONALIZED: // We know that user doesn't accept personalized ad
                        readyListener.onReady(false);
                        break;
                    case UNKNOWN: // We don't know if user want to accept or not personalized ad
                        // Outside the EEA personalized ads are used without asking

                        if (inEeaOrUnknown) {
                            Log.i("ContentInformation","Ask form");
                            URL policyUrl = null;
                            try {
                                policyUrl = new URL(policyURL);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }

                            // Get ConsentForm and show it
                            form = new ConsentForm.Builder(context, policyUrl)
                                    .withListener(new ConsentFormListener() {
                                        // show() is deferred to this callback because the form can
                                        // be displayed only after load() has fetched it.
                                        @Override
                                        public void onConsentFormLoaded() {
                                            Log.i("ContentInformation", "onConsentFormLoaded");

                                            // Consent form loaded successfully.

                                            form.show();
                                        }

                                        @Override
                                        public void onConsentFormOpened() {
                                            // Consent form was displayed.
                                            Log.i("ContentInformation", "onConsentFormOpened");
                                        }

                                        @Override
                                        public void onConsentFormClosed(
                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                            // The choice made on the form maps to the same boolean
                                            // as the stored statuses above.
                                            switch (consentStatus) {
                                                case PERSONALIZED: // We have consent
                                                    readyListener.onReady(true);
                                                    break;
                                                case NON_PERSONALIZED: // We know that user doesn't accept personalized ad
                                                    readyListener.onReady(false);
                                                    break;
                                                case UNKNOWN: // We don't know if user want to accept or not personalized ad
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onConsentFormError(String errorDescription) {
                                            // Consent form error.

                                            Log.w("ContentInformation", errorDescription);
                                            // A form error falls back to non-personalized ads, so
                                            // the caller still receives a decision.
                                            readyListener.onReady(false);
                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build();
                            // Loading is asynchronous; onConsentFormLoaded then shows the form.
                            form.load();
                        } else {
                            // Outside the EEA an UNKNOWN status counts as consent to personalized
                            // ads.
                            readyListener.onReady(true);
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.i("ContentInformation","User's consent status failed to update.");
                // When the update fails, the location is treated as non-EEA and ads default to
                // non-personalized.
                inEeaOrUnknown = false;
                readyListener.onReady(false);
            }
        });
        Log.i("ContentInformation","requestConsentInfoUpdate SENT");
    }


    /**
     * Lets the user revisit the choice: builds and loads the same form as checkConsent without
     * checking status or location first, and reports the new choice through readyListener.
     */
    public static void changeMind(final Context context,final AdsReadyListener readyListener) {
        URL policyUrl = null;
        try {
            policyUrl = new URL(policyURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Get ConsentForm and show it
        form = new ConsentForm.Builder(context, policyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.i("ContentInformation", "onConsentFormLoaded");

                        // Consent form loaded successfully.

                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.i("ContentInformation", "onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        switch (consentStatus) {
                            case PERSONALIZED: // We have consent
                                readyListener.onReady(true);
                                break;
                            case NON_PERSONALIZED: // We know that user doesn't accept personalized ad
                                readyListener.onReady(false);
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // Consent form error.

                        Log.w("ContentInformation", errorDescription);
                        readyListener.onReady(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * A personalized request carries no extras; otherwise the npa=1 extras bundle for the AdMob
     * adapter asks for non-personalized ads. For example, getAdRequest(false) yields a request
     * with that bundle attached.
     */
    private static  AdRequest getAdRequest(boolean personalAds) {
        if (personalAds) {
            return new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
    }
    /**
     * personalAds should be the value delivered by onReady.
     */
    public static void loadBanner(AdView adBanner, boolean personalAds) {
        AdRequest adRequest = getAdRequest(personalAds);
        adBanner.loadAd(adRequest);
    }


    /**
     * Creates an interstitial, wires its lifecycle events to eventListener (which may be null),
     * and starts loading. The ad is returned before it is ready, so callers should wait for
     * adLoaded before showing it.
     */
    public static InterstitialAd loadSplash(final Context context, final AdmobEventListener eventListener, boolean personalAds) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ads_interstitial_id));
        // Set the AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (eventListener != null) {
                    // Announces the ad only if it also reports itself loaded.
                    if (interstitialAd.isLoaded()) {
                        eventListener.adLoaded();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }

            @Override
            public void onAdClosed() {
                if (eventListener != null) {
                    eventListener.adClosed();
                }
            }

            @Override
            public void onAdClicked() {
                // Code to execute when user interact with the ad
                if (eventListener != null) {
                    eventListener.adClicked();
                }
            }
        });

        AdRequest adRequest = getAdRequest(personalAds);

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
        return interstitialAd;
    }
}
