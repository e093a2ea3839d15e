/*
 * Drives the almanac, the today page and their search screens from the real launcher, and compares
 * what is shown with today's date. The almanac data covers a fixed span, so forward() chooses the
 * direction of each day step so that it stays inside the data. type() sets the search text and
 * lets one frame lay out the results, and texts() then reads the visible strings. The oneDay rule
 * keeps "today" in the test and in the app on the same day.
 */
package com.velnolix.app.verynice.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.activity.DcDreamsSearchActivity;
import com.velnolix.app.verynice.view.activity.DcHdxQianSearchActivity;
import com.velnolix.app.verynice.view.activity.DcHlsyDetailActivity;
import com.velnolix.app.verynice.view.activity.DcHuangliDetailActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlmanacTest {
    @org.junit.Rule
    public final org.junit.rules.ExternalResource oneDay = AppStart.oneDay();


    /**
     * Returns the strings of the visible, non-empty TextViews under the decor view, in view-tree
     * order.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : AppStart.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
     * absent.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the same activity so that a call can be nested inside clickText.
     */
    private static Activity type(Activity activity, String word) throws Exception {
        ((TextView) activity.findViewById(R.id.et_search)).setText(word);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next frame lays the list out
        return activity;
    }

    /**
     * Starts the activity directly with an explicit intent, without going through the launcher.
     */
    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    @Test
    public void almanacTabShowsTodayAndStepsDays() throws Exception {
        Activity main = AppStart.clickText(AppStart.launch("MainActivity"), "黄历");
        // Read once, so every date expected below is counted from the same day.
        DateTime today = new DateTime();
        assertEquals(today.toString("yyyy年MM月dd日"), text(main, R.id.tv_date));
        assertFalse(text(main, R.id.tv_lunar_yi).isEmpty());
        // One step and one step back should return to today's date.
        main.findViewById(forward() ? R.id.iv_right : R.id.iv_left).performClick();
        assertEquals(today.plusDays(forward() ? 1 : -1).toString("yyyy年MM月dd日"), text(main, R.id.tv_date));
        main.findViewById(forward() ? R.id.iv_left : R.id.iv_right).performClick();
        assertEquals(today.toString("yyyy年MM月dd日"), text(main, R.id.tv_date));
    }

    // the almanac holds 2026–2027: a step from today goes toward the middle, so it stays in the data
    static boolean forward() {
        return new DateTime().getYear() < 2027;
    }

    @Test
    public void todayCardsOpenTheDayDetailWhichStepsDays() throws Exception {
        Activity main = AppStart.clickText(AppStart.launch("MainActivity"), "今天");
        assertTrue(texts(main).contains("今日宜忌"));
        Activity detail = AppStart.clickText(main, "今日宜忌");
        assertTrue(detail instanceof DcHuangliDetailActivity);
        String lunarToday = text(detail, R.id.tv_lunar_date);
        String yiToday = text(detail, R.id.tv_lunar_yi);
        // A step and a step back should restore today's good-for list.
        detail.findViewById(forward() ? R.id.iv_right : R.id.iv_left).performClick();
        detail.findViewById(forward() ? R.id.iv_left : R.id.iv_right).performClick();
        assertEquals(yiToday, text(detail, R.id.tv_lunar_yi));
        // A single step should change the lunar date.
        detail.findViewById(forward() ? R.id.iv_right : R.id.iv_left).performClick();
        assertFalse(lunarToday.equals(text(detail, R.id.tv_lunar_date)));
    }

    @Test
    public void yiJiSearchListsTheDaysGoodForAWord() throws Exception {
        Activity almanac = AppStart.clickText(AppStart.launch("MainActivity"), "黄历");
        String word = text(almanac, R.id.tv_lunar_yi).split(" ")[0]; // good today, so some day from today on lists it
        Activity search = AppStart.clickText(almanac, "宜忌查询");
        // Before any word is typed, the words to pick from are shown.
        assertTrue(texts(search).contains("嫁娶"));
        type(search, word);
        List<String> days = texts(search);
        assertFalse(days.contains(word.equals("开市") ? "嫁娶" : "开市")); // the words to pick are hidden; the one searched shows in the rows
        // The last visible text is expected to be a zero-padded date on or after today; string
        // comparison of yyyy-MM-dd orders dates correctly.
        String first = days.get(days.size() - 1);
        assertTrue(first, first.matches("\\d{4}-\\d{2}-\\d{2}") && first.compareTo(new DateTime().toString("yyyy-MM-dd")) >= 0);
        // The text just before that date is expected to be its row's good-for list, which contains
        // the word searched.
        assertTrue(days.get(days.size() - 2).contains(word));
        type(search, "");
        // Clearing the search shows the history section again.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        // Retypes the word so that the rows come back, then opens the day found.
        Activity detail = AppStart.clickText(type(search, word), first);
        assertTrue(detail instanceof DcHuangliDetailActivity);
        assertTrue(text(detail, R.id.tv_lunar_yi).contains(word));
    }

    @Test
    public void termSearchListsAllOrMatchesAndExplains() throws Exception {
        Activity search = AppStart.clickText(AppStart.clickText(AppStart.launch("MainActivity"), "黄历"), "黄历术语");
        // Typing this word is expected to list every term.
        assertTrue(texts(type(search, "全部")).contains("入宅"));
        // A term can be found through a word in its explanation, not only through its name.
        Activity detail = AppStart.clickText(type(search, "聘礼"), "纳采");
        assertTrue(detail instanceof DcHlsyDetailActivity);
        assertEquals("男方向女方送聘礼。", text(detail, R.id.tv_content));
        // Each of these characters must match at least one term.
        for (String hot : "天 地 日 月 星 金 木 水 火 土 东 西 南 北".split(" ")) {
            AppStart.clickText(type(search, ""), hot);
            // The click changes the search text, so another frame is needed before the results are
            // counted.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(hot, ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.recycle_search)).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void dreamSearchFromTheTodayPageExplainsADream() throws Exception {
        Activity search = AppStart.clickText(AppStart.clickText(AppStart.launch("MainActivity"), "今天"), "周公解梦");
        assertTrue(search instanceof DcDreamsSearchActivity);
        assertTrue(texts(type(search, "全部")).contains("梦见蛇"));
        Activity detail = AppStart.clickText(type(search, "彩虹"), "梦见彩虹");
        assertTrue(text(detail, R.id.tv_content).startsWith("梦见彩虹，预示困难即将过去"));
    }

    @Test
    public void fortuneStickIsDrawnOnceADay() {
        DcHdxQianSearchActivity first = start(DcHdxQianSearchActivity.class);
        // The detail stays hidden until a stick has been drawn.
        assertEquals(View.GONE, first.findViewById(R.id.sc_chouqian_detail).getVisibility());
        first.findViewById(R.id.btn_start).performClick();
        String stick = text(first, R.id.tv_qian_num);
        // The stick number is expected to be written in Chinese numerals inside the 第…签 pattern.
        assertTrue(stick, stick.matches("第[一二三四五六七八九十百]+签"));
        assertFalse(text(first, R.id.tv_qianci).isEmpty());

        // A second start on the same day should show the detail at once, with the stick already
        // drawn.
        DcHdxQianSearchActivity again = start(DcHdxQianSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.sc_chouqian_detail).getVisibility());
        assertEquals(stick, text(again, R.id.tv_qian_num));
    }
}
