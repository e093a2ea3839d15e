/*
 * Shows a grid of level cells under a banner ad and opens a level's detail screen when a cell is
 * tapped. initView binds the two views, initData loads the banner once, and onResume rebuilds the
 * grid adapter each time the fragment returns. A tap opens the level directly when its id is at
 * most one past the saved progress; otherwise a dialog offers to start from level 0 instead.
 */
package com.velnolix.game.verynice.view.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.frame.verynice.base.DFBaseFragment;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.view.activity.FunWendaDetailActivity;
import com.velnolix.game.verynice.view.adapter.FunLevelGridListAdapter;
import com.garmerio.widget.GLDialog;

public class FunLevelGridListFragment extends DFBaseFragment implements View.OnClickListener{
    FrameLayout fl_ad_nanner1;
    GridView mRecyclerView;

    public int getLayoutId() {
        return R.layout.dgf_fragment_fun_miyu_list_grid;
    }

    public void initView(View view) {
        fl_ad_nanner1 = (FrameLayout) view.findViewById(R.id.fl_ad_nanner1);
        mRecyclerView = (GridView) view.findViewById(R.id.recyclerView);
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
        AdDefUtil.instance.loadBannerAd(FunLevelGridListFragment.this.getActivity(),fl_ad_nanner1);
    }

    private void updateDatas(){
        // A new adapter is built on every resume, and its listener reads saved progress at tap
        // time rather than capturing it here.
        FunLevelGridListAdapter adapter = new FunLevelGridListAdapter(getContext(),2);
        adapter.setItemClickListener(new FunLevelGridListAdapter.FunItemListener() {
            @Override
            public void onItemClick(int curId) {
                // Uses the same progress key as FunWendaListFragment, so both screens read one
                // shared value. The default of 0 means ids 0 and 1 open on a fresh install; with
                // index 3, id 4 opens and id 5 shows the dialog.
                int index = SpUtils.getInt(getContext(), "TAG_WENDA_LEVEL_INDEX", 0);
                if(curId > index + 1){
                    // The left button only closes the dialog; the right one ignores the tapped id
                    // and opens level 0.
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
                                    FunWendaDetailActivity.gotoActivity(getActivity(),0);
                                }
                            }).show();
                }else {
                    FunWendaDetailActivity.gotoActivity(getActivity(),curId);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {

    }
}
