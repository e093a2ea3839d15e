/*
 * Shows the sayings levels as a vertical list grouped under one heading per level, with a banner
 * ad below the loading step. initView sets up the grouped RecyclerView. initData then builds the
 * data once and loads the ad. updateDatas queries the database, buckets rows into an
 * insertion-ordered map keyed by a heading string, and hands that map to FunYanyuListAdapter. Taps
 * are gated by the same stored progress number as the grid view: ids up to one past it open
 * FunYanyuDetailActivity, and later ones show a confirm dialog.
 */
package com.velnolix.game.verynice.view.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.app.verynice.dwview.group.DFGroupItemDecoration;
import com.velnolix.app.verynice.dwview.group.DFGroupRecyclerView;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.frame.verynice.base.DFBaseFragment;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBean;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBeanDao;
import com.velnolix.game.verynice.view.activity.FunYanyuDetailActivity;
import com.velnolix.game.verynice.view.adapter.FunYanyuListAdapter;
import com.garmerio.widget.GLDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FunYanyuListFragment extends DFBaseFragment implements View.OnClickListener {

    DFGroupRecyclerView mRecyclerView;

    FrameLayout fl_ad_nanner1;

    @Override public int getLayoutId() {
        return R.layout.dgf_fragment_fun_miyu_list;
    }


    @Override public void initView(View view) {
        fl_ad_nanner1 = (FrameLayout) view.findViewById(R.id.fl_ad_nanner1);

        mRecyclerView = (DFGroupRecyclerView) view.findViewById(R.id.recyclerView);
        // The layout manager and group decoration are set once here, before updateDatas attaches
        // the adapter from initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DFGroupItemDecoration());
    }

    @Override public void initData() {
        // The list is built only in initData, not on resume, so it is not reloaded when the user
        // returns from the detail screen.
        updateDatas();
        showAd();
    }

    private void showAd() {
        AdDefUtil.instance.loadBannerAd(getActivity(), fl_ad_nanner1);
    }

    private void updateDatas() {
        // Loads rows whose id is at most 56, inclusive.
        List<YanyuSayingsBean> list = loadDataList(56);
        // Group the levels by their stage
        LinkedHashMap<String, List<YanyuSayingsBean>> ddgCareerMap = new LinkedHashMap<>();
        // Each row goes under a heading made from its level. LinkedHashMap keeps headings in the
        // order their first row arrives, so rows with levels 1, 1, 2 give two groups, the first
        // holding two beans.
        for (YanyuSayingsBean careerTestData : list) {
            showList(ddgCareerMap, "第" + careerTestData.getLevel() + "级，共10关", careerTestData);
        }
        FunYanyuListAdapter funYanyuListAdapter = new FunYanyuListAdapter(getContext(), ddgCareerMap);
        funYanyuListAdapter.setItemClickListener(new FunYanyuListAdapter.FunItemListener() {
            @Override public void onItemClick(YanyuSayingsBean yanyuSayingsBean) {
                // Read at tap time and 0 when nothing is stored, so initially only ids up to 1
                // open directly.
                int maxId = SpUtils.getInt(getContext(), "TAG_YANYU_LEVEL_INDEX", 0);
                // Levels beyond the next unlocked one are locked
                if (yanyuSayingsBean.getId() > (maxId + 1)) {
                    // With a stored value of 3, id 4 opens directly and id 5 lands here.
                    GLDialog.build(getContext()).setMsg("请继续完成前面的关卡").setLeftButton("取消", new GLDialog.OnClickListener() {
                        @Override public void onClick() {
                        }
                    }).setRightButtonColor(Color.parseColor("#F67823")).setRightButton("继续", new GLDialog.OnClickListener() {
                        @Override public void onClick() {
                            // The continue button opens the detail screen with id 0 rather than
                            // the tapped item's id.
                            FunYanyuDetailActivity.gotoActivity(getActivity(), 0);
                        }
                    }).show();
                } else {
                    FunYanyuDetailActivity.gotoActivity(getActivity(), yanyuSayingsBean.getId());
                }
            }
        });
        mRecyclerView.setAdapter(funYanyuListAdapter);
        mRecyclerView.notifyDataSetChanged();
    }


    /**
     * Rows sharing a heading are merged into one list; a new heading starts a one-element list.
     */
    private void showList(LinkedHashMap<String, List<YanyuSayingsBean>> ddgCareerMap, String key, YanyuSayingsBean careerTestData) {
        if (ddgCareerMap.containsKey(key)) {
            ddgCareerMap.get(key).add(careerTestData);
        } else {
            List<YanyuSayingsBean> list = new ArrayList<>();
            list.add(careerTestData);
            ddgCareerMap.put(key, list);
        }
    }


    private List<YanyuSayingsBean> loadDataList(int maxId) {
        YanyuSayingsBeanDao ddgCareerTestDataDao = SccyDaoUtil.instance.getDaoSession().getYanyuSayingsBeanDao();
        // le makes the id bound inclusive, so the row with id equal to maxId is included.
        List<YanyuSayingsBean> list = ddgCareerTestDataDao.queryBuilder().where(YanyuSayingsBeanDao.Properties.Id.le(maxId)).list();
        return list;
    }

    @Override public void onClick(View v) {
    }
}
