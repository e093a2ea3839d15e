/*
 * Keeps a row of TabUI views in step with fragments in one container. addTab puts each tab view in
 * a LinearLayout and stores it by tag. A click, or showTab with a tag, goes through switchTab,
 * which asks the TabClickCallBack whether to switch. If it may switch, showFragment swaps the
 * visible fragment and resetOtherChecked marks only the chosen tab as checked.
 */
package com.velnolix.app.verynice.view.base.frame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FrameTabsManager {
    private FragmentManager fragmentManager;
    private FragmentActivity fragmentActivity;
    private int fragmentContainer;
    private String current_tag;
    private Map<String,TabUI> tabsMap = new HashMap<>();
    private TabClickCallBack callBack;


    public FrameTabsManager(FragmentActivity fragmentActivity,int container, TabClickCallBack callBack) {
        this.fragmentActivity = fragmentActivity;
        this.fragmentContainer = container;
        this.callBack = callBack;
        fragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    private void showFragment(TabUI tab){
        if(tab == null || TextUtils.isEmpty(tab.getTabTag())){
            return;
        }
        if(fragmentManager == null){
            return;
        }
        if(tab.getTabTag() == current_tag){
            return;
        }

        // The FragmentManager is searched before the tab's own fragment. An instance already added
        // under this tag, such as one restored by the system, is then reused instead of being
        // added a second time.
        Fragment fragment = null;
        //如果已有实例，直接显示
        fragment = fragmentManager.findFragmentByTag(tab.getTabTag());
        //如果没有找到实例，从tab中获取
        if(fragment == null){
            fragment = tab.getFragment();
        }
        if(fragment == null){
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if(!TextUtils.isEmpty(current_tag)){
            Fragment currentFragment = fragmentManager.findFragmentByTag(current_tag);
            if(currentFragment != null && currentFragment.isAdded()){
                ft.hide(currentFragment);
            }
        }
        if(fragment.isAdded()){
            ft.show(fragment);
        }else{
            // Adding under the tab tag lets the lookup above, and the hide step on the next
            // switch, find this fragment.
            ft.add(fragmentContainer,fragment,tab.getTabTag());
        }
        // commit schedules the transaction rather than running it at once, so current_tag already
        // names the requested tab while the change is pending.
        current_tag = tab.getTabTag();
        ft.commit();
    }

    public void showTab(String tag){
        if(tabsMap == null){
            return;
        }
        // An unknown tag yields null, which switchTab ignores.
        TabUI tabUI = tabsMap.get(tag);
        switchTab(tabUI);
    }

    public void addTab(LinearLayout rv, final TabUI tabUI){
        if(tabUI == null ||  TextUtils.isEmpty(tabUI.getTabTag()) || tabUI.getRootView() == null){
            return;
        }
        if(rv == null){
            return;
        }
        if(tabsMap == null){
            tabsMap = new HashMap<>();
        }
        // TabUI gives each view width 0 and weight 1, so the tabs share the row equally. A second
        // tab with an existing tag replaces the first in the map, while both views stay in the
        // row.
        rv.addView(tabUI.getRootView());
        tabsMap.put(tabUI.getTabTag(),tabUI);
        //设置tab的点击事件
        tabUI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(tabUI);
            }
        });
    }

    private void switchTab(TabUI tabUI){
        if(callBack != null && tabUI != null){
            // The callback decides whether the switch happens. A false return, or a tab without a
            // bound fragment, leaves the fragments and checked states unchanged.
            boolean isSwitched = callBack.onClick(tabUI);
            if(isSwitched && tabUI.getFragment()!=null){
                showFragment(tabUI);
                resetOtherChecked(tabUI);
            }
        }
    }

    private void resetOtherChecked(TabUI checkTab){
        if(checkTab == null){
            return;
        }
        Iterator<String> iterator =  tabsMap.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            TabUI tab = tabsMap.get(key);
            if(tab == checkTab){
                tab.onChecked(true);
            }else{
                tab.onChecked(false);
            }
        }
    }

    public interface TabClickCallBack{
        boolean onClick(TabUI tab);
    }


}
