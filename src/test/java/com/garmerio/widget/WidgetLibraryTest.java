/*
 * Robolectric tests that drive the widget library's dialogs, popups and views inside a bare
 * Activity, click their buttons and check what reaches the caller. Every callback under test
 * appends to the shared `picked` list, so each test ends by asserting on that list. Dialogs are
 * found through ShadowDialog.getLatestDialog() and popups through popupContent(). RecyclerView
 * rows only exist after layOut(), so the tests call it before reading children and again after any
 * click that changes the rows.
 */
package com.garmerio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerio.widget.select.multipleselect.MultipleItemBean;
import com.garmerio.widget.select.multipleselect.MultipleSelectDialog;
import com.garmerio.widget.select.scrollselect.ScrollSelectPopWindow;
import com.garmerio.widget.select.treeselect.BaseTreeNode;
import com.garmerio.widget.select.treeselect.TreeNodeDemo;
import com.garmerio.widget.select.treeselect.TreeSelectPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {
    /**
     * Rebuilt in setUp before every test, so no popup or dialog state carries over between tests.
     */
    private Activity activity;
    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so its decor view can
        // anchor popups and its window can host dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the content view of the most recently shown PopupWindow, so it must be called after
     * showPopupWindow.
     */
    View popupContent() {
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Measures at exactly 1080 px wide and at most 1920 px high, then lays out at the measured
     * height. A RecyclerView binds its rows only during layout, so getChildAt returns null before
     * this runs.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    @Test
    public void confirmDialogRunsTheClickedButtonAndCloses() {
        GLDialog.build(activity).setTitle("删除").setMsg("确定删除吗？")
                .setLeftButton("取消", () -> picked.add("left"))
                .setRightButton("确定", () -> picked.add("right")).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        // Only the right button's action runs, so the list holds "right" and not "left", and the
        // click also dismisses the dialog.
        dialog.findViewById(R.id.btn_right).performClick();
        assertEquals(Arrays.asList("right"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogWithoutTitleOrMessageShowsNothing() {
        // With neither a title nor a message set, show() opens no dialog at all, so
        // getLatestDialog() stays null.
        GLDialog.build(activity).setRightButton("确定").show();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wheelReturnsThePickedIndex() {
        String[] values = {"不重复", "每天", "每周"};
        // The wheel starts at index 0, and its callback receives the chosen index as an Integer.
        ScrollSelectPopWindow wheel = new ScrollSelectPopWindow(activity, values, 0, picked::add);
        wheel.setTitle("重复");
        wheel.showPopupWindow(activity.getWindow().getDecorView());
        View content = popupContent();
        assertEquals("重复", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        android.widget.NumberPicker picker = content.findViewById(R.id.np_select);
        assertEquals(Arrays.asList(values), Arrays.asList(picker.getDisplayedValues()));
        // Selecting index 2 picks the third entry, so confirming with the right button passes 2 to
        // the callback.
        picker.setValue(2);
        content.findViewById(R.id.tv_right).performClick();
        assertEquals(Arrays.asList(2), picked);
    }

    @Test
    public void bottomListReturnsTheTappedItem() {
        List<GLItemBean> items = Arrays.asList(new GLItemBean("拍照"), new GLItemBean("相册"));
        new GLPopWindow(activity, items, picked::add).showPopupWindow(activity.getWindow().getDecorView());
        ListView list = popupContent().findViewById(R.id.list_pop);
        // The row for position 1 is built straight from the adapter instead of through layout. The
        // row is itself the TextView and handles the click.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("相册", ((TextView) row).getText().toString());
        row.performClick();
        // The callback receives the tapped GLItemBean, which compares equal to the second item in
        // the list.
        assertEquals(Arrays.asList(items.get(1)), picked);
    }

    @Test
    public void multipleSelectReturnsTheTickedItems() {
        List<MultipleItemBean> items = Arrays.asList(new MultipleItemBean("晴"), new MultipleItemBean("雨"));
        // The callback gets both the full list and the ticked subset, and only the subset is
        // recorded.
        MultipleSelectDialog.showSelect(activity, "天气", items, (all, selected) -> picked.addAll(selected));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        layOut(list);
        CheckBox second = (CheckBox) list.getChildAt(1);
        assertEquals("雨", second.getText().toString());
        second.performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(1, picked.size());
        assertEquals("雨", ((MultipleItemBean) picked.get(0)).get_label());
        // Ticking also sets the select flag on the caller's own bean, not only on a copy.
        assertTrue(items.get(1).isSelect());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void treeSelectOpensABranchAndReturnsTheTickedLeaves() {
        List<BaseTreeNode> districts = new ArrayList<>(Arrays.asList(new TreeNodeDemo("朝阳区", null), new TreeNodeDemo("海淀区", null)));
        List<BaseTreeNode> cities = new ArrayList<>(Arrays.asList(new TreeNodeDemo("北京市", districts)));
        TreeSelectPopWindow tree = new TreeSelectPopWindow(activity, cities, picked::addAll);
        tree.setTitle("城市");
        tree.showPopupWindow(activity.getWindow().getDecorView());
        View content = popupContent();
        assertEquals("城市", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView body = content.findViewById(R.id.rv_body_list);
        layOut(body);
        // Clicking the branch's name opens it. After the second layout the list shows that
        // branch's children, so row 1 is the second district.
        body.getChildAt(0).findViewById(R.id.tv_name).performClick();
        layOut(body);
        assertEquals("海淀区", ((TextView) body.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // Ticks the district's checkbox. Confirming then returns only the ticked leaves, so
        // exactly one node comes back.
        body.getChildAt(1).findViewById(R.id.cb_name).performClick();
        content.findViewById(R.id.tv_right).performClick();
        assertEquals(1, picked.size());
        assertEquals("海淀区", ((BaseTreeNode) picked.get(0)).get_label());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        GLProgressBar.showLoading(activity, "加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.id_tv_loading_dialog_text)).getText().toString());
        // hideLoading is static and needs no handle, so it dismisses the same dialog that
        // showLoading opened.
        GLProgressBar.hideLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rulerReportsTheValueUnderTheThumb() {
        PickRuleView ruler = new PickRuleView(activity);
        ruler.setCallBack(picked::add);
        layOut(ruler);
        // Called after layOut so the ruler's width is known. The range is 0 to 100, starting at
        // 50.
        ruler.setMinMax(0, 100, 50);
        // A point 15 dp inside the right edge. The test expects dragging the thumb there to report
        // the maximum, 100.
        float right = ruler.getWidth() - ruler.dp2px(15);
        long t = SystemClock.uptimeMillis();
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, right, 10, 0));
        // The value is delivered after the move, so the main looper is idled before the list is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(100), picked);
    }
}
