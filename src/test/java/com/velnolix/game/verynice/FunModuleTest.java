/*
 * Robolectric tests for the fun module. They launch FunMainActivity, move through its screens by
 * tapping shown text, and check the poem and poet lists, search and detail pages. Riddle, teaser
 * and proverb levels are solved by tapping a word-pick pad drawn inside one view, and progress is
 * read back as level indexes stored in SpUtils. Other tests cover gold spent on answers,
 * end-of-game toasts, text-to-speech and the three-game card.
 */
package com.velnolix.game.verynice;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnolix.app.verynice.AppStart;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.view.activity.FunGameListActivity;
import com.velnolix.game.verynice.view.activity.FunMiyuDetailActivity;
import com.velnolix.game.verynice.view.activity.FunScDetailActivity;
import com.velnolix.game.verynice.view.activity.FunScZzDetailActivity;
import com.velnolix.game.verynice.view.activity.FunShiciListActivity;
import com.velnolix.game.verynice.view.activity.FunShiciZuozheListActivity;
import com.velnolix.game.verynice.view.activity.FunWendaDetailActivity;
import com.velnolix.game.verynice.view.activity.FunYanyuDetailActivity;
import com.velnolix.game.verynice.view.widget.Fun3in1CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunModuleTest {

    /**
     * Collects the strings of all visible TextViews in the activity's window, in the order
     * AppStart.visibleTexts returns them.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : AppStart.visibleTexts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /**
     * Throws if the id is absent or the view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each string is tapped on the activity the previous tap opened, and the last activity reached
     * is returned.
     */
    private static Activity open(String... clicks) throws Exception {
        Activity activity = AppStart.launch("FunMainActivity");
        for (String click : clicks) {
            activity = AppStart.clickText(activity, click);
        }
        return activity;
    }

    // Taps each tile of the word-pick pad once to learn its character, then taps the answer's characters.
    private static void typeOnPad(Activity activity, String answer) {
        EditText input = activity.findViewById(R.id.et_input_answer);
        View engine = ((ViewGroup) activity.findViewById(R.id.fl_container_word_pick)).getChildAt(0);
        // The pad is treated as 320 dp wide with five tiles per row. If dip2px gives 320 px, then
        // cell = 64, hero = 64 * 80 / 100 = 51 and margin = 64 * 20 / 100 = 12, all in integer
        // arithmetic.
        int cell = DisplayUtil.dip2px(activity, 320) / 5;
        int hero = cell * 80 / 100, margin = cell * 20 / 100;
        Map<String, float[]> tiles = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            // Ten tile centres in two rows of five. With the numbers above, tile 6 (column 1, row
            // 1) is at 6 + 63 + 25 = 94 on both axes.
            float[] at = {margin / 2 + (i % 5) * (hero + margin) + hero / 2, margin / 2 + (i / 5) * (hero + margin) + hero / 2};
            tap(engine, at);
            // The probe tap types that tile's character into the answer field. The text keys the
            // tile's position and is then cleared, so each probe reads one character.
            tiles.put(input.getText().toString(), at);
            input.setText("");
        }
        for (int i = 0; i < answer.length(); i++) {
            // Every character of the answer must be on the pad: a missing one returns null here,
            // and tap then fails on it.
            tap(engine, tiles.get(answer.substring(i, i + 1)));
        }
        ShadowLooper.idleMainLooper();
    }

    private static void tap(View engine, float[] at) {
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent, so the pad must act on the down alone.
        engine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
    }

    @Test
    public void hubTilesOpenTheirScreens() throws Exception {
        assertTrue(open("唐诗宋词") instanceof FunShiciListActivity);
        assertTrue(open("诗词作者") instanceof FunShiciZuozheListActivity);
        assertTrue(texts(open("猜谜语")).contains("趣猜猜-猜谜语"));
        assertTrue(texts(open("脑筋急转弯")).contains("问答-脑筋急转弯"));
        assertTrue(texts(open("歇后语谚语")).contains("谚语-歇后语"));
    }

    @Test
    public void poemsAreListedSearchedReadAndLeadToTheirPoet() throws Exception {
        Activity list = open("唐诗宋词");
        assertTrue(texts(list).contains("静夜思"));
        ((EditText) list.findViewById(R.id.et_input)).setText("杜");
        list.findViewById(R.id.tv_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        List<String> found = texts(list);
        // Searching 杜 keeps poems whose author matches and drops others such as 静夜思.
        assertTrue(found.contains("清明") && found.contains("绝句"));
        assertFalse(found.contains("静夜思"));

        Activity poem = AppStart.clickText(list, "清明");
        assertTrue(poem instanceof FunScDetailActivity);
        assertTrue(text(poem, R.id.tv_content).startsWith("清明时节雨纷纷，路上行人欲断魂。\n"));
        // Taps the author name shown on the poem page to reach that poet's page.
        Activity poet = AppStart.clickText(poem, text(poem, R.id.tv_zuozhe));
        assertTrue(poet instanceof FunScZzDetailActivity);
        assertTrue(text(poet, R.id.tv_zz_info).startsWith("杜牧（803－852）"));
    }

    @Test
    public void poetsAreListedSearchedAndShowTheirPoems() throws Exception {
        Activity list = open("诗词作者");
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("李白", "杜甫")));
        ((EditText) list.findViewById(R.id.et_input)).setText("苏");
        list.findViewById(R.id.tv_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(texts(list).contains("李白"));
        Activity poet = AppStart.clickText(list, "苏轼");
        assertTrue(texts(poet).contains("题西林壁"));
        assertTrue(AppStart.clickText(poet, "题西林壁") instanceof FunScDetailActivity);
    }

    @Test
    public void riddleIsSolvedOnThePadSavedAndMovesOn() throws Exception {
        Activity detail = open("猜谜语", "麻屋子，红帐子，里面住着个白胖子。（打一食物）");
        assertTrue(detail instanceof FunMiyuDetailActivity);
        typeOnPad(detail, "生花");
        // The wrong order 生花 shows the answer-tips icon and leaves the saved level at 0.
        assertTrue(detail.findViewById(R.id.iv_answer_tips).getVisibility() == View.VISIBLE);
        assertEquals(0, SpUtils.getInt(detail, FunMiyuDetailActivity.TAG_MIYU_LEVEL_INDEX, 0));

        typeOnPad(detail, "花生");
        // The right answer saves level index 1 and opens a dialog titled with the answer. Its
        // right button moves on to the next riddle.
        assertEquals(1, SpUtils.getInt(detail, FunMiyuDetailActivity.TAG_MIYU_LEVEL_INDEX, 0));
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("花生", ((TextView) answer.findViewById(com.garmerio.widget.R.id.tv_title)).getText().toString());
        answer.findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        assertTrue(text(detail, R.id.tv_content).startsWith("千条线"));

        FunMiyuDetailActivity.gotoActivity(detail, 7);
        // Opening through gotoActivity with 7 also shows the riddle that starts 千条线.
        assertTrue(text(AppStart.follow(detail), R.id.tv_content).startsWith("千条线"));
    }

    @Test
    public void eachGameEndsWithItsToastPastTheLastQuestion() throws Exception {
        Activity hub = AppStart.launch("FunMainActivity");
        // Marks all riddles solved, so pressing next on level 30 ends the game with the toast
        // instead of opening a question.
        SpUtils.putInt(hub, FunMiyuDetailActivity.TAG_MIYU_LEVEL_INDEX, 30); // every riddle solved
        FunMiyuDetailActivity.gotoActivity(hub, 30);
        AppStart.follow(hub).findViewById(R.id.tv_btn_next).performClick(); // 下一题
        assertEquals("恭喜您，通过了", ShadowToast.getTextOfLatestToast());

        SpUtils.putInt(hub, "TAG_WENDA_LEVEL_INDEX", 30);
        // Reset so that the toast checked next can only come from this game.
        ShadowToast.reset();
        // For the teaser and proverb games, opening the level after the last shows the toast on
        // its own, without a tap on next.
        FunWendaDetailActivity.gotoActivity(hub, 31); // the grid's level after the last
        assertTrue(AppStart.follow(hub) instanceof FunWendaDetailActivity);
        assertEquals("恭喜您，通过了", ShadowToast.getTextOfLatestToast());
        SpUtils.putInt(hub, "TAG_YANYU_LEVEL_INDEX", 30);
        ShadowToast.reset();
        FunYanyuDetailActivity.gotoActivity(hub, 31);
        assertTrue(AppStart.follow(hub) instanceof FunYanyuDetailActivity);
        assertEquals("恭喜您，通过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teaserAndProverbAreSolvedOnThePad() throws Exception {
        Activity teaser = open("脑筋急转弯", "1");
        assertTrue(teaser instanceof FunWendaDetailActivity);
        typeOnPad(teaser, "水");
        assertEquals(1, SpUtils.getInt(teaser, "TAG_WENDA_LEVEL_INDEX", 0));

        Activity proverb = open("歇后语谚语", "1");
        assertTrue(proverb instanceof FunYanyuDetailActivity);
        typeOnPad(proverb, "照舅");
        assertEquals(1, SpUtils.getInt(proverb, "TAG_YANYU_LEVEL_INDEX", 0));
    }

    @Test
    public void revealingAnAnswerCostsTwentyPointsOrOffersAVideoThatGrantsNothing() throws Exception {
        Activity detail = open("猜谜语", "麻屋子，红帐子，里面住着个白胖子。（打一食物）");
        // 30 gold less the 20-point reveal leaves 10, and the revealed riddle counts as solved.
        DGAppsApplication.saveMyGold(30);
        detail.findViewById(R.id.tv_btn_look_answer).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        assertEquals(10, DGAppsApplication.getMyGold());
        assertEquals(1, SpUtils.getInt(detail, FunMiyuDetailActivity.TAG_MIYU_LEVEL_INDEX, 0));

        // The answer dialog's right button moves to the next riddle.
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick(); // 下一题
        detail.findViewById(R.id.tv_btn_look_answer).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        // With 10 gold, below the 20 a reveal costs, a dialog titled 积分不足 appears instead of the
        // answer.
        Dialog tooFew = ShadowDialog.getLatestDialog();
        assertEquals("积分不足", ((TextView) tooFew.findViewById(com.garmerio.widget.R.id.tv_title)).getText().toString());
        tooFew.findViewById(com.garmerio.widget.R.id.btn_right).performClick();
        // Its right button gives no gold and does not advance the level.
        assertEquals(10, DGAppsApplication.getMyGold());
        assertEquals(1, SpUtils.getInt(detail, FunMiyuDetailActivity.TAG_MIYU_LEVEL_INDEX, 0));
    }

    @Test
    public void speakerReadsThePoemAloud() throws Exception {
        // The speaker is a singleton, so it is destroyed here to force a new TextToSpeech for this
        // test.
        com.velnolix.app.verynice.utils.DwTtsSpeaker.getInstance().destroy(); // the speaker outlives a test
        Activity list = open("唐诗宋词");
        ViewGroup rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.iv_today_speaker2).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not start itself, so the test reports a successful init by hand.
        // The speaker speaks only after this call.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The first row is 静夜思, and its text is read in full.
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void cardOpensEachGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new Fun3in1CardView(activity).getRootView();
        int[] ids = {R.id.tv_miyu, R.id.tv_wenda, R.id.tv_yanyu};
        for (int i = 0; i < ids.length; i++) {
            // The three ids are tapped in order, and each must start FunGameListActivity with type
            // 1, 2 and 3 in turn.
            card.findViewById(ids[i]).performClick();
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(FunGameListActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i + 1, started.getIntExtra("type", 0));
        }
    }
}
