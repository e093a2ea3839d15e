/*
 * Builds eleven tab pages in two rows, six in the first and five in the second, each tab tagged
 * with its numeric id as a string. The first tab added becomes the initial page. A broadcast
 * carrying an int tab id shows the tab whose tag matches, so sent ids must equal those given to
 * addTab. Only on a fresh start, not on recreation, it opens the load page, checks the ad config
 * and starts LocationService, the last only if fine location is already granted.
 */
package com.velnolix.app.verynice.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.velnolix.app.verynice.AppCheckConfigUtil;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.service.LocationService;
import com.velnolix.app.verynice.view.base.BaseActivity;
import com.velnolix.app.verynice.view.base.frame.BottomTabUI;
import com.velnolix.app.verynice.view.base.frame.FrameTabsManager;
import com.velnolix.app.verynice.view.base.frame.TabUI;
import com.velnolix.app.verynice.view.fragment.DcDaysMatterFragment;
import com.velnolix.app.verynice.view.fragment.DcDaysMilestoneFragment;
import com.velnolix.app.verynice.view.fragment.DtAddNoteFastFragment;
import com.velnolix.app.verynice.view.fragment.DtAlarmsFragment;
import com.velnolix.app.verynice.view.fragment.DtCallRecordsFragment;
import com.velnolix.app.verynice.view.fragment.DtNotesFragment;
import com.velnolix.app.verynice.view.fragment.DtSmsFragment;
import com.velnolix.app.verynice.view.fragment.DtTodayFragment;
import com.velnolix.app.verynice.view.fragment.DwCalendarFragment;
import com.velnolix.app.verynice.view.fragment.DwHuangliFragment;
import com.velnolix.app.verynice.view.fragment.DwMainWeatherFragment;

// The launcher: the app's pages in two rows of bottom tabs, switched by a click or by MyAppsApplication.switchTabs.
public class MainActivity extends BaseActivity {
    private FrameTabsManager tabsManager;
    /**
     * Tag of the first tab added, set by addTab and used for the initial showTab.
     */
    private String firstTab;

    private final BroadcastReceiver tabsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 0, the calendar tab.
            tabsManager.showTab(String.valueOf(intent.getIntExtra(MyAppsApplication.TAB_ID_KEY, 0)));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabsManager = new FrameTabsManager(this, R.id.fl_main_content, new FrameTabsManager.TabClickCallBack() {
            @Override
            public boolean onClick(TabUI tab) {
                return true;
            }
        });
        LinearLayout row1 = findViewById(R.id.ll_tabs1);
        LinearLayout row2 = findViewById(R.id.ll_tabs2);
        addTab(row1, 0, "日历", new DwCalendarFragment());
        addTab(row1, 1, "天气", new DwMainWeatherFragment());
        addTab(row1, 2, "黄历", new DwHuangliFragment());
        addTab(row1, 3, "记事", new DtNotesFragment());
        // Id taken from MyAppsApplication.TAB_ID_ALARMS; a broadcast for this tab must send the
        // same value.
        addTab(row1, MyAppsApplication.TAB_ID_ALARMS, "提醒", new DtAlarmsFragment());
        addTab(row1, 5, "今天", new DtTodayFragment());
        addTab(row2, 6, "倒数日", new DcDaysMatterFragment());
        addTab(row2, 7, "纪念日", new DcDaysMilestoneFragment());
        addTab(row2, 8, "速记", new DtAddNoteFastFragment());
        addTab(row2, 9, "短信", new DtSmsFragment());
        addTab(row2, 10, "通话", new DtCallRecordsFragment());
        // Runs after all addTab calls, so firstTab already holds the calendar tab's tag.
        tabsManager.showTab(firstTab);
        // Registered after tabsManager exists so onReceive can use it; unregistered again in
        // onDestroy.
        registerReceiver(tabsReceiver, new IntentFilter(MyAppsApplication.getInstance().getAppTabsAction()));

        if (savedInstanceState == null) {
            PageLoadActivity.loadPage(this);
            AppCheckConfigUtil.instance.checkAdOpen(this, MyAppsApplication.getAppName(), AppCheckConfigUtil.getAppChannel());
            // Only checks the permission; nothing is requested here, so without an earlier grant
            // the service is not started.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, LocationService.class));
            }
        }
    }

    private void addTab(LinearLayout row, int tabId, String name, Fragment page) {
        BottomTabUI tab = new BottomTabUI(this, String.valueOf(tabId), name);
        tab.setColor(getResources().getColor(R.color.app_color), getResources().getColor(R.color.tab_normal));
        tab.setImage(R.drawable.tab_icon_checked, R.drawable.tab_icon_normal);
        tab.bindFragment(page);
        tab.onChecked(false);
        tabsManager.addTab(row, tab);
        if (firstTab == null) {
            firstTab = tab.getTabTag();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(tabsReceiver);
        super.onDestroy();
    }
}
