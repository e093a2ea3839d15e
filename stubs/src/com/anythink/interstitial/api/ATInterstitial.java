// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always false; no ad ever loads.
     */
    public boolean isAdReady() {
        return false;
    }

    public void load() {
        listener.onInterstitialAdLoadFail(new AdError());
    }

    public void show(Activity activity) {
    }
}
