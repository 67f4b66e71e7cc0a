// Stand-in for the AdMob SDK (no ad network here): a banner view that logs its requests and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner request, " + request.describe());
    }

    public void pause() {
    }

    public void resume() {
    }
}
