/*
 * Lists riddle rows from the local database, grouped under level headings with a banner ad, and
 * opens a riddle's detail screen on tap. On each resume, rows with Id up to 56 are loaded and
 * bucketed into an insertion-ordered map keyed by a heading built from each row's level. That map
 * goes to a new adapter on the grouped list. Taps are gated by the saved riddle progress: an id
 * more than one past it shows a dialog whose confirm button starts from riddle 0.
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
import com.velnolix.game.verynice.dwdao.MiyuRiddleBean;
import com.velnolix.game.verynice.dwdao.MiyuRiddleBeanDao;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.view.activity.FunMiyuDetailActivity;
import com.velnolix.game.verynice.view.adapter.FunMiyuListAdapter;
import com.garmerio.widget.GLDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FunMiyuListFragment extends DFBaseFragment implements View.OnClickListener{
    FrameLayout fl_ad_nanner1;
    DFGroupRecyclerView mRecyclerView;

    public int getLayoutId() {
        return R.layout.dgf_fragment_fun_miyu_list;
    }

    public void initView(View view) {
        fl_ad_nanner1 = (FrameLayout) view.findViewById(R.id.fl_ad_nanner1);
        mRecyclerView = (DFGroupRecyclerView) view.findViewById(R.id.recyclerView);
        // The list scrolls as a single vertical column.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DFGroupItemDecoration());
    }

    public void initData() {
        showAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDatas();
    }

    private void showAd(){
        AdDefUtil.instance.loadBannerAd(FunMiyuListFragment.this.getActivity(),fl_ad_nanner1);
    }

    private void updateDatas(){
        // 10 * 4 + 16 evaluates to 56, so only rows with Id of 56 or lower are loaded, whatever
        // their level.
        List<MiyuRiddleBean> list = loadDataList(10 * 4 +16);
        // LinkedHashMap keeps headings in the order they first appear in the query result. Rows of
        // one level that are not adjacent still join a single group, because the key is looked up
        // rather than appended.
        LinkedHashMap<String, List<MiyuRiddleBean>> map = new LinkedHashMap<>();
        for (MiyuRiddleBean bean : list){
            // Rows with equal level share a key; for example, every level-2 row lands in the list
            // under 第2级，共10关. The 10 in the heading is fixed text, not the size of the group.
            String key = "第"+bean.getLevel()+ "级，共10关";
            showList(map, key, bean);
        }
        FunMiyuListAdapter adapter = new FunMiyuListAdapter(getContext(),map);
        adapter.setItemClickListener(new FunMiyuListAdapter.FunItemListener() {
            @Override
            public void onItemClick(MiyuRiddleBean bean) {
                // Read on every tap so progress saved by the detail screen is seen without
                // reloading the list. The default of 0 lets ids 0 and 1 open directly.
                int index = SpUtils.getInt(getContext(), "TAG_MIYU_LEVEL_INDEX", 0);
                if(bean.getId() > index + 1){
                    // The right button opens riddle 0 regardless of the tapped row; the left
                    // button only closes the dialog.
                    GLDialog.build(getContext()).setMsg("请继续完成前面的关卡")
                            .setLeftButton("取消", new GLDialog.OnClickListener() {
                                @Override
                                public void onClick() {

                                }
                            }).setRightButtonColor(Color.parseColor("#F67823"))
                            .setRightButton("继续", new GLDialog.OnClickListener() {
                                @Override
                                public void onClick() {
                                    //使用第一关
                                    FunMiyuDetailActivity.gotoActivity(getActivity(),0);
                                }
                            }).show();
                }else {
                    FunMiyuDetailActivity.gotoActivity(getActivity(), bean.getId());
                }

            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Appends bean to the list already stored under key, or creates and stores a one-element list
     * on first use. Later adds for that key then change the list held in the map.
     */
    private void showList(LinkedHashMap<String, List<MiyuRiddleBean>> map, String key, MiyuRiddleBean bean ){
        if(map.containsKey(key)){
            List<MiyuRiddleBean> tem = map.get(key);
            tem.add(bean);
        }else {
            List<MiyuRiddleBean> tem = new ArrayList<>();
            tem.add(bean);
            map.put(key,tem);
        }
    }

    /**
     * The parameter bounds the row Id (Id <= level), not the level column.
     */
    private List<MiyuRiddleBean> loadDataList(int level) {
        return SccyDaoUtil.instance.getDaoSession().getMiyuRiddleBeanDao().queryBuilder()
                .where(MiyuRiddleBeanDao.Properties.Id.le(level)).list();
    }

    @Override
    public void onClick(View view) {

    }
}
