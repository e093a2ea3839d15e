/*
 * Robolectric tests cover locating the city, the location-permission flow, a home-screen weather
 * widget, the oil price page and going back inside the web page. start() fixes a preset city ID
 * and name. It also puts a comma-separated location into the "amap.location" system property,
 * which the location lookup answers from. Clearing that property makes the lookup fail, and stop()
 * clears it together with the server. Tests that need location either grant the permission on the
 * shadow application or deliver the permission result themselves. settle() waits out the
 * asynchronous lookups and server replies.
 */
package com.velnolix.app.verynice.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.service.LocationService;
import com.velnolix.app.verynice.service.desktopwidget.WeatherWidgetProvider13;
import com.velnolix.app.verynice.service.desktopwidget.WeatherWidgetProviderBase;
import com.velnolix.app.verynice.service.desktopwidget.WeatherWidgetService;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.view.activity.DwWebActivity;
import com.velnolix.app.verynice.view.activity.MainActivity;
import com.velnolix.app.verynice.view.activity.TodayOilPriceActivity;
import com.velnolix.stub.StandInServer;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.velnolix.app.verynice.view.AlmanacTest.text;
import static com.velnolix.app.verynice.view.AlmanacTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LocationWidgetsTest {
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();

    /**
     * One array serves both for granting the permission and for the arguments to
     * onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        ContentUtil.NOW_CITY_ID = "101010100";
        ContentUtil.NOW_CITY_NAME = "北京";
        System.setProperty("amap.location", "北京市,北京市,朝阳区,110105");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("amap.location");
    }

    /**
     * Forty rounds of a 10 ms sleep and 20 ms of looper time come to about 400 ms real and 800 ms
     * looper time. That is longer than the calendar tests wait, to cover location and weather
     * replies.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void clickDialogRight() {
        // Presses the right-hand button of the newest dialog, then idles the looper so whatever
        // that click posts has run.
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withLocationAllowedTheStartLocatesTheCityAndShowsItsWeather() throws Exception {
        // The permission is granted before launch, so startup starts LocationService; it must be
        // the first service started.
        shadowOf(app).grantPermissions(LOCATION);
        Activity main = AppStart.launch("MainActivity");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());

        AppStart.clickText(main, "天气");
        settle();
        // Opening the weather tab and settling replaces the preset city ID with the located one
        // and shows the located district.
        assertEquals("101010300", ContentUtil.NOW_CITY_ID);
        assertTrue(texts(main).contains("朝阳"));

        // Resets to the preset ID and runs the service from the same intent on its own; it must
        // locate the same city again.
        ContentUtil.NOW_CITY_ID = "101010100";
        Robolectric.buildService(LocationService.class, service).create();
        settle();
        assertEquals("101010300", ContentUtil.NOW_CITY_ID);

        System.clearProperty("amap.location"); // the stand-in reports an error: the city stays
        // With the lookup failing, the locate button leaves the last located city in place.
        main.findViewById(R.id.iv_loc).performClick();
        settle();
        assertEquals("101010300", ContentUtil.NOW_CITY_ID);
    }

    @Test
    public void theLocateButtonAsksForThePermissionAndLocatesOnceGranted() throws Exception {
        Activity main = AppStart.clickText(AppStart.launch("MainActivity"), "天气");
        settle();
        // Without the permission, the locate button first shows a dialog; its right button asks
        // for the permission with request code 10.
        main.findViewById(R.id.iv_loc).performClick();
        clickDialogRight(); // 开启
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);

        // A denial brings up a second dialog, whose right button opens this app's details page in
        // system settings.
        main.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        clickDialogRight(); // 设置
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(LOCATION);
        // Once the permission is granted and the result is delivered under the same code 10, the
        // lookup runs and sets the located city.
        main.onRequestPermissionsResult(10, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals("101010300", ContentUtil.NOW_CITY_ID);
    }

    @Test
    public void aDesktopWidgetShowsDateLunarDayAndWeatherAndOpensTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Creates the widget through the shadow AppWidgetManager with WeatherWidgetProvider13 and
        // its layout, then reads the views it produced.
        int id = shadowOf(manager).createWidget(WeatherWidgetProvider13.class, R.layout.weather_appwidget13);
        View widget = shadowOf(manager).getViewFor(id);
        DateTime now = new DateTime();
        // The date is zero-padded by %02d, so the 7th of March reads "03月07日"; the lunar line only
        // has to be non-empty.
        assertEquals(String.format("%02d月%02d日", now.getMonthOfYear(), now.getDayOfMonth()),
                ((TextView) widget.findViewById(R.id.tv_calendar)).getText().toString());
        assertFalse(((TextView) widget.findViewById(R.id.tv_lunar)).getText().toString().isEmpty());

        // Creating the widget started WeatherWidgetService; the test runs it from that intent, and
        // after settle the weather text ends in ℃.
        Intent service = shadowOf(app).getNextStartedService();
        ServiceController<WeatherWidgetService> running = Robolectric.buildService(WeatherWidgetService.class, service).create().startCommand(0, 1);
        settle();
        assertTrue(((TextView) widget.findViewById(R.id.tv_weather)).getText().toString().endsWith("℃"));

        ((TextView) widget.findViewById(R.id.tv_week)).setText("");
        // The week text is blanked first, so only the refresh broadcast, sent to this package
        // alone, can fill it again.
        app.sendBroadcast(new Intent(WeatherWidgetProviderBase.BT_REFRESH_ACTION).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertFalse(((TextView) widget.findViewById(R.id.tv_week)).getText().toString().isEmpty());

        // A click on the widget's main layout starts MainActivity; the service is destroyed at the
        // end.
        widget.findViewById(R.id.widget_main_layout).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        running.destroy();
    }

    @Test
    public void theTodayPageOpensTheOilPrices() throws Exception {
        Activity oil = AppStart.clickText(AppStart.clickText(AppStart.launch("MainActivity"), "今天"), "今日油价");
        assertTrue(oil instanceof TodayOilPriceActivity);
        settle();
        // The list header reads "地区", and more than 30 price rows must come back from the server.
        assertEquals("地区", text(oil, R.id.tv_item_city));
        assertTrue(((RecyclerView) oil.findViewById(R.id.recycle_control)).getAdapter().getItemCount() > 30);
    }

    @Test
    public void backGoesBackInThePageBeforeClosing() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        // DwWebActivity takes its page address from the "web_url" extra.
        main.startActivity(new Intent(main, DwWebActivity.class).putExtra("web_url", "http://tq.360.cn/"));
        Activity web = AppStart.follow(main);
        WebView page = findWebView(web.getWindow().getDecorView());
        shadowOf(page).pushEntryToHistory("http://tq.360.cn/"); // a link followed in the page
        shadowOf(page).pushEntryToHistory("http://weather.sohu.com/");
        // With two history entries the page can go back, so the back key must call goBack once and
        // leave the activity running.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
    }

    /**
     * A depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
