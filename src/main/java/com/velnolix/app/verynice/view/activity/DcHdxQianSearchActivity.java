/*
 * Daily fortune-stick screen. The user draws one stick per calendar day, and the drawn number is
 * stored through SpUtils under a key built from today's date, so the same stick reappears for the
 * rest of that day. A draw goes through gotoChouqQian, which either plays a video first or draws
 * at once, depending on AdConfig. chouqQian then picks or recalls a number from 1 to 100, loads
 * the matching DcHdxBean row and fills the text views through updateUI. The ymd string set in
 * initView is shared by the preference keys and the lunar-date lookup, so it must exist before any
 * draw.
 */
package com.velnolix.app.verynice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnolix.app.verynice.AdConfig;
import com.velnolix.app.verynice.AppAdUtil;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcHdxBean;
import com.velnolix.app.verynice.dwdao.DcHdxBeanDao;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.dwdao.DcLunarBeanDao;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.app.verynice.view.base.BaseTitleBarActivity;
import com.velnolix.apps.base.BaseAdCallback;

import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class DcHdxQianSearchActivity extends BaseTitleBarActivity implements View.OnClickListener {

    /**
     * Draw panel shown before a draw. It is toggled as a pair with sc_chouqian_detail, which holds
     * the result.
     */
    RelativeLayout rl_chouqian;
    ScrollView sc_chouqian_detail;
    LinearLayout ll_look_more;
    LinearLayout ll_more_list;
    Button btn_start;
    Button btn_start_2;
    TextView tv_xiongji;
    TextView tv_qian_num;
    TextView tv_date;
    TextView tv_qian_title;
    TextView tv_qianci;

    TextView tv_beijing;
    TextView tv_liunian;
    TextView tv_shiye;
    TextView tv_caifu;
    TextView tv_zhishen;
    TextView tv_jiating;
    TextView tv_yinyuan;
    TextView tv_yiju;
    TextView tv_mingyu;
    TextView tv_jiankang;
    TextView tv_youyi;

    FrameLayout fl_ad_nanner2;
    /**
     * Today's date as built in initView. It forms part of both preference keys and is the lunar
     * lookup key.
     */
    String ymd;

    @Override
    public int getContentViewId() {
        return R.layout.dc_activity_hdx_qian_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The database must be open before initView, because initView may call chouqQian, which
        // queries it.
        DwDaoUtil.instance.initDB(this);
        initView();
        // Looked up after initView and before showAd, which needs this container.
        fl_ad_nanner2 = (FrameLayout) findViewById(R.id.fl_ad_nanner2);
        showAd();
    }

    private void showAd() {
        AppAdUtil.instance.loadBannerAd(this, fl_ad_nanner2);
    }

    private void initView() {
        setTitleText("每日一签");
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rl_chouqian = (RelativeLayout) findViewById(R.id.rl_chouqian);
        sc_chouqian_detail = (ScrollView) findViewById(R.id.sc_chouqian_detail);
        ll_look_more = (LinearLayout) findViewById(R.id.ll_look_more);
        ll_more_list = (LinearLayout) findViewById(R.id.ll_more_list);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_start_2 = (Button) findViewById(R.id.btn_start_2);
        tv_xiongji = (TextView) findViewById(R.id.tv_xiongji);
        tv_qian_num = (TextView) findViewById(R.id.tv_qian_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_qian_title = (TextView) findViewById(R.id.tv_qian_title);
        tv_qianci = (TextView) findViewById(R.id.tv_qianci);

        tv_beijing = (TextView) findViewById(R.id.tv_beijing);
        tv_liunian = (TextView) findViewById(R.id.tv_liunian);
        tv_shiye = (TextView) findViewById(R.id.tv_shiye);
        tv_caifu = (TextView) findViewById(R.id.tv_caifu);
        tv_zhishen = (TextView) findViewById(R.id.tv_zhishen);
        tv_jiating = (TextView) findViewById(R.id.tv_jiating);
        tv_yinyuan = (TextView) findViewById(R.id.tv_yinyuan);
        tv_yiju = (TextView) findViewById(R.id.tv_yiju);
        tv_mingyu = (TextView) findViewById(R.id.tv_mingyu);
        tv_jiankang = (TextView) findViewById(R.id.tv_jiankang);
        tv_youyi = (TextView) findViewById(R.id.tv_youyi);


        ll_look_more.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        btn_start_2.setOnClickListener(this);

        // Current date. Below, a month or day under 10 gets a leading zero, so month 3 gives "03"
        // while day 12 stays "12".
        DateTime dateTime = new DateTime();
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();

        // yyyy-MM-dd, used as the key for the lunar calendar lookup
        ymd = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
        // The screen starts on the draw panel unless the check below finds a draw already made
        // today.
        sc_chouqian_detail.setVisibility(View.GONE);
        rl_chouqian.setVisibility(View.VISIBLE);
        // If the user has already drawn today, the stored stick is shown straight away, with no
        // button press and no video.
        if (SpUtils.getBoolean(this, "hasChouGuoLe" + ymd)) {
            chouqQian();
        }

        // Sets the start button's label to match the ad setting.
        openAd();
    }

    private void openAd() {
        if (AdConfig.instance.isOpenAd()) {
            // 展现开启广告下逻辑
            btn_start.setText("看视频抽签");
        } else {
            // 展现关闭广告下逻辑
            btn_start.setText("抽一签");
        }
    }

    /**
     * Only the first matching row is shown. A null or empty list leaves every view with its
     * previous text.
     */
    private void updateUI(List<DcHdxBean> list) {
        if (list != null && list.size() > 0) {
            DcHdxBean dcHdxBean = list.get(0);
            tv_xiongji.setText(dcHdxBean.getXiong_ji() + "签");
            tv_qian_num.setText("第" + dcHdxBean.getQian_num());
            tv_qian_title.setText(dcHdxBean.getTitle());
            tv_qianci.setText(dcHdxBean.getQian_ci());
            tv_beijing.setText(dcHdxBean.getBei_jing());
            tv_liunian.setText(dcHdxBean.getLiu_nian());
            tv_shiye.setText(dcHdxBean.getShi_ye());
            tv_caifu.setText(dcHdxBean.getCai_fu());
            tv_zhishen.setText(dcHdxBean.getZi_shen());
            tv_jiating.setText(dcHdxBean.getJia_ting());
            tv_yinyuan.setText(dcHdxBean.getYin_yuan());
            tv_yiju.setText(dcHdxBean.getYi_ju());
            tv_mingyu.setText(dcHdxBean.getMing_yu());
            tv_jiankang.setText(dcHdxBean.getJian_kang());
            tv_youyi.setText(dcHdxBean.getYou_yi());

            // Looks up today's lunar date by the same ymd string.
            QueryBuilder<DcLunarBean> queryBuilder = DwDaoUtil.instance.getDaoSession().getDcLunarBeanDao().queryBuilder()
                    .where(DcLunarBeanDao.Properties.GregorianDateTime.eq(ymd));
            if (queryBuilder != null) {
                List<DcLunarBean> list1 = queryBuilder.list();
                // With no lunar row, tv_date keeps whatever text it already had.
                if (list1.size() > 0) {
                    DcLunarBean dcLunarBean = list1.get(0);
                    tv_date.setText(ymd + "    农历" + dcLunarBean.getLMonth() + dcLunarBean.getLDay());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // Hides the start button before drawing; on the ad path it stays hidden even if the
            // video fails.
            btn_start.setVisibility(View.GONE);
            gotoChouqQian();

        } else if (v.getId() == R.id.btn_start_2) {
            // Returns to the draw panel before drawing again. Today's number is already stored, so
            // the redraw shows the same stick.
            rl_chouqian.setVisibility(View.VISIBLE);
            sc_chouqian_detail.setVisibility(View.GONE);
            gotoChouqQian();

        } else if (v.getId() == R.id.ll_look_more) {
            gotoShowMoreDetail();
        }
    }

    private void chouqQian() {
        rl_chouqian.setVisibility(View.GONE);
        sc_chouqian_detail.setVisibility(View.VISIBLE);

        // This flag is what onCreate checks to skip straight to the result on a later visit the
        // same day.
        SpUtils.putBoolean(DcHdxQianSearchActivity.this, "hasChouGuoLe" + ymd, true);
        // one stick a day: today's stick is kept and shown again
        int qian_num = SpUtils.getInt(this, "qian_num" + ymd, new Random().nextInt(100) + 1);
        // nextInt(100) + 1 ranges from 1 to 100. Once saved, later calls on the same day read this
        // value back, and the fresh random default is ignored.
        SpUtils.putInt(this, "qian_num" + ymd, qian_num);
        // The number is passed as a string because the query compares Num with eq on that value.
        List<DcHdxBean> list = getSearchResultByDB(String.valueOf(qian_num));
        updateUI(list);
    }

    private void gotoChouqQian() {
        // With ads on, the draw happens only in onNext, after the video finishes.
        if (AdConfig.instance.isOpenAd()) {
            // 展现开启广告下逻辑
            AppAdUtil.instance.playVideo(this, new BaseAdCallback() {
                @Override
                public void onNext(int type) {
                    // Reveals the redraw button and the "more" link, and collapses the extra
                    // sections from any earlier expand.
                    btn_start_2.setVisibility(View.VISIBLE);
                    ll_look_more.setVisibility(View.VISIBLE);
                    ll_more_list.setVisibility(View.GONE);
                    chouqQian();
                }

                @Override
                public void onError(int type, String message) {
                    // On error only a toast is shown; no draw takes place and the panel stays as
                    // the click left it.
                    showToast(message);
                }
            });
        } else {
            // Without ads the draw is immediate, and btn_start_2 and ll_look_more keep their
            // current visibility.
            chouqQian();
        }
    }

    private void showMoreDetail() {
        // Swaps the "more" link for the extra detail sections.
        ll_look_more.setVisibility(View.GONE);
        ll_more_list.setVisibility(View.VISIBLE);
    }

    private void gotoShowMoreDetail() {
        showMoreDetail();
    }

    private List<DcHdxBean> getSearchResultByDB(String qian_num) {
        // Selects rows whose Num equals the drawn number. The list is empty if no such row exists.
        QueryBuilder<DcHdxBean> queryBuilder = DwDaoUtil.instance.getDaoSession().getDcHdxBeanDao().queryBuilder()
                .where(DcHdxBeanDao.Properties.Num.eq(qian_num));
        if (queryBuilder == null) {
            return null;
        }
        return queryBuilder.list();
    }
}
