/*
 * Tests the app's start and its shared services: launching through AppStart with its tabs, the
 * splash ad path with ads on, preferences, the log switch and the remote config that sets the ad
 * switches. AdConfig.instance and the DAO session are process-wide singletons that outlive a test.
 * For that reason the ad flags are reset after every test, and the first test clears the stored
 * notes first. The oneDay rule keeps date-dependent texts on one day.
 */
package com.velnolix.app.verynice;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.util.DaSpUtils;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.activity.MainActivity;
import com.velnolix.app.verynice.view.activity.PageLoadActivity;
import com.velnolix.apps.base.BaseAdCallback;
import com.velnolix.log.DddLog;
import com.velnolix.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();


    @After
    public void adsOff() {
        // The splash test turns both flags on, and other tests would otherwise start with ads
        // enabled.
        AdConfig.instance.setOpenAd(false);
        AdConfig.instance.setIs_open_kaiping(false);
    }

    /**
     * Collects the strings of the visible, non-empty TextViews under the decor view.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : AppStart.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void appStartsOnItsTabsAndSwitchesPages() throws Exception {
        com.velnolix.app.verynice.dwdao.DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().deleteAll(); // the DAO session outlives a test
        Activity activity = AppStart.launch("MainActivity");
        assertTrue(activity instanceof MainActivity);
        assertNotNull(MyAppsApplication.getContext());
        List<String> texts = texts(activity);
        // The empty-notes text is expected only because the notes were deleted above; the message
        // lists every text so a failure shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("日历", "天气", "黄历", "今天", "短信", "通话", "这一天没有记事")));

        // Switching tabs happens inside the same activity, so the returned activity is not needed.
        AppStart.clickText(activity, "通话");
        assertTrue(texts(activity).contains("提醒"));
        assertFalse(texts(activity).contains("这一天没有记事"));

        // Index 2 is selected through the static call rather than by a click, and the looper is
        // then idled so that the switch takes effect.
        MyAppsApplication.switchTabs(2);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(activity).contains("宜忌查询"));
    }

    @Test
    public void splashWithAdsOnFallsThroughTheNoAdStandInAndMovesOn() {
        AdConfig.instance.setOpenAd(true);
        AdConfig.instance.setIs_open_kaiping(true);
        final List<String> errors = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppAdUtil.instance.loadSplashAd(activity, new FrameLayout(activity), new BaseAdCallback() {
            @Override
            public void onNext(int count) {
                errors.add("next");
            }

            @Override
            public void onError(int errorId, String errorMsg) {
                errors.add(errorMsg);
            }
        });
        // With ads on, the test expects exactly one error callback carrying this message and no
        // onNext call.
        assertEquals(Arrays.asList("---topon spalsh onNoAdError"), errors);

        ActivityController<PageLoadActivity> splash = Robolectric.buildActivity(PageLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PageLoadActivity.class)).setup();
        // The splash activity is expected to finish itself during setup with ads on, handing over
        // to the next screen.
        assertTrue(splash.get().isFinishing());
    }

    /**
     * A plain bean with package fields, used to check that an object written by one preferences
     * helper is read back by both.
     */
    public static class Saved {
        String city;
        int days;
    }

    @Test
    public void preferencesKeepValuesAndBeans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpUtils.putInt(activity, "my_gold", 12);
        SpUtils.putIntList(activity, "ids", Arrays.asList(3, 5));
        Saved saved = new Saved();
        saved.city = "北京";
        saved.days = 40;
        DaSpUtils.saveBean(activity, "bean", saved);

        // Reading through the application context, rather than through the activity that wrote the
        // values, shows the values are stored app-wide.
        android.content.Context other = RuntimeEnvironment.getApplication();
        assertEquals(12, SpUtils.getInt(other, "my_gold", 0));
        assertEquals(Arrays.asList(3, 5), SpUtils.getIntList(other, "ids"));
        // A key that was never written is expected to give an empty list, not null.
        assertTrue(SpUtils.getIntList(other, "none").isEmpty());
        Saved read = SpUtils.getBean(other, "bean", Saved.class);
        assertEquals("北京", read.city);
        assertEquals(40, DaSpUtils.getBean(other, "bean", Saved.class).days);
    }

    @Test
    public void logObeysConfigAllowLog() {
        // Clears the logs of earlier tests so that the emptiness check below counts only this
        // test's output.
        ShadowLog.clear();
        DddLog.getLogConfig().configAllowLog(false);
        DddLog.e("hidden");
        assertTrue(ShadowLog.getLogs().isEmpty());
        DddLog.getLogConfig().configAllowLog(true);
        DddLog.e("tag", "shown");
        assertEquals("shown", ShadowLog.getLogsForTag("tag").get(0).msg);
    }

    @Test
    public void appConfigFillsTheAdSwitches() throws Exception {
        // Turned off first, so that only the config answer can turn it back on.
        AdConfig.instance.setIs_open_qiandao(false);
        AppCheckConfigUtil.instance.isCheckSuccess = false; // it asks once a run
        StandInServer server = StandInServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCheckConfigUtil.instance.checkAdOpen(activity, "真好APP", "");
        // Polls for up to about five seconds, idling the main looper so that the config callback
        // can run on it.
        for (int i = 0; i < 500 && !AdConfig.instance.isIs_open_qiandao(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AdConfig.instance.isIs_open_qiandao());
        assertFalse(AdConfig.instance.isOpenAd());
        // The background restart time is expected to come from the config answer as 120.
        assertEquals(120, AdConfig.restartAppBackgroundTime);
        server.stop();
    }
}
