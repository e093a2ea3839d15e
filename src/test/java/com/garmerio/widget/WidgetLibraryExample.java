package com.garmerio.widget;

import android.app.Activity;
import android.view.View;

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

import java.util.Arrays;
import java.util.List;

// The widget library's example: opens each control in turn and prints what the user picks.
// Run: mvn -B test -Dtest=WidgetLibraryExample -Dsurefire.failIfNoSpecifiedTests=false
@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryExample {

    @Test
    public void openEachControl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();

        GLDialog.build(activity).setTitle("提示").setMsg("保存这条记事？")
                .setLeftButton("取消", () -> System.out.println("GLDialog: 取消"))
                .setRightButton("保存", () -> System.out.println("GLDialog: 保存")).show();

        new ScrollSelectPopWindow(activity, new String[]{"不重复", "每天", "每周"}, 1,
                index -> System.out.println("ScrollSelectPopWindow: " + index)).showPopupWindow(anchor);

        new GLPopWindow(activity, Arrays.asList(new GLItemBean("拍照"), new GLItemBean("相册")),
                item -> System.out.println("GLPopWindow: " + item.getName())).showPopupWindow(anchor);

        MultipleSelectDialog.showSelect(activity, "天气", Arrays.asList(new MultipleItemBean("晴"), new MultipleItemBean("雨")),
                (all, selected) -> System.out.println("MultipleSelectDialog: " + selected.size() + " selected"));

        List<BaseTreeNode> districts = Arrays.asList(new TreeNodeDemo("朝阳区", null), new TreeNodeDemo("海淀区", null));
        new TreeSelectPopWindow(activity, Arrays.asList(new TreeNodeDemo("北京市", districts)),
                nodes -> System.out.println("TreeSelectPopWindow: " + nodes.size() + " selected")).showPopupWindow(anchor);

        GLProgressBar.showLoading(activity, "加载中");
        GLProgressBar.hideLoading();

        PickRuleView ruler = new PickRuleView(activity);
        ruler.setMinMax(0, 100, 60);
        ruler.setCallBack(value -> System.out.println("PickRuleView: " + value));
        activity.setContentView(ruler);
        System.out.println("opened: GLDialog, ScrollSelectPopWindow, GLPopWindow, MultipleSelectDialog, TreeSelectPopWindow, GLProgressBar, PickRuleView");
    }
}
