/*
 * Runs each widget of the library once inside Robolectric, the way a calling screen would, and
 * prints what each callback hands back instead of asserting it. The steps run in order on one
 * activity, with its decor view as the anchor for every popup. Popups are reached through popup(),
 * which reads the content of the most recent popup window. Dialogs are reached through
 * ShadowDialog's latest dialog. Lists are laid out with WidgetLibraryTest.layOut before their rows
 * are clicked.
 */
package com.garmerio.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.garmerio.widget.select.multipleselect.MultipleItemBean;
import com.garmerio.widget.select.multipleselect.MultipleSelectDialog;
import com.garmerio.widget.select.scrollselect.ScrollSelectPopWindow;
import com.garmerio.widget.select.treeselect.BaseTreeNode;
import com.garmerio.widget.select.treeselect.TreeNodeDemo;
import com.garmerio.widget.select.treeselect.TreeSelectPopWindow;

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

import static com.garmerio.widget.WidgetLibraryTest.layOut;

// The widget library's example: uses each control once as a caller would and prints what its callback hands back.
// Run: mvn -B test -Dtest=WidgetLibraryExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryExample {

    @Test
    public void useEachControl() {
        // setup() drives the activity through create, start and resume, so its window and decor
        // view exist before anything is anchored to them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();

        GLDialog.build(activity).setTitle("提示").setMsg("保存这条记事？")
                .setLeftButton("取消", () -> System.out.println("GLDialog: 取消"))
                .setRightButton("保存", () -> System.out.println("GLDialog: 保存")).show();
        // Clicking the right-hand button should print the line given to setRightButton.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();

        new ScrollSelectPopWindow(activity, new String[]{"不重复", "每天", "每周"}, 0,
                index -> System.out.println("ScrollSelectPopWindow: index " + index)).showPopupWindow(anchor);
        ((NumberPicker) popup(activity).findViewById(R.id.np_select)).setValue(2);
        popup(activity).findViewById(R.id.tv_right).performClick();

        new GLPopWindow(activity, Arrays.asList(new GLItemBean("拍照"), new GLItemBean("相册")),
                item -> System.out.println("GLPopWindow: " + item.getName())).showPopupWindow(anchor);
        ListView list = popup(activity).findViewById(R.id.list_pop);
        // getView(1, ...) builds the row for the second item, and clicking it hands that item's
        // bean to the callback.
        list.getAdapter().getView(1, null, list).performClick();

        MultipleSelectDialog.showSelect(activity, "天气", Arrays.asList(new MultipleItemBean("晴"), new MultipleItemBean("雨")),
                (all, selected) -> System.out.println("MultipleSelectDialog: " + ((MultipleItemBean) selected.get(0)).get_label()));
        RecyclerView ticks = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // A RecyclerView creates its child views only when it is laid out, so getChildAt(1) would
        // be null without this call.
        layOut(ticks);
        ticks.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();

        List<BaseTreeNode> districts = new ArrayList<>(Arrays.asList(new TreeNodeDemo("朝阳区", null), new TreeNodeDemo("海淀区", null)));
        new TreeSelectPopWindow(activity, new ArrayList<>(Arrays.asList(new TreeNodeDemo("北京市", districts))),
                nodes -> System.out.println("TreeSelectPopWindow: " + ((BaseTreeNode) nodes.get(0)).get_label())).showPopupWindow(anchor);
        View tree = popup(activity);
        RecyclerView body = tree.findViewById(R.id.rv_body_list);
        layOut(body);
        body.getChildAt(0).findViewById(R.id.tv_name).performClick(); // opens 北京市
        // Opening a branch changes the rows, so the list is laid out again before the new rows are
        // read.
        layOut(body);
        body.getChildAt(1).findViewById(R.id.cb_name).performClick(); // ticks 海淀区
        tree.findViewById(R.id.tv_right).performClick();

        GLProgressBar.showLoading(activity, "加载中");
        // The loading dialog is the latest dialog, so this prints whether it is on screen.
        System.out.println("GLProgressBar: showing " + ShadowDialog.getLatestDialog().isShowing());
        GLProgressBar.hideLoading();

        PickRuleView ruler = new PickRuleView(activity);
        ruler.setCallBack(value -> System.out.println("PickRuleView: " + value));
        layOut(ruler);
        ruler.setMinMax(0, 100, 50);
        long t = SystemClock.uptimeMillis();
        // A drag is a down event followed by a move; here the thumb is dragged to three quarters
        // of the ruler's width.
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, ruler.getWidth() * 3 / 4f, 10, 0));
        // Lets any work the touch posted to the main looper run before the method ends, so its
        // print can appear.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Looks the popup up again on each call, so it always returns the content of whichever popup
     * was opened last.
     */
    private static View popup(Activity activity) {
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }
}
