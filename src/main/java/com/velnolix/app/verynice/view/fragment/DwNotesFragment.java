/*
 * Shows the stored notes as a list grouped by start day, or an empty-state panel when there are
 * none, and loads a banner ad at most once every five minutes. initView wires the views and click
 * handlers, then calls updateDatas, which queries the note DAO, buckets the results into an
 * insertion-ordered map and hands that map to a grouped adapter. onResume and onHiddenChanged run
 * the refresh again, so notes saved in the editor screens launched from here show up on return.
 */
package com.velnolix.app.verynice.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.dwdao.DwNoteBeanDao;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.activity.DcAddMatterActivity;
import com.velnolix.app.verynice.view.activity.DcAddMilestoneActivity;
import com.velnolix.app.verynice.view.activity.DcAddNoteActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.app.verynice.view.dc.DcNotesAdapter;
import com.velnolix.app.verynice.view.dc.DwNotesMainAdapter;
import com.velnolix.app.verynice.view.dwview.group.GroupItemDecoration;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.joda.time.DateTime;

public class DwNotesFragment extends BaseFragment implements View.OnClickListener {


    RelativeLayout mRelativeTool;

    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;

    LinearLayout ll_empty;
    TextView tv_btn_add_note;


    GroupRecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_notes;
    }

    @Override
    public void initView(View view) {
        mRelativeTool = view.findViewById(R.id.rl_tool);
        // Pushes the toolbar down by the status bar height so it does not sit under the status
        // bar.
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);

        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);

        ll_empty = view.findViewById(R.id.ll_empty);
        tv_btn_add_note = view.findViewById(R.id.tv_btn_add_note);

        mRecyclerView = view.findViewById(R.id.recyclerView);


        tv_btn_add_note.setOnClickListener(this);
        view.findViewById(R.id.iv_add_note).setOnClickListener(this);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mRecyclerView.addItemDecoration(new GroupItemDecoration());

        updateDatas();

        // isShowTitle is read only here, so hideTitle takes effect only if it is called before the
        // view is created.
        if(!isShowTitle){
            mRelativeTool.setVisibility(View.GONE);
        }

        showAd();
    }

    long lastShowAdTime = 0;
    private void showAd(){
        // Throttle of 300000 ms: after a load at t=0, a call at t=120000 returns early and a call
        // at t=300000 loads again; since lastShowAdTime starts at 0, the first call always loads.
        if(System.currentTimeMillis()-lastShowAdTime<5*60*1000){
            return;
        }
        lastShowAdTime=System.currentTimeMillis();
        AppAdUtil.instance.loadBannerAd(getActivity(),fl_ad_nanner1);
    }
    boolean isShowTitle = true;
    public void hideTitle(){
        isShowTitle = false;
    }

    /**
     * Picks the query in updateDatas: 3 selects by day, 2 by month, 1 by year, and any other
     * value, including the default 0, loads every note.
     */
    int typeFilter = 0;
    int mYear, mMonth, mDay;

    private void updateDatas() {
        List<DwNoteBean> beanList = null;

        if(typeFilter==3){
            beanList = selectByYearMonthDay(mYear, mMonth, mDay);
        }else if(typeFilter==2){
            beanList = selectByYearMonth(mYear, mMonth);
        }else if(typeFilter==1){
            beanList = selectByYear(mDay);
        }else{
            beanList = selectALl();
        }

        // group notes by their start date (yyyyMMdd)
        LinkedHashMap<String, List<DwNoteBean>> map = new LinkedHashMap<>();
        // Groups keep the order in which their first note comes back from the query, because
        // LinkedHashMap preserves insertion order and the query sets no sort.
        for (DwNoteBean bean : beanList) {
            if(typeFilter==3||typeFilter==2||typeFilter==1){

            }else{
                showList(map, DFDateTimeUtil.long2yyyyMMdd(bean.getStart_time()), bean);
            }
        }

        // A new adapter is built on every refresh; an empty map hides the list and shows the empty
        // panel instead.
        if (map.size() > 0) {
            DwNotesMainAdapter adapter = new DwNotesMainAdapter(getContext(), map);
            adapter.setDcNoteListener(new DcNotesAdapter.DcNoteListener() {
                @Override
                public void onItemClick(DwNoteBean bean) {
                    // The type code picks the editor: 1001 opens the matter screen, 1002 the
                    // milestone screen, and any other type, or a null bean, the generic note
                    // screen.
                    if(bean!=null&&bean.getType()==1001){
                        DcAddMatterActivity.gotoActivity(getActivity(),bean);
                    }else if(bean!=null&&bean.getType()==1002){
                        DcAddMilestoneActivity.gotoActivity(DwNotesFragment.this,bean);
                    }else {
                        DcAddNoteActivity.gotoActivity(DwNotesFragment.this, bean);
                    }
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
     * Adds the bean to the list under key and creates that list on first use; two notes starting
     * on the same day share one yyyyMMdd key and end up in one list, in query order.
     */
    private void showList(LinkedHashMap<String, List<DwNoteBean>> map, String key, DwNoteBean bean) {
        if (map.containsKey(key)) {
            map.get(key).add(bean);
        } else {
            List<DwNoteBean> list = new ArrayList<>();
            list.add(bean);
            map.put(key, list);
        }
    }

    /**
     * Returns every stored note, with no filter and no ordering.
     */
    private static List<DwNoteBean> selectALl() {
        List<DwNoteBean> beanList;
        beanList = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .list();
        return beanList;
    }

    private static List<DwNoteBean> selectByYear(int year) {
        return selectByYearMonthDay(year,0,0);
    }

    private static List<DwNoteBean> selectByYearMonth(int year, int month) {
        return selectByYearMonthDay(year,month,0);
    }

    /**
     * Matches notes whose span covers the given midnight: start_time is at or before it and
     * end_time is strictly after it. A note running from 9:00 on one day to 10:00 the next matches
     * the second day's midnight but not the first's. The year and month helpers pass 0 for the
     * parts they omit.
     */
    private static List<DwNoteBean> selectByYearMonthDay(int year, int month,int day) {
        List<DwNoteBean> beanList;
        DateTime dateTime = new DateTime(year, month, day, 0, 0);
        long dayTimestamp = dateTime.getMillis();

        beanList = DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().queryBuilder()
                .where(DwNoteBeanDao.Properties.Start_time.le(dayTimestamp),
                        DwNoteBeanDao.Properties.End_time.gt(dayTimestamp))
                .list();
        return beanList;
    }

    boolean isHidden = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Recorded so that onResume skips reloading the list while the fragment is hidden.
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
        // Runs even while hidden; the five-minute throttle in showAd still limits how often this
        // loads.
        showAd();
    }

    @Override
    public void onClick(View view) {
        // Both add controls open the note editor without passing an existing note.
        if(view.getId()==R.id.tv_btn_add_note){
            DcAddNoteActivity.gotoActivity(DwNotesFragment.this);
        }else if(view.getId()==R.id.iv_add_note){
            DcAddNoteActivity.gotoActivity(DwNotesFragment.this);
        }
    }
}
