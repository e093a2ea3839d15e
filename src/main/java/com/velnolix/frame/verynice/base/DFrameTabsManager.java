/*
 * Keeps a map from tag to tab and adds each tab's view to a LinearLayout. It wires each tab's
 * click, and showTab, to one switch path. On a switch, the callback decides whether to go ahead.
 * If it does, the tab's fragment is shown in the container while the previously shown one is
 * hidden, and then only that tab is marked checked. The tag of the shown fragment is the one piece
 * of state kept across switches, and it is how the previous fragment is found to hide it.
 */
package com.velnolix.frame.verynice.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Fragment 选择器
 */

public class DFrameTabsManager {

    private FragmentActivity fragmentActivity;
    private FragmentManager fragmentManager;
    private int fragmentContainer;
    /**
     * Tag of the fragment shown last. It starts null, so on the first switch nothing is hidden.
     */
    private String current_tag;
    private TabClickCallBack callBack;
    private Map<String, DFTabUI> tabsMap = new HashMap<>();

    public DFrameTabsManager(FragmentActivity fragmentActivity
            , int fragmentContainer
            , TabClickCallBack callBack) {
        this.fragmentActivity = fragmentActivity;
        this.fragmentContainer = fragmentContainer;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        this.callBack = callBack;
    }

    /**
     * 显示某个Fragment，隐藏上一个
     */
    private void showFragment(DFTabUI tabUI) {
        if (tabUI == null
                || TextUtils.isEmpty(tabUI.getTabTag())) {
            return;
        }
        if (fragmentManager == null) {
            return;
        }

        // The != compares String references, so the transaction is skipped only when the tab
        // returns the same tag object that was stored last time.
        if (tabUI.getTabTag() != current_tag) {
            //  查找当前Fragment
            Fragment fragment = fragmentManager.findFragmentByTag(tabUI.getTabTag());
            // Reuses a fragment the manager already holds under this tag, such as one restored
            // after recreation. Only if there is none does it ask the tab for its fragment.
            if (fragment == null) {
                fragment = tabUI.getFragment();
                if (fragment == null) {
                    return;
                }
            }
            //  开启事务
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            //  隐藏上一个
            if (!TextUtils.isEmpty(current_tag)) {
                Fragment currentFragment = fragmentManager.findFragmentByTag(current_tag);
                if (currentFragment != null && currentFragment.isAdded()) {
                    fragmentTransaction.hide(currentFragment);
                }
            }
            //  添加并显示当前的Fragment
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                // Adding under the tab's tag is what lets findFragmentByTag locate this fragment
                // on later switches.
                fragmentTransaction.add(fragmentContainer, fragment, tabUI.getTabTag());
            }
            current_tag = tabUI.getTabTag();// 更新标签
            fragmentTransaction.commit();
        }
    }

    public void showTab(String tab) {
        if (tabsMap == null) {
            return;
        }
        // An unknown tag gives null from the map, and switchTab ignores null.
        switchTab(tabsMap.get(tab));
    }

    public void addTab(LinearLayout parent, DFTabUI tabUI) {
        if (tabUI == null
                || TextUtils.isEmpty(tabUI.getTabTag())
                || tabUI.getRootView() == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        if (tabsMap == null) {
            tabsMap = new HashMap<>();
        }

        // tab just add
        parent.addView(tabUI.getRootView());
        // A second tab with the same tag replaces the first in the map, but the first tab's view
        // stays in the parent.
        tabsMap.put(tabUI.getTabTag(), tabUI);

        // bind on click
        tabUI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(tabUI);
            }
        });
    }

    private void switchTab(DFTabUI tabUI) {
        // With a null callback, no click or showTab call ever switches anything.
        if (callBack != null
                && tabUI != null) {
            // 业务层决策是否要切换
            if (callBack.onClick(tabUI)) {
                // 这里判断下Fragment
                if (tabUI.getFragment() == null) {
                    return;
                }
                // 显示另一个Fragment，隐藏上一个显示的Fragment
                showFragment(tabUI);
                // 设置别的Checked为false
                resetOtherChecked(tabUI);
            }
        }
    }

    /**
     * 设置当前Checked为true，其余为false
     */
    private void resetOtherChecked(DFTabUI tabUI) {
        if (tabUI == null) {
            return;
        }
        // Visits every registered tab. For example, with tabs A, B and C, switching to B calls
        // onChecked(true) on B and onChecked(false) on A and C, in map order.
        Set<String> keys = tabsMap.keySet();
        DFTabUI otherTabUI;
        for (String key : keys) {
            otherTabUI = tabsMap.get(key);
            if (otherTabUI == tabUI) {
                otherTabUI.onChecked(true);
            } else {
                otherTabUI.onChecked(false);
            }
        }
    }

    /**
     * Tab Click Event
     */
    public interface TabClickCallBack {

        /**
         * Tab 点击事件回调
         *
         * @return true 执行后面，false结束不执行后面
         */
        boolean onClick(DFTabUI tabUI);
    }
}
