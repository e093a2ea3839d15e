/*
 * Binds one row per daily forecast, showing the max and min temperature, the day and night icons
 * and backgrounds, the condition texts, a merged wind description and a date label. The speaker
 * icon is shown only when MyAppsApplication allows it. Tapping it reads the day's forecast aloud
 * through DwTtsSpeaker. Tapping the row also speaks and then opens DwDetailWeatherActivity with
 * the stored city id and name and the row's position. refreshData swaps the list and context and
 * redraws every row.
 */
package com.velnolix.app.verynice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.view.activity.DwDetailWeatherActivity;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.IconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Daily forecast list; tapping an item speaks that day's forecast.
 */

public class ForecastAdapter extends RecyclerView.Adapter<ForecastAdapter.MyViewHolder> {

    private List<DwWeatherDailyBean.DailyBean> datas;

    private Context context;

    /**
     * cityId and cityName are only stored here to be forwarded to the detail screen when a row is
     * tapped.
     */
    public ForecastAdapter(Context context,String cityId,String cityName,  List<DwWeatherDailyBean.DailyBean> datas) {
        this.datas = datas;
        this.context = context;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forecast, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * The context is replaced too, because bind uses it to read R.string.today and the click
     * listener uses it to start the detail activity.
     */
    public void refreshData(Context context, List<DwWeatherDailyBean.DailyBean> datas) {
        this.datas = datas;
        this.context = context;
        notifyDataSetChanged();
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfMMdd = new SimpleDateFormat("MM-dd");
    SimpleDateFormat sdfMMdd2 = new SimpleDateFormat("MM月dd日");
    String cityId;
    String cityName;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final DwWeatherDailyBean.DailyBean forecastBase = datas.get(position);
        String iconDay = forecastBase.getIconDay();
        String iconNight = forecastBase.getIconNight();
        String tempMin = forecastBase.getTempMin();
        String tempMax = forecastBase.getTempMax();
        holder.tv_tmp_max.setText(tempMax + "℃");
        holder.tv_tmp_min.setText(tempMin + "℃");
        // IconUtils maps the same icon code to a small icon and to a day or night background, so
        // each code is resolved twice.
        holder.ivDay.setImageResource(IconUtils.getDwIcon(iconDay));
        holder.ivNight.setImageResource(IconUtils.getDwIcon(iconNight));
        holder.iv_back_day.setImageResource(IconUtils.getDayBack(iconDay));
        holder.iv_back_night.setImageResource(IconUtils.getNightBack(iconNight));

        holder.tv_day.setText(forecastBase.getTextDay());
        holder.tv_night.setText(forecastBase.getTextNight());

        // Equal day and night directions collapse to one value, such as "北风" for both. Otherwise
        // both are joined with "转", giving "北风转南风". A non-empty day direction is required for the
        // collapsed form.
        String wind = "";
        if (!TextUtils.isEmpty(forecastBase.getWindDirDay()) && forecastBase.getWindDirDay().equals(forecastBase.getWindDirNight())) {
            wind = forecastBase.getWindDirDay();
        } else {
            wind = forecastBase.getWindDirDay() + "转" + forecastBase.getWindDirNight();
        }
        // Scales follow the same rule and are appended after a space with "级". For example, "3"
        // and "3" give " 3级", while "1" and "3" give " 1转3级".
        if (!TextUtils.isEmpty(forecastBase.getWindScaleDay()) && forecastBase.getWindScaleDay().equals(forecastBase.getWindScaleNight())) {
            wind = wind + " " + forecastBase.getWindScaleDay() + "级";
        } else {
            wind = wind + " " + forecastBase.getWindScaleDay() + "转" + forecastBase.getWindScaleNight() + "级";
        }
        holder.tv_wind.setText(wind);

        String dateStr1 = DFDateTimeUtil.getDateMMdd(new Date(forecastBase.getFxDate()));
        String dateStr = "";
        // Only position 0 gets the today string. Every other row shows its weekday from getWeek,
        // including tomorrow.
        if (position == 0) {
            dateStr = context.getString(R.string.today);
        } else {
            dateStr = DFDateTimeUtil.getWeek(new Date(forecastBase.getFxDate()));
        }
        holder.tvWeek.setText(dateStr);
        holder.tv_date.setText(dateStr1);

        // Visibility is re-evaluated on every bind, so a change in canShowLaba takes effect as
        // rows are rebound.
        if (MyAppsApplication.getInstance().canShowLaba()) {
            holder.iv_speaker.setVisibility(View.VISIBLE);
        } else {
            holder.iv_speaker.setVisibility(View.GONE);
        }

        holder.iv_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakeToday(forecastBase);
                }
        });
        // getAdapterPosition is read at click time, so the detail screen gets the row's current
        // position even if the list moved after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speakeToday(forecastBase);
                DwDetailWeatherActivity.gotoActivity(context, cityId, cityName, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Builds one spoken sentence from the app name, the date and weekday, the daytime condition,
     * wind and max temperature, and then the nighttime condition, wind and min temperature. A null
     * forecast speaks nothing.
     */
    public void speakeToday(DwWeatherDailyBean.DailyBean forecast) {
        if (forecast != null) {
            String weedNewStr = getWeekDateSpeake(forecast.getFxDate());
            String resultSpeake = MyAppsApplication.getAppName() + "为您播报：" + weedNewStr + ",";
            resultSpeake += "白天，" + forecast.getTextDay() + "," + forecast.getWindDirDay() + "，"
                    + forecast.getWindScaleDay() + "级，最高气温" + forecast.getTempMax() + "摄氏度，今天夜间，"
                    + forecast.getTextNight() + "," + forecast.getWindDirNight() + "，" + forecast.getWindScaleNight()
                    + "级，最低气温" + forecast.getTempMin() + "摄氏度，感谢您的收听，再见";
            if (!TextUtils.isEmpty(resultSpeake)) {
                DwTtsSpeaker.getInstance().speake(resultSpeake);
            }
        }
    }

    /**
     * Formats the date as a month-day string plus the weekday. If formatting throws, it returns an
     * empty string, so the announcement still plays without the date.
     */
    private String getWeekDateSpeake(long fxDate) {
        try {
            Date date = new Date(fxDate);
            return DFDateTimeUtil.getDateMMddYueRi(date) + "  " + DFDateTimeUtil.getWeek(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the twelve views of a forecast row, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_day;
        private final TextView tv_night;
        private final TextView tv_wind;
        private final TextView tv_tmp_max;
        private final TextView tv_tmp_min;
        private final TextView tv_date;
        private final TextView tvWeek;
        private final ImageView ivDay;
        private final ImageView ivNight;
        private final ImageView iv_back_day;
        private final ImageView iv_back_night;
        private final ImageView iv_speaker;

        MyViewHolder(View view) {
            super(view);

            iv_speaker = view.findViewById(R.id.iv_speaker);
            iv_back_day = (ImageView) view.findViewById(R.id.iv_back_day);
            iv_back_night = (ImageView) view.findViewById(R.id.iv_back_night);
            ivDay = (ImageView) view.findViewById(R.id.iv_day);
            ivNight = (ImageView) view.findViewById(R.id.iv_night);
            tvWeek = (TextView) view.findViewById(R.id.tv_week);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_tmp_max = (TextView) view.findViewById(R.id.tv_tmp_max);
            tv_tmp_min = (TextView) view.findViewById(R.id.tv_tmp_min);
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_night = (TextView) view.findViewById(R.id.tv_night);
            tv_wind = (TextView) view.findViewById(R.id.tv_wind);
        }
    }
}
