/*
 * Hosts one of three full-screen pages (weather, calendar or huangli), chosen by the "type" extra
 * that the gotoActivity helpers set. onCreate calls startIntent, which reaches showPage. showPage
 * clears the ad container and adds the chosen fragment into fl_container, at most once per
 * instance because of isShowPage. A splash-ad path (startMainApp, loadAd, jumpToMainActivity)
 * shares canJumpToMain with onPause and onResume, so that path shows the page only while the
 * activity is in the foreground.
 */
package com.velnolix.app.verynice.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.base.BaseActivity;
import com.velnolix.app.verynice.view.fragment.DwCalendarFragment;
import com.velnolix.app.verynice.view.fragment.DwHuangliFragment;
import com.velnolix.app.verynice.view.fragment.DwMainWeather40Fragment;
import com.velnolix.apps.base.BaseAdCallback;

/**
 * 用于承载天气、日历、黄历页面.
 */
public class DcWeatherFragmentActivity extends BaseActivity {
    /**
     * Values for the "type" extra. showPage adds nothing for any other value, including the
     * default 0 when the extra is absent.
     */
    public static final int TYPE_WEATHER = 1;
    public static final int TYPE_CALENDAR = 2;
    public static final int TYPE_HUANGLI = 3;

    public static void gotoActivityWeather(Activity activity) {
        DcWeatherFragmentActivity.gotoActivity(activity, TYPE_WEATHER);
    }

    public static void gotoActivityCalendar(Context activity) {
        DcWeatherFragmentActivity.gotoActivity(activity, TYPE_CALENDAR);
    }

    /**
     * Sends the date as separate year, month and day extras, which showPage copies into the
     * fragment's arguments.
     */
    public static void gotoActivityHuangli(Context activity, int y, int m, int d) {
        Intent intent = new Intent(activity, DcWeatherFragmentActivity.class);
        intent.putExtra("type", TYPE_HUANGLI);
        intent.putExtra("year", y);
        intent.putExtra("month", m);
        intent.putExtra("day", d);
        activity.startActivity(intent);
    }

    public static void gotoActivity(Context activity, int type) {
        Intent intent = new Intent(activity, DcWeatherFragmentActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    FrameLayout fl_ad_container;
    boolean isShowPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc_activity_fragment_weather);
        fullScreen(this);
        fl_ad_container = findViewById(R.id.fl_ad_container);
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startIntent();
    }

    public void showPage() {
        if (fl_ad_container != null) {
            fl_ad_container.removeAllViews();
            fl_ad_container.setVisibility(View.GONE);
        }
        // The ad container is cleared on every call, but the fragment is added only the first
        // time, so repeat calls from ad callbacks or onResume do not stack pages.
        if (isShowPage) {
            return;
        }
        isShowPage = true;
        Intent intentExtra = getIntent();
        int type = intentExtra.getIntExtra("type", 0);
        if (type == TYPE_WEATHER) {
            DwMainWeather40Fragment dwMainWeatherFragment = new DwMainWeather40Fragment();
            showFragment(R.id.fl_container, dwMainWeatherFragment);
        } else if (type == TYPE_CALENDAR) {
            DwCalendarFragment dwCalendarFragment = new DwCalendarFragment();
            showFragment(R.id.fl_container, dwCalendarFragment);
        } else if (type == TYPE_HUANGLI) {
            Bundle bundle = new Bundle();
            // A missing date extra becomes -1 in the arguments.
            bundle.putInt("year", intentExtra.getIntExtra("year", -1));
            bundle.putInt("month", intentExtra.getIntExtra("month", -1));
            bundle.putInt("day", intentExtra.getIntExtra("day", -1));
            DwHuangliFragment dwHuangliFragment = new DwHuangliFragment();
            dwHuangliFragment.setArguments(bundle);
            dwHuangliFragment.setBackBtnVisible(View.VISIBLE);
            showFragment(R.id.fl_container, dwHuangliFragment);
        }
    }

    private void startMainApp() {
        // Opens the splash ad when the config flag is set; otherwise goes straight to the page.
        if (AdConfig.instance.isIs_open_kaiping()) {
            loadAd();
        } else {
            startIntent();
        }
    }

    private void startIntent() {
        showPage();
    }

    private void showAd() {
        // After 3000 ms an interstitial is requested; the 100 ms ticks do nothing.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AppAdUtil.instance.loadInteractionAdAuto(DcWeatherFragmentActivity.this);
            }
        };
        countDownTimer.start();
    }

    private void loadAd() {
        // Both the finish and the error callbacks go to jumpToMainActivity, so a failed ad still
        // leads to the page.
        AppAdUtil.instance.loadSplashAd(this, fl_ad_container, new BaseAdCallback() {
            @Override
            public void onNext(int code) {
                jumpToMainActivity();
            }

            @Override
            public void onError(int code, String msg) {
                jumpToMainActivity();
            }
        });
    }

    public void jumpToMainActivity() {
        // A call while the flag is false only sets it and returns. For example, a callback while
        // paused sets it to true, and the next onResume sees true and shows the page.
        if (!canJumpToMain) {
            canJumpToMain = true;
            return;
        }
        startIntent();
    }

    private boolean canJumpToMain = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so a callback arriving in the background defers instead of showing the
        // page.
        canJumpToMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the page if a callback arrived while paused, then sets the flag so any later
        // foreground callback shows it at once.
        if (canJumpToMain) {
            startIntent();
        }
        canJumpToMain = true;
    }
}
