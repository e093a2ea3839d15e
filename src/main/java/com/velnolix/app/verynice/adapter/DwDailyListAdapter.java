/*
 * Shows one row per daily forecast with a day label and an MM-dd date, and tracks a single
 * selected row. The selected row's texts use the app text color and the others are black. A tap
 * stores the new selection, passes the position to the registered listener, and then rebinds every
 * row so the old selection reverts to black. setIndex lets callers preset the selection, and
 * refreshData swaps in a new list and context.
 */
package com.velnolix.app.verynice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.api.verynice.weather.bean.DwWeatherDailyBean;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;

import java.util.Date;
import java.util.List;

public class DwDailyListAdapter extends RecyclerView.Adapter<DwDailyListAdapter.MyViewHolder> {

  private Context context;
  private List<DwWeatherDailyBean.DailyBean> datas;
  /**
   * Selected position. It starts at 0, so the first row is highlighted until setIndex or a tap
   * changes it. A value outside the list highlights no row.
   */
  int index;
  /**
   * Resolved once from resources in the constructor and reused for every bind.
   */
  int app_color_text;

  public DwDailyListAdapter(Context context, List<DwWeatherDailyBean.DailyBean> datas) {
    this.datas = datas;
    this.context = context;
    app_color_text = context.getResources().getColor(R.color.app_color_text);
  }

  OnItemClickListner onItemClickListner;

  public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
    this.onItemClickListner = onItemClickListner;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_list, parent, false);
    return new MyViewHolder(view);

  }

  public void refreshData(Context context, List<DwWeatherDailyBean.DailyBean> datas) {
    this.datas = datas;
    this.context = context;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {
    DwWeatherDailyBean.DailyBean forecastBase = datas.get(position);
    // Positions 0, 1 and 2 get fixed relative-day labels, and from position 3 on the weekday comes
    // from DFDateTimeUtil.getWeek. The labels depend only on position, so they match the dates
    // only when the list starts at the current day.
    if (position == 0) {
      holder.tv_week.setText("今天");
    } else if (position == 1) {
      holder.tv_week.setText("明天");
    } else if (position == 2) {
      holder.tv_week.setText("后天");
    } else {
      // getFxDate is passed to new Date(long), so it is read as epoch milliseconds.
      String dateStr = DFDateTimeUtil.getWeek(new Date(forecastBase.getFxDate()));
      holder.tv_week.setText(dateStr);
    }
    String dateStr1 = DFDateTimeUtil.getDateMMdd(new Date(forecastBase.getFxDate()));
    holder.tv_time.setText(dateStr1);

    // The color is reset for every bind so that a recycled row never keeps a stale highlight.
    int color = Color.parseColor("#000000");
    if (index == position) {
      color = app_color_text;
    }
    holder.tv_week.setTextColor(color);
    holder.tv_time.setTextColor(color);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The index is stored before the listener runs, and notifyDataSetChanged then redraws both
        // the old and the new selection.
        index = position;
        if (onItemClickListner != null) {
          onItemClickListner.onClick(position);
        }
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public int getItemCount() {
    return datas.size();
  }

  /**
   * Receives the tapped position after the selection has been updated.
   */
  public interface OnItemClickListner {
    void onClick(int position);
  }


  class MyViewHolder extends RecyclerView.ViewHolder {
    private final TextView tv_time;
    private final TextView tv_week;

    MyViewHolder(View view) {
      super(view);
      tv_time = view.findViewById(R.id.tv_time);
      tv_week = view.findViewById(R.id.tv_week);
    }
  }
}
