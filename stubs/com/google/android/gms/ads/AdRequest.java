// Stand-in for the AdMob SDK (no ad network here): a request keeps only its network extras.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    private final Bundle extras;

    private AdRequest(Bundle extras) {
        this.extras = extras;
    }

    /** What the stand-ins log of a request: whether it asks for non-personalized ads. */
    String describe() {
        return "1".equals(extras.getString("npa")) ? "non-personalized" : "personalized";
    }

    /** Every request is answered later, on the main thread, never inside the call. */
    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static class Builder {

        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
