/*
 * Shows an author's page built from the "zz_name" extra: the author's info from ShiRenBean rows
 * and a list of poems whose author name contains that name. Both queries go through the greenDAO
 * session in SccyDaoUtil. The static loadZuozheInfo2 lookup is also called by the poem detail
 * screen.
 */
package com.velnolix.game.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.app.verynice.dwview.DFListViewForScrollView;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.ShiRenBean;
import com.velnolix.game.verynice.dwdao.ShiRenBeanDao;
import com.velnolix.game.verynice.dwdao.ShiciBean;
import com.velnolix.game.verynice.dwdao.ShiciBeanDao;
import com.velnolix.game.verynice.view.adapter.FunZzScListAdapter;

import java.util.List;

public class FunScZzDetailActivity extends DFBaseTitleBarActivity {

    /**
     * The name is the only input; the title, the info and the list are all derived from it in
     * initView.
     */
    public static void gotoActivity(Activity context, String zzname) {
        Intent intent = new Intent(context, FunScZzDetailActivity.class);
        intent.putExtra("zz_name", zzname);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dgf_activity_shici_zuozhe_detail;
    }

    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    DFListViewForScrollView recyclerView;
    private TextView tv_zz_info;
    FunZzScListAdapter zzScListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleBg(R.color.app_game_color);
        setTitleText(getIntent().getStringExtra("titleActivity"));
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        fl_ad_nanner1=(FrameLayout)findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2=(FrameLayout)findViewById(R.id.fl_ad_nanner2);
        tv_zz_info=(TextView)findViewById(R.id.tv_zz_info);
        recyclerView=(DFListViewForScrollView)findViewById(R.id.recyclerView);
        String zzName=getIntent().getStringExtra("zz_name");
        // The author name replaces the title set from titleActivity above, because the later call
        // wins.
        setTitleText(zzName);
        showZzInfo(zzName);
        showZzShiciList(zzName);
        showAd();
    }

    /**
     * The adapter is attached to the list first and then filled with the query result through
     * updateData.
     */
    private void showZzShiciList(String zzName) {
        zzScListAdapter = new FunZzScListAdapter(this);
        recyclerView.setAdapter(zzScListAdapter);
        List<ShiciBean> shiciBeanList = selectShiciByKey(zzName);
        zzScListAdapter.updateData(shiciBeanList);
    }

    /**
     * Matches by substring with LIKE '%key%', so a short name also matches every longer name that
     * contains it, and an empty key matches every poem with a non-null author name.
     */
    public List<ShiciBean> selectShiciByKey(String key) {
        List<ShiciBean> shiciList = SccyDaoUtil.instance
                .getDaoSession()
                .getShiciBeanDao()
                .queryBuilder()
                .where(ShiciBeanDao.Properties.Zz_name.like("%"+key+"%"))
                .list();
        return shiciList;
    }

    /**
     * Leaves the info text as it is in the layout when no author row is found.
     */
    private void showZzInfo(String zz_name) {
        ShiRenBean bean = loadZuozheInfo2(zz_name);
        if(bean!=null){
            tv_zz_info.setText(bean.getZz_info());
        }
    }

    /**
     * Tries an exact name match first and falls back to a substring match only when that finds
     * nothing, so an exact author wins over longer names that contain it. limit(1) caps each query
     * at one row, so greenDAO's unique() returns that row or null rather than failing on several
     * matches.
     */
    static ShiRenBean loadZuozheInfo2(String scKey) {
        ShiRenBean zuozheInfo = SccyDaoUtil.instance
                .getDaoSession()
                .getShiRenBeanDao()
                .queryBuilder()
                .where(ShiRenBeanDao.Properties.Zz_name.eq(scKey))
                .limit(1)
                .unique();
        if (zuozheInfo == null) {
            zuozheInfo = SccyDaoUtil.instance
                    .getDaoSession()
                    .getShiRenBeanDao()
                    .queryBuilder()
                    .where(ShiRenBeanDao.Properties.Zz_name.like("%"+scKey+"%"))
                    .limit(1)
                    .unique();
        }
        return zuozheInfo;
    }

    private List<ShiRenBean> loadZuozheInfo(String scKey) {
        List<ShiRenBean> listZuozhe = SccyDaoUtil.instance
                .getDaoSession()
                .getShiRenBeanDao()
                .queryBuilder()
                .where(ShiRenBeanDao.Properties.Zz_name.like("%"+scKey+"%"))
                .list();
        return listZuozhe;
    }
    /**
     * Loads an express ad into the second banner container.
     */
    private void showAd() {
        AdDefUtil.instance.loadExpressAd(this, fl_ad_nanner2);
    }
}
