/*
 * Shows a full-screen splash page that either closes straight away or first loads a splash ad into
 * its container and closes once the ad callback reports next or error. The canJumpToMain flag,
 * cleared in onPause and set in onResume, holds back closing until the page is back in the
 * foreground.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseActivity;
import com.velnolix.apps.base.BaseAdCallback;

public class PageLoadActivity extends BaseActivity {
    /**
     * False until the first onResume and after each onPause; an ad callback arriving then only
     * sets it, and the next onResume finishes the page.
     */
    private boolean canJumpToMain = false;

    public static void loadPage(Activity activity) {
        Intent intent = new Intent(activity, PageLoadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc_activity_page_load);
        fullScreen(this);
        startMainApp();
    }

    private void startMainApp() {
        if (AdConfig.instance.isIs_open_kaiping()) {
            loadAd();
        } else {
            startIntent();
        }
    }

    /**
     * Only finishes this activity, returning to the activity below it.
     */
    private void startIntent() {
        finish();
    }

    private void loadAd() {
        FrameLayout view = (FrameLayout) findViewById(R.id.fl_ad_container);
        AppAdUtil.instance.loadSplashAd(this, view, new BaseAdCallback() {
            @Override
            public void onNext(int i) {
                jumpToMainActivity();
            }

            @Override
            public void onError(int i, String s) {
                jumpToMainActivity();
            }
        });
    }

    /**
     * Leaves only while the page is in the foreground; otherwise marks it so onResume leaves.
     */
    public void jumpToMainActivity() {
        if (!canJumpToMain) {
            canJumpToMain = true;
            return;
        }
        startIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJumpToMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJumpToMain) {
            startIntent();
        }
        // Set after the check so the first resume does not finish; a later jumpToMainActivity call
        // then finishes at once.
        canJumpToMain = true;
    }
}
