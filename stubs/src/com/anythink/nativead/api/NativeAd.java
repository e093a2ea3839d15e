// Stand-in for the TopOn/AnyThink ad SDK, which can't be had here: it never has an ad.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Every method here does nothing.
 */
public class NativeAd {
    public void setNativeEventListener(ATNativeEventListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, FrameLayout.LayoutParams layoutParams) {
    }
}
