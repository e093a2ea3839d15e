/*
 * Home screen of the study section: entries that launch the poem list, the poet list and three
 * game lists, plus a banner ad. initView offsets the toolbar below the status bar and routes each
 * entry's click to onClick, which dispatches on view id. The banner is requested into the second
 * ad container from initData, again whenever the fragment is shown after being hidden, and on
 * every resume, where the toolbar margin is also reapplied.
 */
package com.velnolix.game.verynice.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.frame.verynice.base.DFBaseFragment;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.view.activity.FunGameListActivity;
import com.velnolix.game.verynice.view.activity.FunShiciListActivity;
import com.velnolix.game.verynice.view.activity.FunShiciZuozheListActivity;

public class FunStudyMainFragment extends DFBaseFragment implements View.OnClickListener{
    RelativeLayout mRelativeTool;
    long lastShowAdTime = 0;
    /**
     * Mirrors the latest flag delivered to onHiddenChanged.
     */
    boolean isHidden = false;
    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;

    public int getLayoutId() {
        return R.layout.dgf_fragment_main_fun_study;
    }

    public void initView(View view) {
        mRelativeTool = (RelativeLayout) view.findViewById(R.id.rl_tool);
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        fl_ad_nanner1 = (FrameLayout) view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = (FrameLayout) view.findViewById(R.id.fl_ad_nanner2);
        view.findViewById(R.id.iv_set).setOnClickListener(this);
        view.findViewById(R.id.rl_tssc).setOnClickListener(this);
        view.findViewById(R.id.rl_sczz).setOnClickListener(this);
        view.findViewById(R.id.rl_scsc).setOnClickListener(this);
        view.findViewById(R.id.rl_yanyu).setOnClickListener(this);
        view.findViewById(R.id.rl_miyu).setOnClickListener(this);
        view.findViewById(R.id.rl_njjzw).setOnClickListener(this);
        view.findViewById(R.id.rl_mrqd).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The poem and poet entries start their screens with an explicit Intent; the three game
        // entries go through FunGameListActivity helpers that take a Context.
        int id = view.getId();
        if(id == R.id.iv_set){

        }else if(id == R.id.rl_tssc){
            startActivity(new Intent(getActivity(),FunShiciListActivity.class));
        }else if(id == R.id.rl_sczz){
            startActivity(new Intent(getActivity(),FunShiciZuozheListActivity.class));
        }else if(id == R.id.rl_scsc){

        }else if(id == R.id.rl_yanyu){
            FunGameListActivity.gotoActivityYanyu(getContext());
        }else if(id == R.id.rl_miyu){
            FunGameListActivity.gotoActivityMiyu(getContext());
        }else if(id == R.id.rl_njjzw){
            FunGameListActivity.gotoActivityWenda(getContext());
        }else if(id == R.id.rl_mrqd){

        }
    }

    public void initData() {
        showAd();
    }

    private void showAd(){
        AdDefUtil.instance.loadBannerAd(FunStudyMainFragment.this.getActivity(),fl_ad_nanner2);
    }

    /**
     * onHiddenChanged fires when a FragmentTransaction shows or hides this fragment, which does
     * not trigger onResume. That is why the banner is refreshed here, but only on the transition
     * to shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if(!hidden){
            showAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the margin if a resume arrives before initView has bound the
        // toolbar.
        if(mRelativeTool != null){
            setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        }
        showAd();
    }
}
