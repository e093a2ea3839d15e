/*
 * Backs a grid of daily forecast cells for a BaseAdapter-driven view. Each cell shows a weather
 * icon and background, a condition text, a "max/min℃" range, a month-day date and the bean's week
 * text. getView reuses convert views through a tagged holder. The icon set is chosen by the
 * device's current hour: day icons are used from 07:00 to 18:59 and night icons otherwise.
 * updateData swaps the list and redraws the grid.
 */
package com.velnolix.app.verynice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.IconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Grid adapter for the daily forecast.
 */
public class ForecastGridListAdapter extends BaseAdapter {

    static SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    Context context;
    List<DwWeatherDailyBean.DailyBean> noteBeanList;
    LayoutInflater mInflater;
    FunItemListener dcNoteListener;
    int color1;
    int color2;
    int color3;

  /**
   * Resolves the three colors once so that binding does not read resources.
   */
  public ForecastGridListAdapter(Context context, List<DwWeatherDailyBean.DailyBean> noteBeanList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.noteBeanList = noteBeanList;
        color1 = context.getResources().getColor(R.color.app_color_text);
        color2 = Color.parseColor("#9f9f9f");
        color3 = Color.parseColor("#6379f2");
    }

  /**
   * Replacing with null is allowed: getCount then reports 0 and the grid shows nothing.
   */
  public void updateData(List<DwWeatherDailyBean.DailyBean> noteBeanList) {
        this.noteBeanList = noteBeanList;
        notifyDataSetChanged();
    }
  public void setItemClickListener(FunItemListener dcNoteListener) {
        this.dcNoteListener = dcNoteListener;
    }

    /**
     * A null list yields 0 items, so getView is not called for it.
     */
    @Override
    public int getCount() {
        return noteBeanList == null ? 0 : noteBeanList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return noteBeanList == null ? null : noteBeanList.get(arg0);
    }

    /**
     * The position doubles as the id, so ids are not stable across updateData.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder = null;
        if (convertView == null) {
            holder = new ArticleViewHolder();
            // Inflated without a parent, so the layout params in the item root are not applied
            // against the grid.
            convertView = mInflater.inflate(
                    R.layout.item_forecast40,
                    null);
            holder.iv_back_day = (ImageView) convertView.findViewById(R.id.iv_back_day);
            holder.iv_weather = (ImageView) convertView.findViewById(R.id.iv_weather);
            holder.tv_weather = (TextView) convertView.findViewById(R.id.tv_weather);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tv_tmp_max = (TextView) convertView.findViewById(R.id.tv_tmp_max);

            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        final DwWeatherDailyBean.DailyBean noteBean = noteBeanList.get(position);
        // Cells whose weather text is empty skip every setter, so a recycled view keeps the
        // content of the cell it showed before.
        if (!TextUtils.isEmpty(noteBean.getWeatherText())) {
            // The current clock hour decides the day or night set, not the forecast date. For
            // example, at 06:30 the hour is 6, which gives night icons, while at 18:59 the hour is
            // 18, which gives day icons.
            int hour = DateTime.now().getHourOfDay();
            if (hour > 6 && hour < 19) {
                String iconDay = noteBean.getIconDay();
                holder.iv_back_day.setImageResource(IconUtils.getDayBack(iconDay));
                holder.iv_weather.setImageResource(IconUtils.getDwIcon(iconDay));
            } else {
                String iconNight = noteBean.getIconNight();
                // An empty night icon code falls back to the day code, so a night background is
                // still resolved.
                if (TextUtils.isEmpty(iconNight)) {
                    iconNight = noteBean.getIconDay();
                }
                holder.iv_back_day.setImageResource(IconUtils.getNightBack(iconNight));
                holder.iv_weather.setImageResource(IconUtils.getDwIcon(iconNight));

            }
            String wea = noteBean.getWeatherText();
            holder.tv_weather.setText(wea);
            // Shows max before min in one field. For example, max "28" and min "19" give "28/19℃".
            holder.tv_tmp_max.setText(noteBean.getTempMax() + "/" + noteBean.getTempMin() + "℃");
            try {
                // If formatting the date throws, the exception is caught and the date text keeps
                // its previous value.
                Date date = new Date(noteBean.getFxDate());
                String dateStr = DFDateTimeUtil.sdf_MMdd_YueRi.format(date);
                holder.tv_date.setText(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The week label is taken directly from the bean rather than computed from getFxDate.
            holder.tv_week.setText(noteBean.getWeek());
        }

        return convertView;
    }

    private static class ArticleViewHolder {
        private TextView tv_week;
        private ImageView iv_back_day;
        private ImageView iv_weather;
        private TextView tv_weather;
        private TextView tv_date;
        private TextView tv_tmp_max;
    }

    /**
     * Callback type stored by setItemClickListener; it is typed to receive the forecast bean of a
     * cell.
     */
    public interface FunItemListener {
        void onItemClick(DwWeatherDailyBean.DailyBean dcNoteBean);
    }
}
