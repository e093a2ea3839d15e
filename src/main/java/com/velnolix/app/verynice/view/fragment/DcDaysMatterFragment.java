/*
 * Fragment listing dated notes together with upcoming calendar festivals, with the nearest entry
 * shown in a header. updateUI runs once from initView and scans the lunar table day by day from
 * tomorrow, collecting at most five days that carry a festival into listMatters. updateDatas
 * merges those festivals with notes of type 1001 from the database, orders them, fills the header
 * through updateTopUI and hands a date-grouped map to the list adapter. It runs again on resume or
 * unhide so notes added in other screens appear, while listMatters is not rebuilt at those points.
 */
package com.velnolix.app.verynice.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.velnolix.app.verynice.view.activity.DcAddMatterActivity;
import com.velnolix.app.verynice.view.activity.DcMatterDetailActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcDaysMatterListAdapter;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class DcDaysMatterFragment extends BaseFragment implements View.OnClickListener {

    FrameLayout fl_ad_nanner1;
    GroupRecyclerView mRecyclerView;
    TextView tv_matter_title;
    TextView tv_matter_msg;
    TextView tv_matter_days;
    private ImageView iv_ad_hudong;
    private ImageView iv_ad_hudong2;
    RelativeLayout mRelativeTool;
    DateTime eDate;
    /**
     * Lunar rows with a festival found by updateUI; updateDatas reads them on every refresh.
     */
    ArrayList<DcLunarBean> listMatters = new ArrayList<>();
    /**
     * Time of the last banner load, used to limit loads to one per five minutes.
     */
    long lastShowAdTime = 0;
    boolean isShowTitle = true;
    boolean isHidden = false;
    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_days_matter;
    }

    @Override
    public void initView(View view) {
        mRelativeTool = view.findViewById(R.id.rl_tool);
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        iv_ad_hudong = view.findViewById(R.id.iv_ad_hudong);
        iv_ad_hudong2 = view.findViewById(R.id.iv_ad_hudong2);
        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        tv_matter_title = view.findViewById(R.id.tv_matter_title);
        tv_matter_msg = view.findViewById(R.id.tv_matter_msg);
        tv_matter_days = view.findViewById(R.id.tv_matter_days);
        view.findViewById(R.id.iv_add_note).setOnClickListener(this);
        /* 设置线性布局 */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        /* 分割线 */
        mRecyclerView.addItemDecoration(new GroupItemDecoration());

        // hideTitle only has effect when called before initView, since the flag is checked only
        // here.
        if (!isShowTitle) {
            mRelativeTool.setVisibility(View.GONE);
        }
        updateUI();
    }


    /**
     * Starts from tomorrow; each searchByDB call adds at most one row, so the loop ends with five
     * rows or after 366 days, whichever comes first.
     */
    private void updateUI() {
        listMatters.clear();
        DateTime dateTime = new DateTime();
        int count = 1;
        while (listMatters.size() < 5 && count <= 366) {
            dateTime = dateTime.plusDays(1);
            searchByDB(listMatters, dateTime);
            DddLog.e("---listMatters.size()=" + listMatters.size() + "--count--" + count);
            count++;
        }
        updateDatas();
    }

    /**
     * Looks up the lunar row for one day and appends it only when it carries a Gregorian or a
     * lunar festival name.
     */
    private void searchByDB(ArrayList<DcLunarBean> listMatters, DateTime dateTime) {
        int y = dateTime.getYear();
        int m = dateTime.getMonthOfYear();
        int d = dateTime.getDayOfMonth();
        // Zero-pads month and day so the key matches the stored text, e.g. month 3, day 7 gives
        // "Y-03-07".
        String date = y + "-" + (m < 10 ? "0" + m : m) + "-" + (d < 10 ? "0" + d : d);
        QueryBuilder<DcLunarBean> qb = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                .where(DcLunarBeanDao.Properties.GregorianDateTime.eq(date));
        if (qb != null) {
            List<DcLunarBean> items = qb.list();
            // Only the first matching row is used when several share the date.
            if (items.size() > 0) {
                DcLunarBean dcLunarBean = items.get(0);
                DddLog.e(dcLunarBean.getGregorianDateTime() + " " + dcLunarBean.getGJie());
                if (!TextUtils.isEmpty(dcLunarBean.getGJie()) || !TextUtils.isEmpty(dcLunarBean.getLJie())) {
                    listMatters.add(dcLunarBean);
                }
            }
        }
    }

    /**
     * Loads the banner into its container unless one was loaded less than 300000 ms ago.
     */
    private void showAd() {
        if (System.currentTimeMillis() - lastShowAdTime < 300000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();

        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner1);
    }

    public void hideTitle() {
        isShowTitle = false;
    }

    /**
     * Rebuilds the list and header from the database plus listMatters; the order is upcoming
     * entries ascending by time, then past notes.
     */
    private void updateDatas() {
        eDate = new DateTime();
        // Truncates now to midnight so a note dated today counts as upcoming rather than past.
        eDate = new DateTime(eDate.getYear(), eDate.getMonthOfYear(), eDate.getDayOfMonth(), 0, 0);
        // 1001: matter notes
        List<DwNoteBean> list = selectByType(1001);
        List<DwNoteBean> listUnMatter = new ArrayList<>();
        List<DwNoteBean> listPassMatter = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DwNoteBean noteBean = list.get(i);
            // Past notes keep the descending start-time order returned by selectByType.
            if (noteBean.getStart_time() < eDate.getMillis()) {
                listPassMatter.add(noteBean);
            } else {
                listUnMatter.add(noteBean);
            }
        }
        // 找出最近的几个日子，添加到列表
        if (listMatters.size() > 0) {
            for (DcLunarBean item : listMatters) {
                // One lunar row can yield two entries, one per festival name, both at the same
                // day's millis.
                long millis = DFDateTimeUtil.getDate(item.getGregorianDateTime(), DFDateTimeUtil.sdf_yyyyMMdd).getTime();
                if (!TextUtils.isEmpty(item.getGJie())) {
                    DwNoteBean dwNoteBean = new DwNoteBean();
                    dwNoteBean.setContent(item.getGJie());
                    dwNoteBean.setStart_time(millis);
                    listUnMatter.add(dwNoteBean);
                }
                if (!TextUtils.isEmpty(item.getLJie())) {
                    DwNoteBean dwNoteBean = new DwNoteBean();
                    dwNoteBean.setContent(item.getLJie());
                    dwNoteBean.setStart_time(millis);
                    listUnMatter.add(dwNoteBean);
                }
            }
        }

        // Synthetic festival entries were appended after the notes, so sorting is needed to
        // interleave them by time.
        sortNoteList(listUnMatter);
        listUnMatter.addAll(listPassMatter);

        // The header shows the first entry: the nearest upcoming one, or the most recent past note
        // when nothing is upcoming.
        if (listUnMatter.size() > 0) {
            DwNoteBean dwNoteBean = listUnMatter.get(0);
            updateTopUI(dwNoteBean);
        }

        // LinkedHashMap keeps groups in insertion order, so the sorted order above becomes the
        // order of the date sections.
        LinkedHashMap<String, List<DwNoteBean>> items = new LinkedHashMap<>();
        for (int i = 0; i < listUnMatter.size(); i++) {
            DwNoteBean noteBean = listUnMatter.get(i);
            DateTime time = new DateTime(noteBean.getStart_time());
            showList(items, DFDateTimeUtil.getDateWeek(time), noteBean);
        }

        DcDaysMatterListAdapter dpListAdapter = new DcDaysMatterListAdapter(getContext(), items);
        dpListAdapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
            @Override
            public void onItemClick(DwNoteBean noteBean) {
                DcMatterDetailActivity.gotoActivity(DcDaysMatterFragment.this, noteBean);
            }
        });
        mRecyclerView.setAdapter(dpListAdapter);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Fills the header with the entry's text, its formatted date and the whole-day distance from
     * today's midnight.
     */
    private void updateTopUI(DwNoteBean noteBean) {
        tv_matter_title.setText("" + noteBean.getContent());
        tv_matter_msg.setText("最近目标:" + DFDateTimeUtil.getDateWeek(new DateTime(noteBean.getStart_time())));
        // Compares local dates, so an entry three days ahead shows 3; a past entry gives a
        // negative count.
        long days = Days.daysBetween(eDate.toLocalDate(), new DateTime(noteBean.getStart_time()).toLocalDate()).getDays();
        tv_matter_days.setText("" + days);
    }

    /**
     * Bubble sort by start time ascending; it swaps only on a strict greater-than, so entries with
     * equal times keep their order.
     */
    private void sortNoteList(List<DwNoteBean> mListNotes) {
        if (mListNotes != null && mListNotes.size() > 0) {
            for (int i = 0; i < mListNotes.size() - 1; i++) {
                for (int j = 0; j < mListNotes.size() - i - 1; j++) {
                    DwNoteBean noteBean1 = mListNotes.get(j);
                    DwNoteBean noteBean2 = mListNotes.get(j + 1);
                    if (noteBean1.getStart_time() > noteBean2.getStart_time()) {
                        mListNotes.set(j, noteBean2);
                        mListNotes.set(j + 1, noteBean1);
                    }
                }
            }
        }
    }

    /**
     * Appends the note to the list stored under its date label, creating the list the first time
     * that label appears.
     */
    private void showList(LinkedHashMap<String, List<DwNoteBean>> items, String key, DwNoteBean value) {
        if (items.containsKey(key)) {
            items.get(key).add(value);
        } else {
            List<DwNoteBean> noteList = new ArrayList<>();
            noteList.add(value);
            items.put(key, noteList);
        }
    }

    // 查所有记录
    private static List<DwNoteBean> selectALl() {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .list();
    }

    /**
     * Notes of one type, newest start time first.
     */
    private static List<DwNoteBean> selectByType(int type) {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(DwNoteBeanDao.Properties.Type.eq(type))
                .orderDesc(DwNoteBeanDao.Properties.Start_time)
                .list();
    }

    /**
     * On becoming visible, refreshes the list and header and may reload the banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        isHidden = hidden;
        if (!hidden) {
            updateDatas();
            showAd();
        }
    }

    /**
     * Skips the refresh while hidden, since onHiddenChanged refreshes when the fragment is shown
     * again; the banner call is throttled either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            updateDatas();
        }
        showAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_note) {
            DcAddMatterActivity.gotoActivity(this);
        }
    }
}
