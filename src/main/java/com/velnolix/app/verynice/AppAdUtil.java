/*
 * Gates every TopOn ad request behind AdConfig.instance. isOpenAd is the master switch, and each
 * ad kind except the reward video also needs its own flag. An allowed request goes through
 * topon(), which initialises ManagerToponAd.instance with the app id and key on first use and then
 * returns it. A blocked request behaves by kind: banner and express slots hide their container,
 * splash and video report onError with code 0, and the interstitial does nothing. The numbered
 * banner variants and playVideoAuto only delegate.
 */
package com.velnolix.app.verynice;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.velnolix.app.ad.topon.ManagerToponAd;
import com.velnolix.apps.base.BaseAdCallback;

// The app's ads, through TopOn; each kind only when the app config has switched it on.
public class AppAdUtil {
    public static AppAdUtil instance = new AppAdUtil();

    private static final String APP_ID = "YOUR_TOPON_APP_ID";
    private static final String APP_KEY = "YOUR_TOPON_APP_KEY";
    private static final String SPLASH_ID = "YOUR_SPLASH_ID";
    private static final String BANNER_ID = "YOUR_BANNER_ID";
    private static final String EXPRESS_ID = "YOUR_EXPRESS_ID";
    private static final String EXPRESS_120_ID = "YOUR_EXPRESS_120_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
    private static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";

    /**
     * Set to true before init is called, so later requests skip init; the first Activity to ask is
     * the one handed to init.
     */
    private boolean sdkInit = false;

    private ManagerToponAd topon(Activity activity) {
        if (!sdkInit) {
            sdkInit = true;
            ManagerToponAd.instance.init(activity, APP_ID, APP_KEY);
        }
        return ManagerToponAd.instance;
    }

    /**
     * Both flags must be true. Master on with the kind off gives false, and master off gives false
     * for any kind.
     */
    private boolean isOpen(boolean kind) {
        return AdConfig.instance.isOpenAd() && kind;
    }

    public void loadSplashAd(Activity activity, FrameLayout container, BaseAdCallback callback) {
        if (isOpen(AdConfig.instance.isIs_open_kaiping())) {
            topon(activity).gotoSplash(activity, container, SPLASH_ID, "splash", callback);
        } else {
            // The caller still hears back, with code 0, rather than waiting for an ad that is
            // never requested.
            callback.onError(0, "splash ad closed");
        }
    }

    public void loadBannerAd(Activity activity, FrameLayout container) {
        if (isOpen(AdConfig.instance.isIs_open_banner())) {
            topon(activity).gotoBanner(activity, container, BANNER_ID);
        } else {
            // GONE rather than INVISIBLE, so the empty slot takes no layout space.
            container.setVisibility(View.GONE);
        }
    }

    public void loadBannerAd2(Activity activity, FrameLayout container) {
        loadBannerAd(activity, container);
    }

    public void loadBannerAd3(Activity activity, FrameLayout container) {
        loadBannerAd(activity, container);
    }

    public void loadExpressAd(Activity activity, FrameLayout container) {
        if (isOpen(AdConfig.instance.isIs_open_xinxiliu())) {
            topon(activity).gotoExpress(activity, container, EXPRESS_ID);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void loadExpressBannerAd(Activity activity, FrameLayout container) {
        if (isOpen(AdConfig.instance.isIs_open_xinxiliu120())) {
            topon(activity).gotoExpress(activity, container, EXPRESS_120_ID);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * This method has no callback, so a blocked interstitial produces no signal at all.
     */
    public void loadInteractionAdAuto(Activity activity) {
        if (isOpen(AdConfig.instance.isIs_open_chaping())) {
            topon(activity).gotoInteration(activity, INTERSTITIAL_ID);
        }
    }

    public void playVideo(Activity activity, BaseAdCallback callback) {
        // Only the master switch is checked; there is no per-kind flag for the reward video.
        if (AdConfig.instance.isOpenAd()) {
            topon(activity).gotoRewardVedio(activity, REWARD_VIDEO_ID, callback);
        } else {
            callback.onError(0, "video ad closed");
        }
    }

    public void playVideoAuto(Activity activity, BaseAdCallback callback) {
        playVideo(activity, callback);
    }
}
