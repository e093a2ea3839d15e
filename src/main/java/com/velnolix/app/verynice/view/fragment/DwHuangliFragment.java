/*
 * Shows one almanac day: it picks a date (today, or year/month/day from the fragment arguments),
 * looks up the matching DcLunarBean row by a "yyyy-MM-dd" string through greenDAO, and writes its
 * fields into the text views. The arrow buttons step the date by one day and the date picker jumps
 * to any day, and each then runs the same lookup again. initView must bind the views before
 * updateData runs, because updateUI writes to them directly. Ads load from onResume and when the
 * fragment is unhidden, with both paths sharing one five-minute throttle.
 */
package com.velnolix.app.verynice.view.fragment;

import android.content.Intent;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.activity.DcHdxQianSearchActivity;
import com.velnolix.app.verynice.view.activity.DcHuangliSearchActivity;
import com.velnolix.app.verynice.view.activity.DcYiJiSearchActivity;
import com.velnolix.app.verynice.view.base.BaseFragment;
import com.velnolix.game.verynice.view.widget.Fun3in1CardView;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class DwHuangliFragment extends BaseFragment implements View.OnClickListener {

    TextView tv_lunar_date, tv_lunar_detail, tv_jieri, tv_lunar_yi, tv_lunar_ji;
    TextView tv_xishen, tv_fushen, tv_caishen, tv_yanggui, tv_yingui;
    TextView tv_jianshen, tv_wuxing, tv_chong, tv_suisha, tv_xingxiu, tv_pengzu, tv_nywx_nian, tv_xingzuo, tv_yuexiang, tv_nywx_yue, tv_nywx_ri, tv_taishen;
    FrameLayout fl_ad_nanner0, fl_ad_nanner1, fl_ad_nanner2;
    TextView tv_date;
    ImageView iv_left, iv_right;

    ImageView iv_back_close;
    DateTime nowDate;
    String ymd;
    String speakerStr = "";
    long lastShowAdTime = 0;
    int visibleBackBtn = View.GONE;

    /**
     * Safe to call before the view exists: the value is stored, and the icon is only updated once
     * it has been bound.
     */
    public void setBackBtnVisible(int value) {
        this.visibleBackBtn = value;
        if (iv_back_close != null) {
            iv_back_close.setVisibility(value);
        }
    }

    public DwHuangliFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_huangli;
    }


    @Override
    public void initView(View view) {
        mRelativeTool = view.findViewById(R.id.rl_tool);
        setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        iv_back_close = view.findViewById(R.id.iv_back_close);
        iv_back_close.setVisibility(visibleBackBtn);
        iv_back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });

        iv_hudong = view.findViewById(R.id.iv_hudong);

        fl_ad_nanner0 = view.findViewById(R.id.fl_ad_nanner0);
        fl_ad_nanner1 = view.findViewById(R.id.fl_ad_nanner1);
        fl_ad_nanner2 = view.findViewById(R.id.fl_ad_nanner2);

        tv_date = view.findViewById(R.id.tv_date);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);

        tv_lunar_date = view.findViewById(R.id.tv_lunar_date);
        tv_lunar_detail = view.findViewById(R.id.tv_lunar_detail);
        tv_jieri = view.findViewById(R.id.tv_jieri);
        tv_lunar_yi = view.findViewById(R.id.tv_lunar_yi);
        tv_lunar_ji = view.findViewById(R.id.tv_lunar_ji);

        tv_xishen = view.findViewById(R.id.tv_xishen);
        tv_fushen = view.findViewById(R.id.tv_fushen);
        tv_caishen = view.findViewById(R.id.tv_caishen);
        tv_jianshen = view.findViewById(R.id.tv_jianshen);
        tv_yanggui = view.findViewById(R.id.tv_yanggui);
        tv_yingui = view.findViewById(R.id.tv_yingui);

        tv_wuxing = view.findViewById(R.id.tv_wuxing);
        tv_chong = view.findViewById(R.id.tv_chong);
        tv_suisha = view.findViewById(R.id.tv_suisha);
        tv_nywx_nian = view.findViewById(R.id.tv_nywx_nian);

        tv_xingzuo = view.findViewById(R.id.tv_xingzuo);
        tv_xingxiu = view.findViewById(R.id.tv_xingxiu);
        tv_nywx_yue = view.findViewById(R.id.tv_nywx_yue);
        tv_yuexiang = view.findViewById(R.id.tv_yuexiang);

        tv_pengzu = view.findViewById(R.id.tv_pengzu);
        tv_nywx_ri = view.findViewById(R.id.tv_nywx_ri);
        tv_taishen = view.findViewById(R.id.tv_taishen);

        tv_date.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);

        view.findViewById(R.id.rl_yjcx).setOnClickListener(this);
        view.findViewById(R.id.ll_hlsy).setOnClickListener(this);

        // Bundle.getInt returns 0 for a missing key, so without a positive year the date stays
        // today; Joda reads month as month-of-year, 1 to 12.
        nowDate = new DateTime();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            int year = mBundle.getInt("year");
            int month = mBundle.getInt("month");
            int day = mBundle.getInt("day");
            if (year > 0 && month > -1 && day > -1) {
                nowDate = new DateTime(year, month, day, 0, 0);
            }
        }
        updateData();

        // The speaker icon is shown only when the application allows it; its handler below is
        // attached either way.
        if (MyAppsApplication.getInstance().canShowLaba()) {
            view.findViewById(R.id.iv_today_speaker2).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_today_speaker2).setVisibility(View.GONE);
        }

        view.findViewById(R.id.iv_today_speaker2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // speakerStr is set only when updateUI finds a row, so a tap does nothing until a
                // day has been loaded.
                if (!TextUtils.isEmpty(speakerStr)) {
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });

        ImageView iv_hdx=view.findViewById(R.id.iv_hdx);
        iv_hdx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(),DcHdxQianSearchActivity.class));
            }
        });

    }


    /**
     * lastShowAdTime starts at 0, so the first call always passes; a call 4 minutes after a load
     * returns early, while one 5 minutes after it loads again. The time is stored before loading,
     * so a failed load still counts.
     */
    private void showAd() {
        // Show ads at most once every five minutes
        if (System.currentTimeMillis() - lastShowAdTime < 5 * 60 * 1000) {
            return;
        }
        lastShowAdTime = System.currentTimeMillis();

        AppAdUtil.instance.loadBannerAd2(getActivity(),fl_ad_nanner1);

        if (AdConfig.instance.isIs_open_qiandao()) {
            Fun3in1CardView ad2 = new Fun3in1CardView(getActivity());
            // Clearing first keeps repeated calls from stacking several cards in the container.
            fl_ad_nanner2.removeAllViews();
            fl_ad_nanner2.addView(ad2.getRootView());
            fl_ad_nanner2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds two padded forms of the date (month 3, day 7 become "03" and "07"): ymd for display
     * and the weekday lookup, and dateStr to match the GregorianDateTime column. When no row
     * matches, nothing is updated, so the screen, including tv_date, keeps showing the previous
     * day.
     */
    private void updateData() {
        int year = nowDate.getYear();
        int month = nowDate.getMonthOfYear();
        int day = nowDate.getDayOfMonth();
        ymd = year + "年" + (month < 10 ? ("0" + month) : month) + "月" + (day < 10 ? ("0" + day) : day) + "日";
        String dateStr = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
        DwDaoUtil daoUtil = DwDaoUtil.instance;
        QueryBuilder<DcLunarBean> qb = daoUtil.getDaoSession().getDcLunarBeanDao().queryBuilder().where(DcLunarBeanDao.Properties.GregorianDateTime.eq(dateStr));
        if (qb != null) {
            List<DcLunarBean> list = qb.list();
            if (list.size() > 0) {
                updateUI(list.get(0));
            }

        }
    }

    /**
     * Fills every field from one database row and also assembles the text that the speaker button
     * reads aloud.
     */
    private void updateUI(DcLunarBean bean) {
        tv_date.setText(ymd);
        // The lunar year, month and day values are joined with only the year marked by "年"; the
        // month and day strings are placed side by side.
        String lunardate = bean.getLYear() + "年" + bean.getLMonth() + bean.getLDay();
        tv_lunar_date.setText(lunardate);
        String jieri = getJieRi(bean);
        if (TextUtils.isEmpty(jieri)) {
            tv_jieri.setVisibility(View.GONE);
        } else {
            tv_jieri.setVisibility(View.VISIBLE);
            tv_jieri.setText(jieri);
        }
        // ymd must keep the same layout as the sdf_yyyyMMdd_CN pattern, or the weekday lookup gets
        // a string it cannot parse.
        String week = DFDateTimeUtil.getWeek(ymd, DFDateTimeUtil.sdf_yyyyMMdd_CN);
        String gzStr = bean.getTianGanDiZhiYear() + "年  " + bean.getTianGanDiZhiMonth() + "月  " + bean.getTianGanDiZhiDay() + "日  " + bean.getLMonthName() + "  " + week;
        tv_lunar_detail.setText(gzStr);
        tv_lunar_yi.setText(bean.getYi());
        tv_lunar_ji.setText(bean.getJi());

        setShenWei(bean.getShenWei());

        tv_jianshen.setText(bean.getJianShen());
        tv_wuxing.setText(bean.getWuxingJiazi());
        tv_xingzuo.setText(bean.getXingWest());
        tv_yuexiang.setText(bean.getMoonName());

        tv_chong.setText(bean.getChong());
        // Only the "岁煞" label is removed, and the rest of the stored text is shown as it is.
        tv_suisha.setText(bean.getSuiSha().replace("岁煞", ""));
        tv_xingxiu.setText(bean.getXingEast());
        tv_pengzu.setText(bean.getPengZu());

        tv_taishen.setText(bean.getTaishen());
        tv_nywx_nian.setText(bean.getWuxingNaYear());
        tv_nywx_yue.setText(bean.getWuxingNaMonth());
        tv_nywx_ri.setText(bean.getWuxingNaDay());

        // When there is no festival or term, jieri is "", so the spoken text ends with ", ".
        speakerStr = lunardate + ", " + gzStr + ", " + jieri;

    }

    // The ShenWei string holds the directions at fixed character positions
    private void setShenWei(String shenWei) {
        // Takes two-character slices at 3–5, 9–11, 15–17 and 20–22, and for the last field
        // everything from index 26 up to, but not including, the final character. A string of 26
        // characters or fewer makes substring throw a StringIndexOutOfBoundsException.
        String xi = shenWei.substring(3, 5);
        String fu = shenWei.substring(9, 11);
        String cai = shenWei.substring(15, 17);
        String yanggui = shenWei.substring(20, 22);
        String yingui = shenWei.substring(26, shenWei.length() - 1);

        tv_xishen.setText(xi);
        tv_fushen.setText(fu);
        tv_caishen.setText(cai);
        tv_yanggui.setText(yanggui);
        tv_yingui.setText(yingui);
    }

    /**
     * Joins the solar term name and the getLJie and getGJie values in that order, skipping empty
     * ones and putting three spaces between them. For example, an empty term, "A" and "B" give "A
     * B". A null term becomes "", so the result is never null.
     */
    private String getJieRi(DcLunarBean bean) {
        String term = bean.getSolarTermName();
        String lj = bean.getLJie();
        String gj = bean.getGJie();

        if (TextUtils.isEmpty(term)) {
            term = "";
        }

        if (!TextUtils.isEmpty(lj)) {
            if (TextUtils.isEmpty(term)) {
                term = lj;
            } else {
                term = term + "   " + lj;
            }
        }

        if (!TextUtils.isEmpty(gj)) {
            if (TextUtils.isEmpty(term)) {
                term = gj;
            } else {
                term = term + "   " + gj;
            }
        }
        return term;
    }

    /**
     * Called when the fragment is shown or hidden within its host. Revealing it tries to load ads,
     * and the throttle in showAd stops this from repeating a load that onResume has just made.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            showAd();
        }
    }

    boolean isHidden = false;

    @Override
    public void onResume() {
        super.onResume();
        // Sets the status-bar top margin again on each resume; the null check skips this until
        // initView has bound the toolbar.
        if (mRelativeTool != null) {
            setMargins(mRelativeTool, 0, getStatusBarHeight(getActivity()), 0, 0);
        }

        showAd();
    }

    RelativeLayout mRelativeTool;
    private ImageView iv_hudong;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // Joda DateTime is immutable, so the result of plusDays must be assigned back. Month
            // and year boundaries are handled by Joda.
            nowDate = nowDate.plusDays(-1);
            updateData();
        } else if (id == R.id.iv_right) {
            nowDate = nowDate.plusDays(1);
            updateData();
        } else if (id == R.id.tv_date) {
            // DatePickerDialog counts months from 0 while Joda counts from 1. The dialog therefore
            // opens with month minus 1, and the chosen month gets plus 1: picker month 11 becomes
            // Joda month 12. The time is reset to midnight.
            new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    nowDate = new DateTime(year, month + 1, dayOfMonth, 0, 0);
                    updateData();
                }
            }, nowDate.getYear(), nowDate.getMonthOfYear() - 1, nowDate.getDayOfMonth()).show();
        } else if (id == R.id.rl_yjcx) {
            // Opens the search screens, which are separate activities, and this fragment's date is
            // not passed to them.
            startActivity(new Intent(getActivity(), DcYiJiSearchActivity.class));
        } else if (id == R.id.ll_hlsy) {
            startActivity(new Intent(getActivity(), DcHuangliSearchActivity.class));
        }
    }
}
