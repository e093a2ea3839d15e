/*
 * Wraps the com.anythink ad library in one shared singleton that loads and shows splash,
 * interstitial, rewarded video, banner and native express ads. Each show method first calls the
 * private init. That init passes the stored appId and appKey to ATSDK.init only while no init has
 * run, so the public init with real credentials must come first. Interstitial and rewarded ads
 * show at once when isAdReady reports a cached ad; otherwise they load and show from the load
 * callback, and splash always loads first. Results reach the caller through BaseAdCallback where
 * one is given. Banner and native ads go into the caller's ViewGroup at a pixel size, and
 * addCloseBtn then overlays a label and a close icon whose click hides that container.
 */
package com.velnolix.app.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.velnolix.app.ad.R;
import com.velnolix.app.ad.util.DisplayUtil;
import com.velnolix.apps.base.BaseAdCallback;
import com.velnolix.log.DddLog;

import java.util.HashMap;
import java.util.Map;

public class ManagerToponAd {
    /**
     * Eagerly created shared instance; every field below lives on it, so all callers share one
     * init flag, one splashAd and one atNatives.
     */
    public static ManagerToponAd instance = new ManagerToponAd();
    /**
     * Stored by initAd so the context-only init can reuse them; they stay null until the public
     * init runs.
     */
    String appId, appKey;

    /**
     * Guards initAd so ATSDK.init runs once; only the public init clears it.
     */
    private boolean sInit = false;

    /**
     * Called at the start of every goto method; after the first successful init it returns
     * immediately because sInit is true. If it runs before the public init, it passes the
     * still-null stored ids and still sets sInit.
     */
    private void init(Context context) {
        initAd(context, appId, appKey);
    }

    /**
     * Clearing sInit first forces initAd to run again, so calling this a second time
     * re-initialises the SDK with the new ids.
     */
    public void init(Context context, String appId, String appKey) {
        sInit = false;
        initAd(context, appId, appKey);
    }

    private void initAd(Context context, String appId, String appKey) {
        if (sInit) {
            return;
        }

        // Set before the SDK call, so a throwing ATSDK.init still leaves the flag true and later
        // calls skip init.
        sInit = true;
        this.appId = appId;
        this.appKey = appKey;
        // Turns off the library's network debug logging before init; the version line is only
        // logged.
        ATSDK.setNetworkLogDebug(false);
        DddLog.e("---topon SDK version: " + ATSDK.getSDKVersionName());
        // The application context is passed rather than the caller's context, so the SDK does not
        // hold the activity.
        ATSDK.init(context.getApplicationContext(), appId, appKey);
    }

    /**
     * Holds the most recent splash ad; the splash listener reads this field at callback time, so
     * it always acts on the latest gotoSplash request.
     */
    ATSplashAd splashAd;

    /**
     * Builds a full-screen splash ad sized to the display, loads it, and shows it into container
     * once loaded. onNext(0) after dismissal and onError on timeout or no fill are the caller's
     * cues to move on.
     */
    public void gotoSplash(Activity activity, ViewGroup container, String placementId, String tag, BaseAdCallback baseAdCallback) {
        init(activity);
        // The constructor also takes 5000 and tag after the listener, as the library's
        // load-timeout value and a scenario tag.
        splashAd = new ATSplashAd(activity, placementId, new ATSplashExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean b) {
                // The ad is shown only when the flag is false; when true the code only logs it as
                // a timeout, and no callback to the caller fires from this branch.
                if (!b) {
                    DddLog.e("---topon spalsh onAdLoaded show");
                    splashAd.show(activity, container);
                } else
                    DddLog.e("---topon spalsh onAdLoaded isTimeout");

            }

            @Override
            public void onAdLoadTimeout() {
                // Both failure paths report code 0, so the caller cannot tell timeout from no fill
                // except by the message.
                baseAdCallback.onError(0, "---topon spalsh onAdLoadTimeout");
            }

            @Override
            public void onNoAdError(AdError adError) {
                baseAdCallback.onError(0, "---topon spalsh onNoAdError");

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Signals that the splash became visible, with a distinct code from the 0 sent on
                // dismissal.
                baseAdCallback.onNext(-9870);

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                DddLog.e("---topon spalsh onAdDismiss");
                // Dismissal reports success with 0; this and the show callback may both reach
                // onNext for one splash.
                baseAdCallback.onNext(0);
            }
        }, 5000, tag);

        //Get local screen Size
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Raw pixels of the current display, e.g. 1080 and 2340 on such a device, become key_width
        // and key_height below.
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", w_screen);//The width of the ad is set in pixels
        localMap.put("key_height", h_screen);//The height of the ad is set in pixels
        splashAd.setLocalExtra(localMap);
        // setLocalExtra must precede loadAd so the size hints apply to this request.
        splashAd.loadAd();
    }


    /**
     * Fire-and-forget interstitial: there is no caller callback, and failures are only logged.
     */
    public void gotoInteration(Activity activity, String placementId) {
        init(activity);
        // A new ad object per call; the listener captures this local, so overlapping calls do not
        // interfere.
        final ATInterstitial interstitialAd = new ATInterstitial(activity, placementId);

        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                DddLog.e("---topon onInterstitialAdLoaded");
                // Shows as soon as loading finishes, so a slow load can still pop up on an
                // activity the user has already left.
                interstitialAd.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (adError != null) {
                    DddLog.e("---topon onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
                DddLog.e("---topon onInterstitialAdVideoError:" + error.getFullErrorInfo());
            }
        });


        // A new object can already report ready when the library holds a cached ad for this
        // placement; then it shows without loading and the load callback does not run for this
        // call.
        if (interstitialAd.isAdReady()) {
            interstitialAd.show(activity);
        } else {
            interstitialAd.load();
        }
    }


    /**
     * The caller gets onNext(0) only when the video is closed after onReward fired; a close
     * without reward, a load failure or a play failure gives onError(0, message).
     */
    public void gotoRewardVedio(Activity activity, String placementId, BaseAdCallback baseAdCallback) {
        init(activity);
        final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(activity, placementId);

        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            // Per-listener reward flag; each call gets a fresh listener, so rewards never carry
            // over between videos.
            boolean rewarded = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows immediately from the load callback, as the interstitial does.
                rewardVideoAd.show(activity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                DddLog.e("---topon onRewardedVideoAdFailed:" + error.getFullErrorInfo());
                baseAdCallback.onError(0, "onRewardedVideoAdFailed");
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                DddLog.e("---topon onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                baseAdCallback.onError(0, "onRewardedVideoAdPlayFailed");
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Decides the outcome only at close, so onReward arriving before close is what the
                // success path relies on.
                if (rewarded) {
                    baseAdCallback.onNext(0);
                } else {
                    baseAdCallback.onError(0, "onRewardedVideoAdClosed");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // Only records the reward; the caller hears about it at close.
                rewarded = true;
            }
        });


        // Same cached-ad shortcut as the interstitial; when it shows directly, the rewarded flag
        // still works through the same listener.
        if (rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
        } else {
            rewardVideoAd.load();
        }

    }


    /**
     * Full screen width in pixels with WRAP_CONTENT height, which is -2 in Android and is passed
     * on as key_height -2.
     */
    public void gotoBanner(Activity activity, final ViewGroup container, String placementId) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        gotoBannerPX(activity, container, placementId, width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Width stays the screen width in pixels; only the height is converted from dp.
     */
    public void gotoBanner(Activity activity, final ViewGroup container, String placementId, int heightDp) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        gotoBannerPX(activity, container, placementId, width, DisplayUtil.dp2px(activity, heightDp));
    }

    /**
     * Both sizes are given in dp and converted with DisplayUtil.dp2px.
     */
    public void gotoBanner(Activity activity, final ViewGroup container, String placementId, int widthDp, int heightDp) {
        gotoBannerPX(activity, container, placementId, DisplayUtil.dp2px(activity, widthDp), DisplayUtil.dp2px(activity, heightDp));
    }

    /**
     * Clears container, adds a fresh banner view at widthPx by heightPx, and loads it. The
     * container stays in whatever visibility it had until the listener shows it on load or hides
     * it on failure.
     */
    public void gotoBannerPX(Activity activity, final ViewGroup container, String placementId, int widthPx, int heightPx) {
        init(activity);
        final ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(placementId);

        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                DddLog.e("---topon onBannerLoaded");
                // Made visible only on load so an empty slot does not take up space; addCloseBtn
                // then appends the overlay after the banner, so it draws on top.
                container.setVisibility(View.VISIBLE);
                addCloseBtn(container);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                DddLog.e("---topon onBannerFailed:" + adError.getFullErrorInfo());
                // GONE rather than INVISIBLE, so the layout collapses the failed slot.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                DddLog.e("---topon onBannerShow");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Detaches the banner from whatever parent holds it, then hides the container; the
                // label and close icon stay in the container but are hidden with it.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                hideCloseBtn(container);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                DddLog.e("---topon onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });

        // Size hints go to the library as-is; tt_image_height 0 and gdtad_height WRAP_CONTENT are
        // passed unchanged to the networks that read them.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", widthPx);//The width of the ad is set in pixels
        localMap.put("key_height", heightPx);//The height of the ad is set in pixels
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setLocalExtra(localMap);
        // FrameLayout params are used whatever the container's type; the banner gets the same
        // pixel size as the hints.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                widthPx,
                heightPx);
        bannerView.setLayoutParams(frameParams);
        // Removes any earlier banner and overlay before adding the new view, so repeated calls do
        // not stack ads.
        container.removeAllViews();
        container.addView(bannerView);
        // Loading after the view is attached lets the result render straight into the container.
        bannerView.loadAd();
    }


    /**
     * Screen-width native express ad with WRAP_CONTENT height (-2), following the same size rules
     * as gotoBanner.
     */
    public void gotoExpress(Activity activity, final ViewGroup adContainer, String placementID) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        gotoExpressPX(activity, adContainer, placementID, width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void gotoExpress(Activity activity, final ViewGroup adContainer, String placementID, int widthDp, int heightDp) {
        gotoExpressPX(activity, adContainer, placementID, DisplayUtil.dp2px(activity, widthDp), DisplayUtil.dp2px(activity, heightDp));
    }

    /**
     * Holds the latest native loader; the load callback reads this field, so it fetches the ad
     * from the most recent request.
     */
    ATNative atNatives;

    /**
     * Requests a native ad, and on success hands it to showExpress to place in adContainer; on
     * failure it only logs and leaves adContainer unchanged.
     */
    public void gotoExpressPX(Activity activity, final ViewGroup adContainer, String placementID, int widthPx, int heightPx) {
        init(activity);
        atNatives = new ATNative(activity, placementID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                DddLog.e("---topon onNativeAdLoaded");
                // getNativeAd can yield null, which showExpress checks for.
                showExpress(activity, widthPx, heightPx, adContainer, atNatives.getNativeAd());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                DddLog.e("---topon onNativeAdLoadFail:" + adError.getFullErrorInfo());
            }
        });
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", widthPx);//The width of the ad is set in pixels
        localMap.put("key_height", heightPx);//The height of the ad is set in pixels
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNatives.setLocalExtra(localMap);

        // Sends the request after setLocalExtra so the size hints take effect.
        atNatives.makeAdRequest();

    }

    /**
     * Wires event and dislike listeners on the loaded ad, puts a fresh ATNativeAdView into
     * adContainer at the given size, adds the overlay, then renders and prepares the ad into that
     * view.
     */
    private void showExpress(Activity activity, int widthPx, int heightPx, final ViewGroup adContainer, NativeAd adItem) {
        // With no ad returned, nothing is changed and the container keeps its prior state.
        if (adItem != null) {

            NativeAd nativeAd = adItem;
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    //Exposure callback
                    DddLog.e("---topon native ad onAdImpressed");
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    //Click callback
                    DddLog.e("---topon native ad onAdClicked");
                }


                @Override
                public void onAdVideoStart(ATNativeAdView nativeAdView) {
                    //Video playback start callback
                    DddLog.e("---topon native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                    //Video playback end callback
                    DddLog.e("---topon native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {
                }
            });


            // The ad's own close button removes the ad view from its parent and hides the
            // container.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    DddLog.e("---topon native ad onAdCloseButtonClick");
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                    hideCloseBtn(adContainer);

                }
            });
            // A new view per ad, so it has no parent yet and the branch below always attaches it.
            final ATNativeAdView view = new ATNativeAdView(activity);
            view.removeAllViews();

            if (view.getParent() == null) {
                // Clears any previous ad and overlay, attaches the view with FrameLayout params of
                // widthPx by heightPx, shows the container, then stacks the overlay on top.
                adContainer.removeAllViews();
                adContainer.addView(view, new FrameLayout.LayoutParams(widthPx, heightPx));
                adContainer.setVisibility(View.VISIBLE);
                addCloseBtn(adContainer);
            }

            // Renders into the view and then prepares the same view; both run after attachment.
            nativeAd.renderAdContainer(view, null);
            nativeAd.prepare(view, null);

        }
    }

    /**
     * Hides the whole container rather than just the button; its children stay attached.
     */
    public void hideCloseBtn(ViewGroup adContainer) {
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Appends two children to adContainer: a text label at bottom-right and a 30dp close icon at
     * top-end. The gravities take effect when the container positions children as a FrameLayout
     * does. Each call adds another pair, so the callers clear the container before each new ad.
     */
    public void addCloseBtn(final ViewGroup adContainer) {
        Context context = adContainer.getContext();
        //Create an ImageView and add it to the top right corner
        ImageView closeButton = new ImageView(context);
        // The icon comes from this module's R.drawable.
        closeButton.setImageResource(R.drawable.icon_close_ad);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking only hides the container; the ad view and its SDK objects stay attached
                // and are not destroyed.
                adContainer.setVisibility(View.GONE);
            }
        });

        // A fixed text label drawn over the ad at 12 sp in white.
        TextView textView = new TextView(adContainer.getContext());
        textView.setText(" 广告 ");
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // Alpha 150 of 255 makes the black backdrop about 59% opaque, so the ad shows faintly
        // behind the text.
        textView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        FrameLayout.LayoutParams lytParamBL = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lytParamBL.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(textView, lytParamBL);
        // 30dp converted to pixels gives the square size of the close icon.
        int size = DisplayUtil.dip2px(adContainer.getContext(), 30);

        FrameLayout.LayoutParams lytParams = new FrameLayout.LayoutParams(size, size);
        // END rather than RIGHT, so the icon moves to the left corner in right-to-left layouts,
        // while the label uses RIGHT and stays put.
        lytParams.gravity = Gravity.END | Gravity.TOP;
        adContainer.addView(closeButton, lytParams);
    }

}
