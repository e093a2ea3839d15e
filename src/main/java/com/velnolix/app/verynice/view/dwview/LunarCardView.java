/*
 * Shows a full lunar calendar card for one date. It holds the Gregorian date with its weekday, the
 * lunar month and day, the TianGanDiZhi year, month and day, any solar term and festival texts,
 * and the 宜/忌 lists. updateData(year, month, day) looks up the matching row in the local lunar
 * table and passes it to the four-argument updateData, which fills the views and builds
 * speakerStr. The stored date is used when the card is tapped to open the almanac page of the
 * weather activity, and a separate image opens DcHdxQianSearchActivity. Nothing is loaded at
 * construction, so callers must call updateData.
 */
package com.velnolix.app.verynice.view.dwview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcHdxQianSearchActivity;
import com.velnolix.app.verynice.view.activity.DcWeatherFragmentActivity;
import com.velnolix.log.DddLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 农历（阴历）
 */
public class LunarCardView extends DwViewContainer {

    FrameLayout fl_ad_nanner3;
    private TextView tv_calendar;
    private ImageView iv_hudong;
    private ImageView iv_hdx;
    private TextView tv_lunar_date;
    private TextView tv_lunar_yi;
    private TextView tv_lunar_ji;
    private TextView tv_lunar;

    public LunarCardView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_lunar;
    }
    String speakerStr = "";



    private void initView() {
        fl_ad_nanner3 = (FrameLayout) rootView.findViewById(R.id.fl_ad_nanner3);


        iv_hudong = (ImageView) rootView.findViewById(R.id.iv_hudong);
        iv_hdx = (ImageView) rootView.findViewById(R.id.iv_hdx);
        tv_lunar = (TextView) rootView.findViewById(R.id.tv_lunar);
        tv_calendar = (TextView) rootView.findViewById(R.id.tv_calendar);
        tv_lunar_date = (TextView) rootView.findViewById(R.id.tv_lunar_date);
        tv_lunar_yi = (TextView) rootView.findViewById(R.id.tv_lunar_yi);
        tv_lunar_ji = (TextView) rootView.findViewById(R.id.tv_lunar_ji);

        iv_hdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DcHdxQianSearchActivity.class));
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lunarBean != null){
                    DcWeatherFragmentActivity.gotoActivityHuangli((Activity) context, mYear, mMonth, mDay);
                }
            }
        });

        ImageView iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        // Speaker visibility is decided once, when the card is built.
        if(MyAppsApplication.getInstance().canShowLaba()) iv_today_speaker2.setVisibility(View.VISIBLE);
        else iv_today_speaker2.setVisibility(View.GONE);
        iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(speakerStr))
                    DwTtsSpeaker.getInstance().speake(speakerStr);
            }
        });
    }
    /**
     * Date of the last updateData call, set even when the lookup finds no row, and passed on tap.
     */
    int mYear;int mMonth;int mDay;
    DcLunarBean lunarBean;
    // 按 yyyy-MM-dd 格式的日期查询农历数据
    public void updateData(int year, int month, int day) {
        this.mYear = year; this.mMonth = month; this.mDay = day;
        // Zero-padding makes month 3 and day 5 into 03 and 05, to match the stored
        // GregorianDateTime text.
        String time = year + "-" + (month<10?("0"+month):month) +"-"+ (day<10?("0"+day):day);
        DddLog.e("---CalendarCardView---updateData"+time);
        try {
            QueryBuilder<DcLunarBean>  queryBuilder =  DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                    .where(DcLunarBeanDao.Properties.GregorianDateTime.eq(time));
            if(queryBuilder == null) {
                getRootView().setVisibility(View.GONE);
                return;
            }
            // Visible before the query and hidden when it returns no rows. If the query throws,
            // the exception is only logged and the card stays visible.
            getRootView().setVisibility(View.VISIBLE);
            List<DcLunarBean>  dcLunarBeanList= queryBuilder.list();
            // When several rows share the date, only the first one is used.
            if(dcLunarBeanList.size() > 0)
                updateData(year, month, day, dcLunarBeanList.get(0));
            else{
                getRootView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DddLog.e(e);
        }
    }

    /**
     * Can also be called directly with a row. The date is stored even when the row is null, but
     * the views then stay unchanged.
     */
    public void updateData(int year, int month, int day, DcLunarBean dcLunarBean) {
        this.mYear = year; this.mMonth = month; this.mDay = day;
        if(dcLunarBean !=  null) {
            lunarBean = dcLunarBean;
            String jieqi = dcLunarBean.getSolarTermName();
            // An empty or null solar term becomes "", so the joins below never produce the text
            // "null".
            if (TextUtils.isEmpty(jieqi))
                jieqi = "";
            if (!TextUtils.isEmpty(dcLunarBean.getLJie())) {
                // Each festival text is added after three spaces. If there is no solar term but
                // LJie is present, the line starts with those spaces.
                jieqi += ("   " + dcLunarBean.getLJie());

            }
            if (!TextUtils.isEmpty(dcLunarBean.getGJie())) {
                jieqi += ("   " + dcLunarBean.getGJie());
            }

            // Built in the 年/月/日 pattern because it is parsed back by getWeek using
            // sdf_yyyyMMdd_CN. A different format here would break that parse.
            String time =year+"年" + (month<10?("0"+month):month) +"月"+ (day<10?("0"+day):day) + "日";


            String week =  DFDateTimeUtil.getWeek(time, DFDateTimeUtil.sdf_yyyyMMdd_CN);

            // Line shows the Gregorian date, then the lunar month and day, then the weekday,
            // separated by two spaces.
            String lunar = time +"  " +dcLunarBean.getLMonth()+dcLunarBean.getLDay()+"  "+week ;
            tv_lunar.setText(lunar);

            String calendar = dcLunarBean.getTianGanDiZhiYear()+dcLunarBean.getLYear()+"年  "+dcLunarBean.getTianGanDiZhiMonth()+"月  "+ dcLunarBean.getTianGanDiZhiDay()+"日" ;
            tv_calendar.setText(calendar);

            // The solar term line is hidden only when the solar term, LJie and GJie are all empty.
            if (TextUtils.isEmpty(jieqi))
                tv_lunar_date.setVisibility(View.GONE);
            else {
                tv_lunar_date.setVisibility(View.VISIBLE);
                tv_lunar_date.setText(jieqi);
            }
            tv_lunar_yi.setText(dcLunarBean.getYi());
            tv_lunar_ji.setText(dcLunarBean.getJi());

            String ln = "农历"+dcLunarBean.getLMonth()+dcLunarBean.getLDay();
            // Spoken text repeats the date, weekday, lunar date, calendar line and solar term text
            // in that order.
            speakerStr = time+" ， "+week+"，"+ln + " , " + calendar + " " + jieqi;
        }
    }
}
