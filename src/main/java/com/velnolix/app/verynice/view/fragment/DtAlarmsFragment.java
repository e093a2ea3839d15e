/*
 * Shows alarm records from the local note database as a list grouped by day, and lets the user set
 * a repeating reminder with an interval, a start time, an end time and an on/off switch. initView
 * binds views, loads records through the DwDaoUtil session queries, restores the reminder settings
 * from SpUtils, and throttles a banner ad. Settings live in fields shared by the pickers and the
 * checkbox listener, and each change is written back through updateSaveAlarms. The list is rebuilt
 * when the fragment resumes or becomes visible again, so records added in DcAddNoteActivity appear
 * on return.
 */
package com.velnolix.app.verynice.view.fragment;

import android.app.TimePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garmerio.widget.select.scrollselect.ScrollSelectPopWindow;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.broadcast.DtAlarmUtil;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dc.DtAlarmsMainAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Desc  :闹钟列表
 */
public class DtAlarmsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Ad containers; showAd loads a banner into fl_ad_nanner1 only, while fl_ad_nanner2 is just
     * looked up.
     */
    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;

    RelativeLayout rl_type;
    RelativeLayout rl_notify_time_start;
    RelativeLayout rl_notify_time_end;


    CheckBox cb_notify_alarm;
    TextView tv_type;


    TextView tv_notify_time_start;
    TextView tv_notify_time_end;


    LinearLayout ll_empty;
    TextView tv_btn_add_note;
    GroupRecyclerView mRecyclerView;

    RelativeLayout mRelativeTool;

    /**
     * Time of the last banner load, per fragment instance; starting at 0 makes the first showAd
     * call always load.
     */
    long lastShowAdTime = 0;

    boolean isShowTitle = true;//是否显示标题

    /**
     * Selects which query updateDatas runs; no shown code changes it, so the "all" branch is what
     * runs here.
     */
    int typeFilter = 0;//   0 全部 1 按年  2 按月 3 按日  默认全部

    int mYear;
    int mMonth;
    int mDay;

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_main_alarms;
    }

    boolean isHidden = false;

    @Override
    public void initView(View view) {
        mRelativeTool = (RelativeLayout) view.findViewById(R.id.rl_tool);
        // Pushes the toolbar down by the status bar height so it is not drawn under the status
        // bar.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);

        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);


        cb_notify_alarm = view.findViewById(R.id.cb_notify_alarm);
        tv_notify_time_end = view.findViewById(R.id.tv_notify_time_end);


        rl_type = view.findViewById(R.id.rl_type);
        tv_type = view.findViewById(R.id.tv_type);
        tv_notify_time_start = view.findViewById(R.id.tv_notify_time_start);
        rl_notify_time_start = view.findViewById(R.id.rl_notify_time_start);
        rl_notify_time_end = view.findViewById(R.id.rl_notify_time_end);

        rl_notify_time_start.setOnClickListener(this);
        rl_notify_time_end.setOnClickListener(this);
        rl_type.setOnClickListener(this);


        ll_empty = view.findViewById(R.id.ll_empty);
        tv_btn_add_note = view.findViewById(R.id.tv_btn_add_note);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        tv_btn_add_note.setOnClickListener(this);
        view.findViewById(R.id.iv_add_note).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());

        // The listener fires only when the checked state actually changes, which includes the
        // setChecked call inside updateAlarms below.
        cb_notify_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOpen_alarm = b;
                // Persists every setting, not just the flag, so the stored interval and times
                // match what is scheduled next.
                updateSaveAlarms();

                if (isOpen_alarm) {//开启 设置定时器下次闹钟响铃
                    DateTime todayDateTime = new DateTime();
                    int y = todayDateTime.getYear();
                    int m = todayDateTime.getMonthOfYear();
                    int d = todayDateTime.getDayOfMonth();
                    // Today's date at the saved start hour and minute; DtAlarmUtil gets these
                    // millis as the first trigger plus the selected interval in milliseconds, for
                    // example 3,600,000 for index 1.
                    DateTime dateTime = new DateTime(y, m, d, startHour, startMinute);
                    //开启
                    DtAlarmUtil.startAlarmClockZhengdian(getContext(), dateTime.getMillis(), type_values_minute[selectIndex]);
                } else {//取消
                    DtAlarmUtil.cancelAlarmClockZhengdian(getContext());
                }


            }
        });


        // updateAlarms runs after the listener is attached, so a stored "on" flag re-schedules the
        // alarm on every view creation.
        updateDatas();
        updateAlarms();


        // hideTitle only takes effect if it is called before initView reads isShowTitle.
        if (!isShowTitle) {
            mRelativeTool.setVisibility(View.GONE);
        }

        showAd();
    }

    private void showAd() {

        // Skips loading if less than 300,000 ms (five minutes) have passed, so the calls from
        // initView and the following onResume load only one banner.
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000) {//五分钟只展示一次
            return;
        }

        lastShowAdTime = System.currentTimeMillis();

        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner1);
    }


    public void hideTitle() {
        isShowTitle = false;
    }

    /**
     * mType   0 全部 1 按年  2 按月 3 按日  默认全部
     */
    private void updateDatas() {
        // Chooses the query by typeFilter; any value other than 1, 2 or 3 falls through to all
        // records.
        List<DwNoteBean> list = null;
        if (typeFilter == 3) {
            list = selectByYearMonthDay(mYear, mMonth, mDay);
        } else if (typeFilter == 2) {
            list = selectByYearMonth(mYear, mMonth);
        } else if (typeFilter == 1) {
            list = selectByYear(mDay);
        } else {
            list = selectALl();
        }
        //按日期分组
        LinkedHashMap<String, List<DwNoteBean>> linkedHashMap = new LinkedHashMap<>();
        String yyyyMMdd;
        // For filters 1, 2 and 3 every record is skipped, the map stays empty and the empty view
        // is shown; only filter 0 builds groups.
        for (DwNoteBean dwNoteBean : list) {//目前仅支持全部才进行分类
            if (typeFilter == 3) {//不按日期分类
                continue;
            } else if (typeFilter == 2) {
                continue;
            } else if (typeFilter == 1) {
                continue;
            }

            // The day key comes from the record's start time, so a record is listed under the day
            // it starts.
            yyyyMMdd = DFDateTimeUtil.long2yyyyMMdd(dwNoteBean.getStart_time());
            showList(linkedHashMap, yyyyMMdd, dwNoteBean);

        }

        // An empty map, whether from no records or from the skipped filters, switches to the empty
        // layout instead of the list.
        if (linkedHashMap.size() > 0) {

            DtAlarmsMainAdapter adapter = new DtAlarmsMainAdapter(getContext(), linkedHashMap);
            adapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
                @Override
                public void onItemClick(DwNoteBean dwNoteBean) {
                    DcAddNoteActivity.gotoActivity(DtAlarmsFragment.this, dwNoteBean);
                }
            });

            mRecyclerView.setAdapter(adapter);
            // A new adapter is built on each refresh, so the list always reflects the latest
            // query; tapping an item opens the record for editing.
            mRecyclerView.notifyDataSetChanged();

            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);//显示 不是空
        } else {

            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);//不显示 是空
        }
    }

    /**
     * Appends the record to its day's list, creating the list on first use; LinkedHashMap keeps
     * days in the order first met in the query result.
     */
    private void showList(LinkedHashMap<String, List<DwNoteBean>> linkedHashMap, String yyyyMMdd, DwNoteBean dwNoteBean) {
        if (linkedHashMap.containsKey(yyyyMMdd)) {
            linkedHashMap.get(yyyyMMdd).add(dwNoteBean);
        } else {
            List<DwNoteBean> list = new ArrayList<>();
            list.add(dwNoteBean);
            linkedHashMap.put(yyyyMMdd, list);
        }
    }


    /**
     * 全部 Extdt1 大于 0 的记录
     */
    private static List<DwNoteBean> selectALl() {
        // Returns every record whose Extdt1 is positive, with no date condition.
        List<DwNoteBean> list = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(DwNoteBeanDao.Properties.Extdt1.gt(0)).list();
        return list;
    }

    /**
     * @param mYear
     */
    private static List<DwNoteBean> selectByYear(int mYear) {
        return selectByYearMonthDay(mYear, 0, 0);
    }


    /**
     * @param mYear
     * @param mMonth
     */
    private static List<DwNoteBean> selectByYearMonth(int mYear, int mMonth) {
        return selectByYearMonthDay(mYear, mMonth, 0);
    }


    /**
     * 查询在指定日期零点时处于起止时间内的记录
     *
     * @param mYear
     * @param mMonth
     * @param mDay
     */
    private static List<DwNoteBean> selectByYearMonthDay(int mYear, int mMonth, int mDay) {
        // Midnight of the given date in the default time zone is the instant each record is tested
        // against.
        DateTime dateTime = new DateTime(mYear, mMonth, mDay, 0, 0);
        long realTime = dateTime.getMillis();

        // A record matches when it has started by that midnight and ends strictly after it, so one
        // ending exactly at midnight is excluded.
        List<DwNoteBean> list = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(
                        DwNoteBeanDao.Properties.Start_time.le(realTime),
                        DwNoteBeanDao.Properties.End_time.gt(realTime),
                        DwNoteBeanDao.Properties.Extdt1.gt(0)).list();

        return list;

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume does not reload data while the fragment is hidden.
        isHidden = hidden;//监听隐藏 then 监听恢复显示

        if (!hidden) {
            updateDatas();
            showAd();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only while visible; showAd still runs but is limited by its
        // five-minute check.
        if (!isHidden) {
            updateDatas();
        }
        showAd();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_btn_add_note) {
            DcAddNoteActivity.gotoActivity(this);
        } else if (view.getId() == R.id.iv_add_note) {
            DcAddNoteActivity.gotoActivity(this);
        } else if (view.getId() == R.id.rl_notify_time_start) {

            // Settings can change only while the switch is off; turning it back on is what
            // schedules the alarm with the new values.
            if (cb_notify_alarm.isChecked()) {
                showToast("先取消上方勾选，设置完毕后重新开启勾选");
            } else {
                selectStartTime();
            }
        } else if (view.getId() == R.id.rl_notify_time_end) {
            if (cb_notify_alarm.isChecked()) {
                showToast("先取消上方勾选，设置完毕后重新开启勾选");
            } else {
                selectEndTime();
            }

        } else if (view.getId() == R.id.rl_type) {

            if (cb_notify_alarm.isChecked()) {
                showToast("先取消上方勾选，设置完毕后重新开启勾选");
            } else {
                selectType();
            }

        }
    }


    int oneMinute = 1000 * 60;
    /**
     * Interval lengths in milliseconds despite the name, e.g. 120 × 60,000 = 7,200,000; entries
     * match type_values by index.
     */
    int[] type_values_minute = {120 * oneMinute, oneMinute * 60, oneMinute * 30, oneMinute * 10, oneMinute * 5,};
    String[] type_values = {"2小时", "1小时", "半小时", "10分钟", "5分钟",};
    /**
     * Index into both arrays; default 1 selects the one-hour entry.
     */
    int selectIndex = 1;
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;
    boolean isOpen_alarm;

    private void updateAlarms() {
        // Defaults apply when nothing is stored: one hour interval, 08:00 start, 20:00 end, switch
        // off.
        selectIndex = SpUtils.getInt(getContext(), "alarm_type_index", 1);
        startHour = SpUtils.getInt(getContext(), "alarm_startHour", 8);
        startMinute = SpUtils.getInt(getContext(), "alarm_startMinute", 0);
        endHour = SpUtils.getInt(getContext(), "alarm_endHour", 20);
        endMinute = SpUtils.getInt(getContext(), "alarm_endMinute", 0);

        String value = type_values[selectIndex];
        tv_type.setText(value);

        isOpen_alarm = SpUtils.getBoolean(getContext(), "isOpen_alarm", false);
        // Fields are loaded before this call so the listener it may trigger saves the loaded
        // values rather than defaults.
        cb_notify_alarm.setChecked(isOpen_alarm);

        updateStartTime();
        updateEndTime();
    }


    /**
     * Writes all reminder settings under the same keys updateAlarms reads, then refreshes both
     * time labels.
     */
    private void updateSaveAlarms() {
        SpUtils.putInt(getContext(), "alarm_type_index", selectIndex);
        SpUtils.putInt(getContext(), "alarm_startHour", startHour);
        SpUtils.putInt(getContext(), "alarm_startMinute", startMinute);
        SpUtils.putInt(getContext(), "alarm_endHour", endHour);
        SpUtils.putInt(getContext(), "alarm_endMinute", endMinute);
        SpUtils.putBoolean(getContext(), "isOpen_alarm", isOpen_alarm);

        updateStartTime();
        updateEndTime();
    }


    private void selectType() {


        // The pop-up opens on the current index; the callback stores the picked index and saves at
        // once.
        ScrollSelectPopWindow popWindow = new ScrollSelectPopWindow(getActivity(), type_values, selectIndex, new ScrollSelectPopWindow.SelectCallback() {
            @Override
            public void callback(int i) {
                selectIndex = i;
                String value = type_values[selectIndex];
                tv_type.setText(value);
                updateSaveAlarms();
            }
        });

        popWindow.showPopupWindow(tv_type);
    }

    private void selectStartTime() {
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
                // updateSaveAlarms refreshes the label again, so this earlier call only makes the
                // order of display and save differ from the end picker.
                updateStartTime();
                updateSaveAlarms();
            }
        }, 0, 0, true).show();
    }

    private void updateStartTime() {
        // Pads hour and minute to two digits, so hour 8 and minute 5 give "08" and "05" around the
        // hour and minute marks.
        String text = "" + (startHour < 10 ? ("0" + startHour) : startHour) + "时" + (startMinute < 10 ? ("0" + startMinute) : startMinute) + "分";
        tv_notify_time_start.setText(text);
    }


    private void selectEndTime() {
        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
                // Both pickers open at 00:00 in 24-hour mode rather than at the saved time.
                updateSaveAlarms();
                updateEndTime();
            }
        }, 0, 0, true).show();
    }


    private void updateEndTime() {
        String text = "" + (endHour < 10 ? ("0" + endHour) : endHour) + "时" + (endMinute < 10 ? ("0" + endMinute) : endMinute) + "分";
        tv_notify_time_end.setText(text);
    }

}
