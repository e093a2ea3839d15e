/*
 * Lunar card showing the getTianGanDiZhi year, month and day values, the lunar month and day, and
 * the solar term joined with lJie. Construction calls updateData() for today, which queries the
 * first DcLunarBean matching the padded Gregorian key. The four-argument overload then fills the
 * views, stores the bean for the detail screen opened on tap, and builds the spoken text. No
 * matching row hides the card.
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
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcHuangliDetailActivity;
import com.velnolix.log.DddLog;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class DtLunarCardView extends DwViewContainer {
    private ImageView iv_today_speaker2;
    private TextView tv_date,tv_date2,tv_date3;


    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_lunar;
    }

    public DtLunarCardView(Context context) {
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
                // lunarBean stays null until a row has been shown, so early taps are ignored.
                if(lunarBean!=null){
                    DcHuangliDetailActivity.gotoActivity(context,lunarBean);
                }
            }
        });

        // Decided once at construction from canShowLaba().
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

        // The query runs inside the constructor, so the card starts filled for today or hidden.
        updateData();
    }

    String speakerStr="";

    public void updateData(){
        DateTime now=new DateTime();
        // Joda-Time months are 1-based, matching the zero-padding in the next method.
        updateData(now.getYear(),now.getMonthOfYear(),now.getDayOfMonth());
    }

    public void updateData(int year,int month,int day){
        StringBuilder dateStr=new StringBuilder();
        // Month 3 and day 7 give a key ending in -03-07, matching the stored GregorianDateTime
        // text.
        dateStr.append(year).append("-")
                .append(month<10?"0"+month:month)
                .append("-")
                .append(day<10?"0"+day:day);
        DddLog.e("---CalendarCardView---updateData"+dateStr);
        try{
            // Any exception here is logged only, and the card keeps whatever visibility it had.
            QueryBuilder<DcLunarBean> dcLunarBeanQueryBuilder = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder().
                    where(DcLunarBeanDao.Properties.GregorianDateTime.eq(dateStr.toString()));
            if(dcLunarBeanQueryBuilder==null){
                getRootView().setVisibility(View.GONE);
                return;
            }
            getRootView().setVisibility(View.VISIBLE);
            List<DcLunarBean> dcLunarBeen = dcLunarBeanQueryBuilder.list();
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

    public void updateData(int year,int month,int day,DcLunarBean data){
        // A null bean leaves the views, lunarBean and speakerStr untouched.
        if(data!=null){
            lunarBean = data;
            String jieqi=data.getSolarTermName();
            String zhouJie=data.getLJie();
            if(TextUtils.isEmpty(jieqi)){
                jieqi="";
            }
            // Here the separator is three spaces. An empty solar term with lJie "X" gives "   X",
            // which is not empty, so tv_date3 still shows.
            if(!TextUtils.isEmpty(zhouJie)){
                jieqi+="   "+zhouJie;
            }

            // Each value gets its 年, 月 or 日 suffix; the first two are followed by two spaces.
            String dateStr=data.getTianGanDiZhiYear()+"年  "+data.getTianGanDiZhiMonth()+"月  "+data.getTianGanDiZhiDay()+"日";
            tv_date.setText(dateStr);
            String dateStr2=data.getLMonth()+data.getLDay();
            tv_date2.setText(dateStr2);
            if(TextUtils.isEmpty(jieqi)){
                tv_date3.setVisibility(View.GONE);
            }else{
                tv_date3.setVisibility(View.VISIBLE);
                tv_date3.setText(jieqi);
            }
            // The three displayed strings are joined with commas; an empty jieqi leaves a trailing
            // comma.
            speakerStr=dateStr+","+dateStr2+","+jieqi;
        }
    }

}
