/*
 * Robolectric tests that drive the app's weather screens end to end. Each test seeds the current
 * city in the static ContentUtil fields and the kept cities in SpUtils, then launches MainActivity
 * through AppStart. It taps views, follows the activity each tap starts and lets the main looper
 * run before checking what is on screen. A StandInServer runs for the length of each test. The
 * helpers find a shown view by id, click its nearest clickable ancestor and read the city id of
 * every weather page that is currently added.
 */
package com.velnolix.app.verynice.view;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.bean.CityBean;
import com.velnolix.app.verynice.bean.CityBeanList;
import com.velnolix.app.verynice.utils.ContentUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.activity.ControlCityActivity;
import com.velnolix.app.verynice.view.activity.DcWeatherFragmentActivity;
import com.velnolix.app.verynice.view.activity.DwDetailAirActivity;
import com.velnolix.app.verynice.view.activity.DwDetailWarningActivity;
import com.velnolix.app.verynice.view.activity.DwDetailWeatherActivity;
import com.velnolix.app.verynice.view.activity.DwDetailWeatherNowActivity;
import com.velnolix.app.verynice.view.activity.DwWebActivity;
import com.velnolix.app.verynice.view.activity.SearchActivity;
import com.velnolix.app.verynice.view.fragment.DwMainWeatherFragment;
import com.velnolix.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.velnolix.app.verynice.view.AlmanacTest.text;
import static com.velnolix.app.verynice.view.AlmanacTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen: a weather page is long
public class WeatherPagesTest {
    /**
     * Created fresh in start and stopped in stop, so no server outlives a test.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // Every test starts with 北京 as the current city. Tests that need another city, or none,
        // overwrite these static fields after this runs.
        ContentUtil.NOW_CITY_ID = "101010100";
        ContentUtil.NOW_CITY_NAME = "北京";
    }

    @After
    public void stop() {
        server.stop();
        // Clears the switch set in detailsOfNowADayTheAirAndTheWarnings so that a later test does
        // not inherit that warning.
        System.clearProperty("stand-in.warning");
    }

    /**
     * Gives other threads real time to post their results, then runs what reached the main looper.
     * It does this in 40 rounds of a 10 ms sleep followed by running main-looper work due within
     * 20 ms, so each call costs about 400 ms of wall time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static Activity weatherTab() throws Exception {
        // Each call launches a new MainActivity, so a test can call this several times to return
        // to a fresh weather tab.
        Activity main = AppStart.clickText(AppStart.launch("MainActivity"), "天气");
        settle();
        return main;
    }

    /**
     * Depth-first search that returns the first view with this id that is currently shown; views
     * with the id that are not shown are passed over. It returns null when nothing matches, and
     * callers cast or dereference the result directly, so a missing view fails the test with an
     * exception.
     */
    private static View shownWith(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownWith(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity click(Activity activity, int id) throws Exception {
        View target = shownWith(activity.getWindow().getDecorView(), id);
        // The id may name an icon or label inside a clickable card, so the loop climbs parents
        // until it reaches a view that takes clicks; if the view itself is clickable, no step is
        // taken.
        while (!target.isClickable()) {
            target = (View) target.getParent(); // the card that holds it
        }
        target.performClick();
        // Returns the activity that the click started, as resolved by AppStart.follow, after the
        // looper has settled.
        Activity next = AppStart.follow(activity);
        settle();
        return next;
    }

    /**
     * Arguments alternate between city id and city name: keep("101020100", "上海") stores one
     * CityBean. An odd number of arguments overruns the array on the last id. The list is saved
     * under the key cityBean, the same key the city-manager test reads back.
     */
    private static void keep(String... idsAndNames) {
        CityBeanList kept = new CityBeanList();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            CityBean city = new CityBean();
            city.setCityId(idsAndNames[i]);
            city.setCityName(idsAndNames[i + 1]);
            kept.getCityBeans().add(city);
        }
        SpUtils.saveBean(RuntimeEnvironment.getApplication(), "cityBean", kept);
    }

    // the cities of the pages the 天气 tab holds, sorted
    private static List<String> pageCities(FragmentActivity main) {
        List<String> ids = new ArrayList<>();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof DwMainWeatherFragment) {
                List<Fragment> pages = tab.getChildFragmentManager().getFragments();
                // A null fragment list counts as empty, and null or not-added entries are skipped,
                // so only live pages are reported.
                for (Fragment page : pages == null ? Collections.<Fragment>emptyList() : pages) {
                    if (page != null && page.isAdded()) {
                        // Each page carries its city in the PARAM_CITY_ID argument.
                        ids.add(page.getArguments().getString("PARAM_CITY_ID"));
                    }
                }
            }
        }
        // Sorting makes the comparison independent of page order.
        Collections.sort(ids);
        return ids;
    }

    // back on the launcher after another screen closed
    private static void resume(Activity main) throws InterruptedException {
        // Pausing and then resuming the same activity runs its resume path as if another screen
        // had just closed over it.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        settle();
    }

    @Test
    public void afterTheCitiesChangeEachCityHasOnePageOfItsOwnAndPanelsShowOnce() throws Exception {
        keep("101280101", "广州", "101270101", "成都", "101010100", "北京", "101280601", "深圳"); // 北京 is the current city too
        Activity main = weatherTab();
        ViewPager pager = (ViewPager) shownWith(main.getWindow().getDecorView(), R.id.view_pager);
        // Four kept cities give four pages even though 北京 is also the current city, so the current
        // city gets no second page.
        assertEquals(4, pager.getAdapter().getCount());
        // Opens the city manager through the add-city button and taps the first 删除 found there.
        // The activity that clickText returns is not used.
        AppStart.clickText(click(main, R.id.iv_add_city), "删除"); // 广州
        resume(main);
        pager = (ViewPager) shownWith(main.getWindow().getDecorView(), R.id.view_pager);
        // With ViewPager's default offscreen limit of one, moving to page 2 drops page 0 and
        // moving back rebuilds it. A duplicated page or a panel added twice would show up in the
        // checks below.
        pager.setCurrentItem(2);
        settle();
        pager.setCurrentItem(0);
        settle();
        assertEquals(Arrays.asList("101010100", "101270101", "101280601"), pageCities((FragmentActivity) main));
        // Exactly one child in the today panel means the rebuilt page did not add its detail view
        // a second time.
        assertEquals(1, ((ViewGroup) shownWith(main.getWindow().getDecorView(), R.id.layout_today_detail)).getChildCount());
        View chart = shownWith(main.getWindow().getDecorView(), R.id.hourly);
        // A zero width or height would mean the hourly chart was never laid out on the rebuilt
        // page.
        assertTrue(chart.getWidth() > 0 && chart.getHeight() > 0);
    }

    @Test
    public void aCityPickedInTheFirstRunSearchGetsItsPage() throws Exception {
        ContentUtil.NOW_CITY_ID = "";
        ContentUtil.NOW_CITY_NAME = "";
        Activity main = weatherTab();
        // The latest dialog is the one the weather tab raises when no current city is set; its
        // right button leads to the search screen.
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick(); // 去设置
        Activity search = AppStart.follow(main);
        ((TextView) search.findViewById(R.id.et_search)).setText("西安");
        // Setting the text starts the search, and settle gives the results time to arrive before
        // one is clicked.
        settle();
        AppStart.clickText(search, search.findViewById(R.id.recycle_search), "西安");
        resume(main);
        // The picked city is the only page, so no page is made for the empty current city.
        assertEquals(Arrays.asList("101110101"), pageCities((FragmentActivity) main));
    }

    @Test
    public void weatherTabHasAPageForTheCurrentAndEachKeptCity() throws Exception {
        keep("101020100", "上海");
        Activity main = weatherTab();
        ViewPager pager = (ViewPager) shownWith(main.getWindow().getDecorView(), R.id.view_pager);
        // One page for the current city 北京 plus one for the kept 上海.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(texts(main).contains("北京"));
        // No assertion is needed: parseInt throws, and fails the test, unless today's temperature
        // is shown as a plain integer.
        Integer.parseInt(((TextView) shownWith(main.getWindow().getDecorView(), R.id.tv_today_tmp)).getText().toString());
        assertTrue(texts(main).contains("15日天气预报"));
        pager.setCurrentItem(1);
        settle();
        assertTrue(texts(main).contains("上海"));
    }

    @Test
    public void fortyDayPageFillsItsGrid() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        DcWeatherFragmentActivity.gotoActivityWeather(main);
        Activity page = AppStart.follow(main);
        settle();
        GridView grid = (GridView) shownWith(page.getWindow().getDecorView(), R.id.rv_forecast);
        assertTrue(grid.getAdapter().getCount() >= 40);
        // Every item having a child view relies on the tall screen from the class's Config.
        assertEquals(grid.getAdapter().getCount(), grid.getChildCount()); // every day is laid out
        assertFalse(((TextView) shownWith(page.getWindow().getDecorView(), R.id.tv_air_num)).getText().toString().isEmpty());
    }

    @Test
    public void detailsOfNowADayTheAirAndTheWarnings() throws Exception {
        ContentUtil.NOW_CITY_ID = "101250101"; // a city no other test fetches: the loaders keep the weather a while
        ContentUtil.NOW_CITY_NAME = "长沙";
        System.setProperty("stand-in.warning", "101250101"); // 长沙 has a warning today
        // The loaders cache weather per city, so this test uses its own city to make the warning
        // property take effect.
        Activity air = click(weatherTab(), R.id.rv_air);
        assertTrue(air instanceof DwDetailAirActivity);
        assertFalse(text(air, R.id.tv_air_num).isEmpty());

        Activity warnings = click(weatherTab(), R.id.tv_today_alarm);
        assertTrue(warnings instanceof DwDetailWarningActivity);

        Activity main = weatherTab();
        // On the weather tab rv_forecast is a RecyclerView, while the forty-day page holds a
        // GridView with the same id name.
        RecyclerView days = (RecyclerView) shownWith(main.getWindow().getDecorView(), R.id.rv_forecast);
        // Index 1 is the second day row. A tap on it must open that day's detail screen.
        days.getChildAt(1).performClick();
        Activity day = AppStart.follow(main);
        assertTrue(day instanceof DwDetailWeatherActivity);

        // The 今天 tab of another fresh MainActivity holds the current-conditions view that opens
        // the now-detail screen.
        Activity today = AppStart.clickText(AppStart.launch("MainActivity"), "今天");
        settle();
        Activity now = click(today, R.id.tv_temp_now);
        assertTrue(now instanceof DwDetailWeatherNowActivity);
    }

    @Test
    public void citySearchAddsACityToTheKeptOnesWhichCanBeRemoved() throws Exception {
        Activity main = AppStart.launch("MainActivity");
        main.startActivity(new android.content.Intent(main, ControlCityActivity.class));
        Activity manage = AppStart.follow(main);
        Activity search = AppStart.clickText(manage, "添加");
        assertTrue(search instanceof SearchActivity);
        ((TextView) search.findViewById(R.id.et_search)).setText("火星");
        settle();
        // A name with no match leaves the result list empty instead of failing.
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycle_search)).getAdapter().getItemCount());
        ((TextView) search.findViewById(R.id.et_search)).setText("杭州");
        settle();
        AppStart.clickText(search, search.findViewById(R.id.recycle_search), "杭州");
        // Picking a search result also makes that city the current city.
        assertEquals("101210101", ContentUtil.NOW_CITY_ID);
        // Hands the search screen's result code to manage's onActivityResult directly, so the
        // manager reloads its list.
        shadowOf(manage).receiveResult(new android.content.Intent(manage, SearchActivity.class), shadowOf(search).getResultCode(), null);
        assertTrue(texts(manage).contains("杭州"));
        AppStart.clickText(manage, "删除");
        assertFalse(texts(manage).contains("杭州"));
        // Opening search again and backing out must add nothing. After its result is delivered,
        // the saved list is empty again, because 杭州 was already deleted.
        Activity back = AppStart.clickText(manage, "添加");
        back.onBackPressed();
        shadowOf(manage).receiveResult(new android.content.Intent(manage, SearchActivity.class), shadowOf(back).getResultCode(), null);
        assertTrue(SpUtils.getBean(manage, "cityBean", CityBeanList.class).getCityBeans().isEmpty());
    }

    @Test
    public void theSourceLinkOpensTheSourcesPage() throws Exception {
        Activity web = AppStart.clickText(weatherTab(), "数据来源");
        assertTrue(web instanceof DwWebActivity);
        assertEquals("http://tq.360.cn/", web.getIntent().getStringExtra("web_url"));
    }
}
