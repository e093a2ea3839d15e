// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.AdError;
import java.util.Map;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        listener.onNativeAdLoadFail(new AdError());
    }

    /**
     * Always null, even after a request.
     */
    public NativeAd getNativeAd() {
        return null;
    }
}
