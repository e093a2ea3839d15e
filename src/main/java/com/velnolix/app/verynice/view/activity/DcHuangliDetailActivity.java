/*
 * Shows one day's almanac record in detail. The record arrives as a parcelable extra named
 * lunarBean. updateData reads it back from the activity's intent, formats its Gregorian date for
 * the title and hands it to updateUI, which fills every text view. The left and right arrows move
 * one day back or forward: they look up the neighbouring row in the local database and write it
 * over the same intent extra before calling updateData again, so the intent is where the current
 * day is held. Two ad slots are filled once, when the view is built.
 */
package com.velnolix.app.verynice.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;

import org.joda.time.DateTime;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DcHuangliDetailActivity extends BaseTitleBarActivity {

    FrameLayout fl_ad_nanner1, fl_ad_nanner2;
    ImageView iv_left, iv_right;
    TextView tv_lunar_date;
    TextView tv_lunar_detail;
    TextView tv_lunar_yi;
    TextView tv_lunar_ji;
    TextView tv_xishen;
    TextView tv_fushen;
    TextView tv_caishen;
    TextView tv_yanggui;
    TextView tv_yingui;
    TextView tv_xingzuo;
    TextView tv_nywx_nian;
    TextView tv_nywx_yue;
    TextView tv_nywx_ri;
    TextView tv_yuexiang;
    TextView tv_jianshen;
    TextView tv_xingxiu;
    TextView tv_wuxing;
    TextView tv_pengzu;
    TextView tv_suisha;
    TextView tv_chong;
    TextView tv_taishen;
    TextView tv_jieri;

    /**
     * The day being shown; it is reassigned from the intent extra on every updateData call.
     */
    DcLunarBean lunarBean;
    /**
     * Gregorian date reformatted with sdf_yyyyMMdd_CN; it serves as the title and as the input to
     * the weekday lookup, so both read the same pattern.
     */
    String ymd;


    /**
     * Entry point for callers: it packs the record under the key that updateData later reads, so
     * the two keys must stay equal.
     */
    public static void gotoActivity(Context mContext,DcLunarBean lunarBean){
        Intent intent  = new Intent(mContext,DcHuangliDetailActivity.class);
        intent.putExtra("lunarBean",lunarBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_huangli_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The views must be looked up before updateData runs, because updateUI writes to them
     * directly; that is why the data and ad steps come last.
     */
    public void initView(){
        setTitleBg(R.color.app_color);
        setTitleText("黄历吉日");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fl_ad_nanner1 = findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = findViewById(R.id.fl_ad_nanner2);

        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_lunar_date = findViewById(R.id.tv_lunar_date);
        tv_lunar_detail = findViewById(R.id.tv_lunar_detail);
        tv_jieri = findViewById(R.id.tv_jieri);
        tv_lunar_yi = findViewById(R.id.tv_lunar_yi);
        tv_lunar_ji = findViewById(R.id.tv_lunar_ji);
        tv_xishen = findViewById(R.id.tv_xishen);
        tv_fushen = findViewById(R.id.tv_fushen);
        tv_caishen = findViewById(R.id.tv_caishen);
        tv_jianshen = findViewById(R.id.tv_jianshen);
        tv_yanggui = findViewById(R.id.tv_yanggui);
        tv_yingui=findViewById(R.id.tv_yingui);
        tv_wuxing=findViewById(R.id.tv_wuxing);
        tv_chong=findViewById(R.id.tv_chong);
        tv_suisha=findViewById(R.id.tv_suisha);
        tv_nywx_nian=findViewById(R.id.tv_nywx_nian);
        tv_xingzuo = findViewById(R.id.tv_xingzuo);
        tv_xingxiu = findViewById(R.id.tv_xingxiu);
        tv_nywx_yue = findViewById(R.id.tv_nywx_yue);
        tv_yuexiang = findViewById(R.id.tv_yuexiang);
        tv_pengzu = findViewById(R.id.tv_pengzu);
        tv_nywx_ri = findViewById(R.id.tv_nywx_ri);
        tv_taishen = findViewById(R.id.tv_taishen);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDay(-1);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDay(1);
            }
        });
        updateData();
        showAd();
    }

    private void showAd() {
        AppAdUtil.instance.loadExpressBannerAd(this,fl_ad_nanner1);
        AppAdUtil.instance.loadExpressAd(this,fl_ad_nanner2);
    }

    /**
     * Adds offset days to the current record's Gregorian date and looks for a row whose
     * GregorianDateTime equals the result as a yyyy-MM-dd string, so a match needs the stored
     * column in that exact form. With offset 1 the next calendar day is formatted and queried, and
     * Joda's plusDays carries over month and year ends. When no row matches, such as past the
     * first or last stored day, the screen stays unchanged.
     */
    private void showDay(int offset) {
        String date = new DateTime(lunarBean.getGregorianDateTime()).plusDays(offset).toString("yyyy-MM-dd");
        List<DcLunarBean> days = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                .where(DcLunarBeanDao.Properties.GregorianDateTime.eq(date)).list();
        if (days.size() > 0) {
            // Overwrites the extra instead of a field because updateData always rereads the
            // intent; if several rows share the date, the first one is used.
            getIntent().putExtra("lunarBean", days.get(0));
            updateData();
        }
    }

    private void updateData() {
        // A missing extra closes the screen at once, and the return keeps updateUI from touching a
        // null record.
        lunarBean = getIntent().getParcelableExtra("lunarBean");
        if(lunarBean == null){
            finish();
            return;
        }
        String gregorianDateTime = lunarBean.getGregorianDateTime();
        // If parsing fails, the exception is only printed and ymd keeps the value it held before
        // (null on the first call), so the title and weekday show that value.
        try{
            Date ymd_date = DFDateTimeUtil.sdf_yyyyMMdd.parse(gregorianDateTime);
            ymd = DFDateTimeUtil.sdf_yyyyMMdd_CN.format(ymd_date);
        }catch (ParseException e){
            e.printStackTrace();
        }
        updateUI(lunarBean);
    }

    private void updateUI(DcLunarBean lunarBean){
        // Replaces the title text set in initView with the formatted Gregorian date.
        setTitleText(ymd);
        // Lunar year followed by 年, then the month and day joined with no separator.
        tv_lunar_date.setText(lunarBean.getLYear()+"年"+lunarBean.getLMonth()+lunarBean.getLDay());
        // The festival line is hidden when getJieRi returns empty, so days with no term or
        // festival take no space.
        String jieri = getJieRi(lunarBean);
        if(TextUtils.isEmpty(jieri)){
            tv_jieri.setVisibility(View.GONE);
        }else{
            tv_jieri.setVisibility(View.VISIBLE);
            tv_jieri.setText(jieri);
        }
        // The weekday is derived by parsing ymd back with the same formatter that produced it.
        String week = DFDateTimeUtil.getWeek(ymd, DFDateTimeUtil.sdf_yyyyMMdd_CN);
        tv_lunar_detail.setText(lunarBean.getTianGanDiZhiYear()+"年  "+lunarBean.getTianGanDiZhiMonth()+"月  "
                +lunarBean.getTianGanDiZhiDay()+"日  "+lunarBean.getLMonthName()+"  "+week);
        tv_lunar_yi.setText(lunarBean.getYi());
        tv_lunar_ji.setText(lunarBean.getJi());
        String shenWei = lunarBean.getShenWei();
        setShenWei(shenWei);
        tv_jianshen.setText(lunarBean.getJianShen());
        tv_wuxing.setText(lunarBean.getWuxingJiazi());
        tv_xingzuo.setText(lunarBean.getXingWest());
        tv_yuexiang.setText(lunarBean.getMoonName());
        tv_chong.setText(lunarBean.getChong());
        // Removes every occurrence of the 岁煞 label from the stored value and shows the remaining
        // text.
        tv_suisha.setText(lunarBean.getSuiSha().replace("岁煞",""));
        tv_xingxiu.setText(lunarBean.getXingEast());
        tv_pengzu.setText(lunarBean.getPengZu());
        tv_taishen.setText(lunarBean.getTaishen());
        tv_nywx_nian.setText(lunarBean.getWuxingNaYear());
        tv_nywx_yue.setText(lunarBean.getWuxingNaMonth());
        tv_nywx_ri.setText(lunarBean.getWuxingNaDay());

    }

    /**
     * Cuts five fields out of one string at fixed character positions, so the stored text must
     * keep its exact layout and be at least 27 characters long. For example, substring(3,5) takes
     * the characters at indexes 3 and 4, and the last field runs from index 26 up to but excluding
     * the final character.
     */
    private void setShenWei(String shenWei){
        tv_xishen.setText(shenWei.substring(3,5));
        tv_fushen.setText(shenWei.substring(9,11));
        tv_caishen.setText(shenWei.substring(15, 17));
        tv_yanggui.setText(shenWei.substring(20, 22));
        tv_yingui.setText(shenWei.substring(26, shenWei.length()-1));
    }

    /**
     * Joins the solar term, the lunar festival and the Gregorian festival in that order, with
     * three spaces between them, skipping empty ones. For example, term "A", an empty lunar
     * festival and Gregorian festival "B" give "A   B", and three empty values give an empty
     * string. A null term is turned into an empty string first, so the concatenation never
     * produces the text null.
     */
    private String getJieRi(DcLunarBean lunarBean){
        String solarTermName = lunarBean.getSolarTermName();
        String lJie = lunarBean.getLJie();
        String gJie = lunarBean.getGJie();
        if(TextUtils.isEmpty(solarTermName)){
            solarTermName = "";
        }
        if(!TextUtils.isEmpty(lJie)){
            if(TextUtils.isEmpty(solarTermName)){
                solarTermName = lJie;
            }else{
                solarTermName = solarTermName+"   "+lJie;
            }
        }
        if(!TextUtils.isEmpty(gJie)){
            if(!TextUtils.isEmpty(solarTermName)){
                solarTermName = solarTermName+"   "+gJie;
            }else{
                solarTermName = gJie;
            }
        }
        return solarTermName;
    }
}
