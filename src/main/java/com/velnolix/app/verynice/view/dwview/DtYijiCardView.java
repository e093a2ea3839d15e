/*
 * Shows the day's 宜 and 忌 lists, read from the local lunar calendar table through greenDAO.
 * Building the card fills it right away with today's date. updateData(year, month, day) looks up a
 * row by a zero-padded Gregorian date string and hides the card when no row matches. The row found
 * is kept, so that tapping the card opens the almanac detail screen for it and the speaker button
 * can read speakerStr aloud.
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

public class DtYijiCardView extends DwViewContainer {

    private TextView tv_lunar_yi;
    private TextView tv_lunar_ji;

    public DtYijiCardView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dt_view_card_yiji;
    }

    /**
     * Both are set only by updateData(DcLunarBean), so a lookup that finds nothing leaves the
     * previous values in place.
     */
    String speakerStr = "";
    DcLunarBean lunarBean;
    private ImageView iv_today_speaker2;

    private void initView() {
        iv_today_speaker2 = (ImageView) rootView.findViewById(R.id.iv_today_speaker2);
        tv_lunar_yi = (TextView) rootView.findViewById(R.id.tv_lunar_yi);
        tv_lunar_ji = (TextView) rootView.findViewById(R.id.tv_lunar_ji);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a row has been found, lunarBean is null and tapping the card does nothing.
                if(lunarBean != null)
                    DcHuangliDetailActivity.gotoActivity(context, lunarBean);
            }
        });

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


        // Runs after the listeners are attached, so a card filled at construction can respond to
        // taps at once.
        updateData();
    }

    // 按 yyyy-MM-dd 格式的日期查询农历数据
    public void updateData(int year, int month, int day) {
        // Month 3 and day 5 become 03 and 05. The string must match the stored GregorianDateTime
        // text exactly, or no row is found.
        String time = year + "-" + (month<10?("0"+month):month) +"-"+ (day<10?("0"+day):day);
        DddLog.e("---CalendarCardView---updateData"+time);
        try {
            QueryBuilder<DcLunarBean>  queryBuilder =  DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                    .where(DcLunarBeanDao.Properties.GregorianDateTime.eq(time));
            if(queryBuilder == null) {
                getRootView().setVisibility(View.GONE);
                return;
            }
            // The card is made visible before the query runs and hidden again if no rows come
            // back. If the query throws, the exception is only logged and the card stays visible.
            getRootView().setVisibility(View.VISIBLE);
            List<DcLunarBean>  dcLunarBeanList= queryBuilder.list();
            // When several rows share the date, only the first one is used.
            if(dcLunarBeanList.size() > 0)
                updateData(dcLunarBeanList.get(0));
            else{
                getRootView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DddLog.e(e);
        }
    }

    public void updateData() {
        // new DateTime() uses the device's default time zone. Joda months are 1-based, which
        // matches the zero-padding above.
        DateTime dateTime = new DateTime();
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        updateData(year, month, day);
    }

    public void updateData(DcLunarBean dcLunarBean) {
        // A null row leaves the views and the spoken text unchanged.
        if(dcLunarBean != null){
            lunarBean = dcLunarBean;
            tv_lunar_yi.setText(dcLunarBean.getYi());
            tv_lunar_ji.setText(dcLunarBean.getJi());
            // Spoken text is the 宜 list followed by the 忌 list.
            speakerStr = "宜："+dcLunarBean.getYi() +","+"，忌"+dcLunarBean.getJi();
        }
    }
}
