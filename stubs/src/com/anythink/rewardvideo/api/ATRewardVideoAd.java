// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    /**
     * Always fails; onReward never fires.
     */
    public void load() {
        listener.onRewardedVideoAdFailed(new AdError());
    }

    public void show(Activity activity) {
    }
}
