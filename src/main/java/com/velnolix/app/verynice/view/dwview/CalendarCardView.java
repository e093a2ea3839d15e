/*
 * Calendar card that looks up the lunar almanac row for a Gregorian date and shows the date, the
 * lunar month and day with weekday, festival and solar term text, and the yi and ji fields.
 * updateData(year, month, day) builds the query key, reads the first matching DcLunarBean and
 * hands it to the four-argument updateData. That overload fills the views, keeps the bean for the
 * detail screen and builds the text the speaker icon reads aloud. The card hides its root when no
 * row matches.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DaoSession;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcHdxQianSearchActivity;
import com.velnolix.app.verynice.view.activity.DcHuangliDetailActivity;
import com.velnolix.log.DddLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CalendarCardView extends DwViewContainer {
    private ImageView iv_today_speaker2,iv_hdx;
    private TextView tv_lunar,tv_calendar,tv_lunar_date,tv_lunar_yi,tv_lunar_ji;


    @Override
    protected int getLayoutResource() {
        return R.layout.view_card_calendar;
    }

    public CalendarCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        iv_hdx = (ImageView) rootView.findViewById(R.id.iv_hdx);
        tv_lunar = (TextView) rootView.findViewById(R.id.tv_lunar);
        tv_calendar = (TextView) rootView.findViewById(R.id.tv_calendar);
        tv_lunar_date = (TextView) rootView.findViewById(R.id.tv_lunar_date);
        tv_lunar_yi = (TextView) rootView.findViewById(R.id.tv_lunar_yi);
        tv_lunar_ji = (TextView) rootView.findViewById(R.id.tv_lunar_ji);

        // Opens the search activity directly; the icon is only visible when the application's show
        // check below passes.
        iv_hdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 context.startActivity(new Intent(context, DcHdxQianSearchActivity.class));
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lunarBean stays null until a row has been shown, so taps before the first
                // successful update do nothing.
                if(lunarBean!=null){
                    DcHuangliDetailActivity.gotoActivity(context,lunarBean);
                }
            }
        });

        // Speaker visibility is decided once, at construction; later changes to canShowLaba() take
        // effect only on a newly built card.
        if(MyAppsApplication.getInstance().canShowLaba()){
            iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            iv_today_speaker2.setVisibility(View.GONE);
        }
        iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // speakerStr starts empty, so tapping before any data arrives speaks nothing.
                if(!TextUtils.isEmpty(speakerStr)){
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });

        if(!MyAppsApplication.getInstance().isCanShowHuawei()){
            iv_hdx.setVisibility(View.GONE);
        }else{
            iv_hdx.setVisibility(View.VISIBLE);
        }
    }



    String speakerStr="";

    /**
     * Month and day are zero-padded to match the stored GregorianDateTime text: month 3 and day 7
     * give a key ending in -03-07, while month 11 and day 25 give one ending in -11-25.
     */
    public void updateData(int year,int month,int day){
        StringBuilder dateStr=new StringBuilder();
        dateStr.append(year).append("-")
                .append(month<10?"0"+month:month)
                .append("-")
                .append(day<10?"0"+day:day);
        DddLog.e("---CalendarCardView---updateData"+dateStr);
        try{
            DaoSession daoSession = DwDaoUtil.instance.getDaoSession();
            // Without a session the method returns early and leaves the card's visibility as it
            // was.
            if(daoSession==null)
                return;
            QueryBuilder<DcLunarBean> dcLunarBeanQueryBuilder = daoSession.getDcLunarBeanDao().queryBuilder().
                    where(DcLunarBeanDao.Properties.GregorianDateTime.eq(dateStr.toString()));
            if(dcLunarBeanQueryBuilder==null){
                getRootView().setVisibility(View.GONE);
                return;
            }
            // The root is made visible before the query runs, so if list() throws, the catch only
            // logs and the card stays visible with its previous contents.
            getRootView().setVisibility(View.VISIBLE);
            List<DcLunarBean> dcLunarBeen = dcLunarBeanQueryBuilder.list();
            // Only the first matching row is used; an empty result hides the card.
            if(dcLunarBeen.size()>0){
                DcLunarBean data = dcLunarBeen.get(0);
                updateData(year,month,day,data);
            }else{
                getRootView().setVisibility(View.GONE);
            }
        }catch (Exception e){
            DddLog.e(e);
        }
    }

    DcLunarBean lunarBean;
    /**
     * A null bean changes nothing: the previous views, lunarBean and speakerStr stay in place.
     */
    public void updateData(int year,int month,int day,DcLunarBean data){
        if(data!=null){
            lunarBean = data;
            String jieqi=data.getSolarTermName();
            String zhouJie=data.getLJie();
            String gongJie=data.getGJie();
            if(TextUtils.isEmpty(jieqi)){
                jieqi="";
            }
            // Parts are joined with two spaces. When the solar term is empty and a festival is
            // present, the text begins with those spaces, so it is not empty and the line still
            // shows. For example, an empty term with only gJie "X" gives "  X".
            if(!TextUtils.isEmpty(zhouJie)){
                jieqi+="  "+zhouJie;
            }
            if(!TextUtils.isEmpty(gongJie)){
                jieqi+="  "+gongJie;
            }

            StringBuilder dateStr=new StringBuilder();
            dateStr.append(year).append("年")
                    .append(month<10?"0"+month:month).append("月")
                    .append(day<10?"0"+day:day).append("日");
            // getWeek receives the date text with its 年, 月 and 日 suffixes together with
            // sdf_yyyyMMdd_CN, so this layout and that pattern must stay in step.
            String week = DFDateTimeUtil.getWeek(dateStr.toString(), DFDateTimeUtil.sdf_yyyyMMdd_CN);
            tv_lunar.setText(dateStr);
            String calendarStr=data.getLMonth()+data.getLDay()+" "+week;
            tv_calendar.setText(calendarStr);
            if(TextUtils.isEmpty(jieqi)){
                tv_lunar_date.setVisibility(View.GONE);
            }else{
                tv_lunar_date.setVisibility(View.VISIBLE);
                tv_lunar_date.setText(jieqi);
            }
            tv_lunar_yi.setText(data.getYi());
            tv_lunar_ji.setText(data.getJi());
            // The spoken text joins the Gregorian date, the lunar date with weekday and the
            // festival text with commas; an empty jieqi leaves a trailing comma.
            speakerStr=dateStr+","+calendarStr+","+jieqi;
        }
    }
}
