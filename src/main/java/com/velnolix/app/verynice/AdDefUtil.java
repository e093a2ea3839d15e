/*
 * Passes each ad call, with its Activity and its container or callback unchanged, to the shared
 * AppAdUtil instance, and keeps no state of its own.
 */
package com.velnolix.app.verynice;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velnolix.apps.base.BaseAdCallback;

// The fun module's ads: the app's own.
public class AdDefUtil {
    public static AdDefUtil instance = new AdDefUtil();

    public void loadBannerAd(Activity activity, FrameLayout container) {
        AppAdUtil.instance.loadBannerAd(activity, container);
    }

    public void loadExpressAd(Activity activity, FrameLayout container) {
        AppAdUtil.instance.loadExpressAd(activity, container);
    }

    /**
     * The callback is passed on unchanged, so AppAdUtil alone decides when and how it fires.
     */
    public void playVideo(Activity activity, BaseAdCallback callback) {
        AppAdUtil.instance.playVideo(activity, callback);
    }
}
