/*
 * Shows saved notes from the local database grouped under one heading per day, filtered by note
 * type through a row of radio buttons. initView wires the views and the radio listener and does
 * the first load; updateDatas queries all notes or a single type, buckets them by the day of
 * start_time into an insertion-ordered map and hands it to a grouped list adapter, or shows the
 * empty panel when nothing matches. selectIndex keeps the current filter, so onResume and
 * onHiddenChanged reload with the same filter when the fragment comes back. A banner ad loads at
 * most once per five minutes.
 */
package com.velnolix.app.verynice.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dc.DwNotesMainAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DtNotesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * -1 means no filter; 0 to 5 come from rb_btn1 to rb_btn6 in getSelectedInfo and are matched
     * against the note's Type column.
     */
    int selectIndex = -1;
    /**
     * Wall-clock millis of the last banner load; starting at 0 makes the first showAd call always
     * pass the five-minute check.
     */
    long lastShowAdTime = 0;
    RelativeLayout mRelativeTool;
    FrameLayout fl_ad_nanner1, fl_ad_nanner2;

    GroupRecyclerView mRecyclerView;
    LinearLayout ll_empty;
    TextView tv_btn_add_note;

    private RadioGroup rg_types;
    private RadioButton rb_btn1;
    private RadioButton rb_btn2;
    private RadioButton rb_btn0;
    private RadioButton rb_btn5;
    private RadioButton rb_btn6;
    private RadioButton rb_btn3;
    private RadioButton rb_btn4;

    int mYear, mMonth, mDay;
    /**
     * Read only in initView, so hideTitle must be called before the view is created to hide the
     * tool bar.
     */
    boolean isShowTitle = true;
    /**
     * Mirrors onHiddenChanged so onResume skips reloading a list that is not visible.
     */
    boolean isHidden = false;

    @Override
    public int getLayoutId() {
        return R.layout.dt_fragment_main_notes;
    }

    @Override
    public void initView(View v) {
        mRelativeTool = v.findViewById(R.id.rl_tool);
        // A top margin equal to the status bar height places the bar just below the status bar.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        fl_ad_nanner1 = v.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = v.findViewById(R.id.fl_ad_nanner2);
        ll_empty = v.findViewById(R.id.ll_empty);
        tv_btn_add_note = v.findViewById(R.id.tv_btn_add_note);
        mRecyclerView = v.findViewById(R.id.recyclerView);
        rg_types = v.findViewById(R.id.rg_types);
        rb_btn0 = v.findViewById(R.id.rb_btn0);
        rb_btn1 = v.findViewById(R.id.rb_btn1);
        rb_btn2 = v.findViewById(R.id.rb_btn2);
        rb_btn3 = v.findViewById(R.id.rb_btn3);
        rb_btn4 = v.findViewById(R.id.rb_btn4);
        rb_btn5 = v.findViewById(R.id.rb_btn5);
        rb_btn6 = v.findViewById(R.id.rb_btn6);

        tv_btn_add_note.setOnClickListener(this);
        v.findViewById(R.id.iv_add_note).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        // The first load uses the default -1, so all notes show before any radio button is
        // checked.
        updateDatas(selectIndex);


        if (!isShowTitle)
            mRelativeTool.setVisibility(View.GONE);
        rg_types.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSelectedInfo(checkedId);
            }
        });
        showAd();
    }

    /**
     * Maps the checked button id to a type index, e.g. rb_btn3 gives 2; an id matching no branch
     * keeps the previous selectIndex, but the list is still reloaded.
     */
    private void getSelectedInfo(int i) {
        if (i == R.id.rb_btn0) {
            //全部
            selectIndex = -1;
        } else if (i == R.id.rb_btn1) {
            selectIndex = 0;
        } else if (i == R.id.rb_btn2) {
            selectIndex = 1;
        } else if (i == R.id.rb_btn3) {
            selectIndex = 2;
        } else if (i == R.id.rb_btn4) {
            selectIndex = 3;
        } else if (i == R.id.rb_btn5) {
            selectIndex = 4;
        } else if (i == R.id.rb_btn6) {
            selectIndex = 5;
        }
        updateDatas(selectIndex);
    }

    private void showAd() {
        // 5 * 60 * 1000 = 300000 ms; the time is recorded before loading, so the window counts
        // from the last attempt whatever its result.
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();
        AppAdUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner1);
    }

    public void hideTitle() {
        isShowTitle = false;
    }

    /**
     * No ordering is set on the query, so groups appear in the order in which each day is first
     * met; e.g. notes dated A, B, A give A with two notes, then B.
     */
    private void updateDatas(int type) {
        List<DwNoteBean> list;
        if (type == -1) {
            list = selectALl();
        } else {
            list = selectByType(type);
        }
        LinkedHashMap<String, List<DwNoteBean>> groupBeans = new LinkedHashMap<>();
        for (DwNoteBean bean : list) {
            String date = DFDateTimeUtil.long2yyyyMMdd(bean.getStart_time());
            showList(groupBeans, date, bean);
        }
        // The map is empty only when the query returned no notes.
        if (groupBeans.size() > 0) {
            // A new adapter is built on every reload instead of updating the old one.
            DwNotesMainAdapter adapter = new DwNotesMainAdapter(getContext(), groupBeans);
            adapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
                @Override
                public void onItemClick(DwNoteBean bean) {
                    // Opens the editor for the tapped note; when the fragment resumes afterwards,
                    // onResume reloads the list.
                    DcAddNoteActivity.gotoActivity(DtNotesFragment.this, bean);
                }
            });
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the bean to the list for its day key, creating that list the first time the key is
     * seen.
     */
    private void showList(LinkedHashMap<String, List<DwNoteBean>> groupBeans, String key, DwNoteBean bean) {
        if (groupBeans.containsKey(key)) {
            groupBeans.get(key).add(bean);
        } else {
            List<DwNoteBean> dt_items = new ArrayList<>();
            dt_items.add(bean);
            groupBeans.put(key, dt_items);
        }
    }

    private static List<DwNoteBean> selectALl() {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder().list();
    }

    private static List<DwNoteBean> selectByType(int type_id) {
        return DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder().where(DwNoteBeanDao.Properties.Type.eq(type_id)).list();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
        if (!hidden) {
            updateDatas(selectIndex);
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads only when visible, but the ad check runs either way.
        if (!isHidden)
            updateDatas(selectIndex);
        showAd();
    }

    /**
     * Both buttons open the editor with no note passed in.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_add_note) {
            DcAddNoteActivity.gotoActivity(this);
        } else if (v.getId() == R.id.iv_add_note) {
            DcAddNoteActivity.gotoActivity(this);
        }
    }
}
