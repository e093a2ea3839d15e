/*
 * Compact calendar card showing today's Gregorian date, weekday and one festival field, and
 * reading them aloud from the speaker icon. Construction runs updateData() at once. That call
 * takes the current date from Joda-Time, queries the first DcLunarBean whose GregorianDateTime
 * matches and passes it to the four-argument overload to fill the views. A tap anywhere on the
 * card opens DtCalendarActivity.
 */
package com.velnolix.app.verynice.view.dwview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DtCalendarActivity;
import com.velnolix.log.DddLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class DtCalendarCardView extends DwViewContainer {
    private ImageView iv_today_speaker2;
    private TextView tv_date,tv_date2,tv_date3;


    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_calendar;
    }

    public DtCalendarCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_date2 = (TextView) rootView.findViewById(R.id.tv_date2);
        tv_date3 = (TextView) rootView.findViewById(R.id.tv_date3);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DtCalendarActivity.gotoActivity(context);
            }
        });

        // Checked once during construction; a later change to canShowLaba() does not affect an
        // existing card.
        if(MyAppsApplication.getInstance().canShowLaba()){
            iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            iv_today_speaker2.setVisibility(View.GONE);
        }
        iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(speakerStr)){
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });

        // A database query runs during construction, so the card is already filled, or hidden when
        // no row exists, before the caller adds it.
        updateData();
    }

    String speakerStr="";

    public void updateData(){
        DateTime now=new DateTime();
        // Joda-Time months run from 1 to 12, which fits the padding below: month 1 becomes 01.
        updateData(now.getYear(),now.getMonthOfYear(),now.getDayOfMonth());
    }

    public void updateData(int year,int month,int day){
        StringBuilder dateStr=new StringBuilder();
        // Zero-padding keeps the key in the stored text form: month 3 and day 7 give a key ending
        // in -03-07.
        dateStr.append(year).append("-")
                .append(month<10?"0"+month:month)
                .append("-")
                .append(day<10?"0"+day:day);
        DddLog.e("---CalendarCardView---updateData"+dateStr);
        try{
            // Any exception from getting the session or running the query is caught and logged,
            // which leaves the card's visibility as it was before the call.
            QueryBuilder<DcLunarBean> dcLunarBeanQueryBuilder = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder().
                    where(DcLunarBeanDao.Properties.GregorianDateTime.eq(dateStr.toString()));
            if(dcLunarBeanQueryBuilder==null){
                getRootView().setVisibility(View.GONE);
                return;
            }
            getRootView().setVisibility(View.VISIBLE);
            List<DcLunarBean> dcLunarBeen = dcLunarBeanQueryBuilder.list();
            // Only the first row is used; no match hides the card.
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

    public void updateData(int year,int month,int day,DcLunarBean data){
        StringBuilder dateStr=new StringBuilder();
        dateStr.append(year).append("年")
                .append(month<10?"0"+month:month).append("月")
                .append(day<10?"0"+day:day).append("日");

        // Only gJie is shown here, whereas CalendarCardView also adds the solar term and lJie.
        String jieqi=data.getGJie();

        // The weekday is derived from the suffixed date text using sdf_yyyyMMdd_CN, so the builder
        // above must keep that layout.
        String week = DFDateTimeUtil.getWeek(dateStr.toString(), DFDateTimeUtil.sdf_yyyyMMdd_CN);
        tv_date.setText(dateStr);
        tv_date2.setText(week);
        if(TextUtils.isEmpty(jieqi)){
            tv_date3.setVisibility(View.GONE);
        }else{
            tv_date3.setVisibility(View.VISIBLE);
            tv_date3.setText(jieqi);
        }
        // The weekday sits between the date and the festival; an empty gJie leaves a trailing
        // comma.
        speakerStr=dateStr+","+week+","+jieqi;
    }

}
