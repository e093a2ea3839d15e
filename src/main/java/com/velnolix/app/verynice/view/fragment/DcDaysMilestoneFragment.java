/*
 * Shows a milestone screen with two parts: a header giving today's date and how much of the
 * current year has passed, as a percentage and a proportional bar, and a grouped list of notes of
 * type 1002 read through greenDAO. initView binds the views and calls updateUI once. After that,
 * onResume and onHiddenChanged reload only the list and request a banner ad, limited to once per
 * five minutes by lastShowAdTime. Notes starting today or later come first in ascending start
 * order, followed by past notes, newest first. Notes are grouped under their formatted date in
 * that order. Tapping a note opens the milestone editor with it; the add icon or the empty view
 * opens the editor without one.
 */
package com.velnolix.app.verynice.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.view.activity.DcAddMilestoneActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcDaysMilestoneListAdapter;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;
import com.velnolix.log.DddLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class DcDaysMilestoneFragment extends BaseFragment implements View.OnClickListener {

    GroupRecyclerView mRecyclerView;
    LinearLayout ll_empty;
    TextView tv_matter_title;
    TextView tv_matter_msg;
    TextView tv_matter_days;
    TextView tv_matter_day_tip;
    TextView tv_progress_rate;
    View view_progress_rate;
    FrameLayout fl_ad_nanner1;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_days_milestone;
    }

    RelativeLayout mRelativeTool;

    @Override
    public void initView(View view) {
        mRelativeTool = view.findViewById(R.id.rl_tool);
        // Pushes the toolbar down by the status bar height so it is not drawn under it.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);


        iv_ad_hudong = view.findViewById(R.id.iv_ad_hudong);
        iv_ad_hudong2 = view.findViewById(R.id.iv_ad_hudong2);

        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        ll_empty = view.findViewById(R.id.ll_empty);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        tv_matter_title = view.findViewById(R.id.tv_matter_title);
        tv_matter_msg = view.findViewById(R.id.tv_matter_msg);
        tv_matter_days = view.findViewById(R.id.tv_matter_days);
        tv_matter_day_tip = view.findViewById(R.id.tv_matter_day_tip);
        view_progress_rate = view.findViewById(R.id.view_progress_rate);
        tv_progress_rate = view.findViewById(R.id.tv_progress_rate);
        view.findViewById(R.id.iv_add_note).setOnClickListener(this);
        ll_empty.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        // hideTitle only takes effect if it is called before initView runs.
        if (!isShowTitle) {
            mRelativeTool.setVisibility(View.GONE);
        }

        updateUI();

    }

    private void updateUI() {
        updateTopUI();
        updateDatas();
    }

    private void updateTopUI() {
        String dateTip = DFDateTimeUtil.getDateWeek(new DateTime());
        tv_matter_msg.setText(dateTip);
        // Gives 365, or 366 in a leap year.
        int yearAll = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
        int nowYearDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        DddLog.e("---yearAll:" + yearAll + "----" + nowYearDay);
        // Example: day 100 of 365 gives 0.27397..., which becomes 27.40 after scaling by 100 and
        // rounding half up to two places.
        BigDecimal x = new BigDecimal(1.0 * nowYearDay / yearAll);
        x = x.multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);

        // split the percentage into its integer part and two decimal digits
        int iZ = x.intValue();

        // Moving the point two places turns 27.40 into 2740. Subtracting iZ * 100 (2700) leaves
        // the decimal digits, 40.
        int rateX = x.movePointRight(2).intValue() - iZ * 100;
        tv_matter_days.setText("" + iZ);
        // A single-digit fraction is zero-padded. Day 11 of 365 gives 3.01, so rateX is 1 and the
        // text is ".01%" rather than ".1%".
        tv_matter_day_tip.setText("." + (rateX < 10 ? "0" : "") + rateX + "%");
        tv_progress_rate.setText("今年已过" + nowYearDay + "天" + "    " + "还剩" + (yearAll - nowYearDay) + "天");

        // The full bar width is the screen width minus 40dp.
        int progressLayoutWidth = (int) (getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(getActivity(), 40));
        ViewGroup.LayoutParams layoutParams = view_progress_rate.getLayoutParams();
        // Multiplying before dividing keeps integer precision. A 1000px bar on day 100 of 365 gets
        // 1000 * 100 / 365 = 273px.
        layoutParams.width = progressLayoutWidth * (nowYearDay) / (yearAll);
        view_progress_rate.setLayoutParams(layoutParams);
    }

    /**
     * Builds a zero-padded year-MM-dd key; month 3 and day 7 give "-03-07". It adds the first
     * lunar row with that Gregorian date and a non-null GJie, but only if GJie or LJie is
     * non-empty.
     */
    private void searchByDB(ArrayList<DcLunarBean> arrayList, DateTime dateTime) {

        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();

        String date = year + "-";
        if (month < 10) {
            date = date + "0" + month;
        } else {
            date = date + month;
        }
        date = date + "-";
        if (day < 10) {
            date = date + "0" + day;
        } else {
            date = date + day;
        }
        QueryBuilder<DcLunarBean> builder = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao()
                .queryBuilder().where(DcLunarBeanDao.Properties.GregorianDateTime.eq(date))
                .where(DcLunarBeanDao.Properties.GJie.isNotNull());
        if (builder != null) {
            List<DcLunarBean> beanList = builder.list();
            if (beanList.size() > 0) {
                DcLunarBean bean = beanList.get(0);
                DddLog.e(bean.getGregorianDateTime() + " " + bean.getGJie());
                if (!TextUtils.isEmpty(bean.getGJie()) || !TextUtils.isEmpty(bean.getLJie())) {
                    arrayList.add(bean);
                }
            }
        }

    }

    private ImageView iv_ad_hudong, iv_ad_hudong2;
    long lastShowAdTime = 0L;

    private void showAd() {
        // lastShowAdTime starts at 0, so the first call always loads. Later calls within five
        // minutes of the last load return early.
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();

        AppAdUtil.instance.loadBannerAd2(getActivity(), fl_ad_nanner1);

    }

    boolean isShowTitle = true;

    public void hideTitle() {
        isShowTitle = false;
    }

    DateTime eDate;

    /**
     * 86,400,000 milliseconds, which fits in an int before being widened to long.
     */
    long oneDay = 24 * 60 * 60 * 1000;

    private void updateDatas() {
        eDate = new DateTime();
        // Truncates now to local midnight, so a note starting at any time today counts as
        // upcoming.
        eDate = new DateTime(eDate.getYear(), eDate.getMonthOfYear(), eDate.getDayOfMonth(), 0, 0);
        List<DwNoteBean> listAll = selectByType(1002);
        List<DwNoteBean> incomingList = new ArrayList<>();
        List<DwNoteBean> passList = new ArrayList<>();
        for (DwNoteBean item : listAll) {
            // A note counts as past only if it starts before today's midnight.
            if (item.getStart_time() < eDate.getMillis()) {
                passList.add(item);
            } else {
                incomingList.add(item);
            }
        }
        // Only the upcoming notes are re-sorted. passList keeps the query's descending order, so
        // the most recent past note follows the last upcoming one.
        sortNoteList(incomingList);
        incomingList.addAll(passList);
        // Exactly one of the empty view and the list is shown.
        if (incomingList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Insertion order is kept, so groups appear in the combined upcoming-then-past order.
        // Notes whose start times format to the same date string share one group.
        LinkedHashMap<String, List<DwNoteBean>> dataList = new LinkedHashMap<>();
        for (DwNoteBean bean : incomingList) {
            DateTime time = new DateTime(bean.getStart_time());
            String timeStr = DFDateTimeUtil.getDateWeek(time);
            showList(dataList, timeStr, bean);
        }

        DcDaysMilestoneListAdapter adapter = new DcDaysMilestoneListAdapter(getContext(), dataList);
        adapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
            @Override
            public void onItemClick(DwNoteBean bdwNoteBean) {
                DcAddMilestoneActivity.gotoActivity(DcDaysMilestoneFragment.this, bdwNoteBean);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
    }


    /**
     * Bubble sorts in place by ascending start_time. Equal times are never swapped, so their
     * relative order is kept. A null or empty list is left untouched.
     */
    private void sortNoteList(List<DwNoteBean> beans) {
        if (beans != null && beans.size() > 0) {
            for (int i = 0; i < beans.size() - 1; i++) {
                for (int j = 0; j < beans.size() - i - 1; j++) {
                    if (beans.get(j).getStart_time() > beans.get(j + 1).getStart_time()) {
                        DwNoteBean temp = beans.get(j);

                        beans.set(j, beans.get(j + 1));
                        beans.set(j + 1, temp);
                    }
                }

            }
        }
    }

    /**
     * Appends the note to the group for timeStr, creating the group list the first time that key
     * is seen.
     */
    private void showList(LinkedHashMap<String, List<DwNoteBean>> dataList, String timeStr, DwNoteBean bean) {
        if (dataList.containsKey(timeStr)) {
            List<DwNoteBean> list = dataList.get(timeStr);
            list.add(bean);
        } else {
            List<DwNoteBean> initList = new ArrayList<>();
            initList.add(bean);
            dataList.put(timeStr, initList);
        }
    }

    /**
     * Returns every note, unfiltered and in no requested order.
     */
    private static List<DwNoteBean> selectALl() {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder().list();
    }

    /**
     * Returns notes of the given type, newest start_time first.
     */
    private static List<DwNoteBean> selectByType(int type) {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao()
                .queryBuilder().where(DwNoteBeanDao.Properties.Type.eq(type))
                .orderDesc(DwNoteBeanDao.Properties.Start_time).list();
    }

    boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the hidden state so onResume skips reloading while the fragment is hidden.
        isHidden = hidden;
        if (!hidden) {
            updateDatas();
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            updateDatas();
        }
        // Runs even while hidden; the five-minute check in showAd limits the loads.
        showAd();
    }


    @Override
    public void onClick(View v) {
        // Both the add icon and the empty view open the editor with no note passed.
        if (v.getId() == R.id.iv_add_note) {
            DcAddMilestoneActivity.gotoActivity(this);
        } else if (v.getId() == R.id.ll_empty) {
            DcAddMilestoneActivity.gotoActivity(this);
        }
    }
}
