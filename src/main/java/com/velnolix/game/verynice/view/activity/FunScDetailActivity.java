/*
 * Shows one poem passed in as a Parcelable ShiciBean: its title, author, formatted text and notes,
 * with an express ad loaded into fl_ad_nanner2. Tapping the author name opens
 * FunScZzDetailActivity for that author.
 */
package com.velnolix.game.verynice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AdDefUtil;
import com.velnolix.frame.verynice.base.DFBaseTitleBarActivity;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.SccyDaoUtil;
import com.velnolix.game.verynice.dwdao.ShiRenBean;
import com.velnolix.game.verynice.dwdao.ShiRenBeanDao;
import com.velnolix.game.verynice.dwdao.ShiciBean;

import java.util.List;

public class FunScDetailActivity extends DFBaseTitleBarActivity {

    /**
     * The bean travels as a Parcelable extra under "sici_bean", the key that initView reads back.
     */
    public static void gotoActivity(Activity context, ShiciBean sicbean) {
        Intent intent = new Intent(context, FunScDetailActivity.class);
        intent.putExtra("sici_bean", sicbean);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dgf_activity_shici_detail;
    }

    FrameLayout fl_ad_nanner1;
    FrameLayout fl_ad_nanner2;
    private TextView tv_hlsy_title;
    private TextView tv_content;
    private TextView tv_info;
    private TextView tv_zuozhe;
    private TextView tv_zz_info;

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
        // This fixed title replaces the one set from the titleActivity extra above, because the
        // later call wins.
        setTitleText("诗词详情");
        fl_ad_nanner1=(FrameLayout)findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2=(FrameLayout)findViewById(R.id.fl_ad_nanner2);
        tv_hlsy_title=(TextView)findViewById(R.id.tv_hlsy_title);
        tv_content=(TextView)findViewById(R.id.tv_content);
        tv_info=(TextView)findViewById(R.id.tv_info);
        tv_zuozhe=(TextView)findViewById(R.id.tv_zuozhe);
        tv_zz_info=(TextView)findViewById(R.id.tv_zz_info);
        // initView needs the extra that gotoActivity puts in. The bean is final so the author
        // click listener can capture it.
        final ShiciBean sici_bean=(ShiciBean)getIntent().getParcelableExtra("sici_bean");
        tv_hlsy_title.setText(sici_bean.getSc_name());
        tv_zuozhe.setText(sici_bean.getZz_name());
        // The body text comes from getContentFormat rather than a raw field, and the notes fill
        // tv_info.
        tv_content.setText(sici_bean.getContentFormat());
        tv_info.setText(sici_bean.getSc_info());
        tv_zuozhe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the author name; the author screen looks up the rest of the author's
                // data by that name.
                FunScZzDetailActivity.gotoActivity(FunScDetailActivity.this, sici_bean.getZz_name());
            }
        });
        showAd();
    }

    private void showZzInfo(String zz_name) {
        ShiRenBean bean = FunScZzDetailActivity.loadZuozheInfo2(zz_name);
        if(bean!=null){
            showToast(bean.getZz_info());
            tv_zz_info.setText(bean.getZz_info());
        }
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
