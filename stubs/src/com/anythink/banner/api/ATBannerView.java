// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    /**
     * Always fails; no banner ever loads.
     */
    public void loadAd() {
        listener.onBannerFailed(new AdError());
    }
}
