/*
 * Lists lunar-calendar days returned by a search. Each row shows the day's getYi() text and its
 * Gregorian date, and the first occurrence of the search text in either one is tinted with the
 * light text color. Tapping a row opens DcHuangliDetailActivity for that row's bean. The list and
 * the search text are set once in the constructor and are not changed afterwards.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DcLunarBean;
import com.velnolix.app.verynice.view.activity.DcHuangliDetailActivity;

import java.util.List;

public class DcYiJiSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  private Activity activity;

  private List<DcLunarBean> data;
  /**
   * Must be non-null, because onBindViewHolder calls contains and indexOf on the bean strings with
   * it.
   */
  private String searchText;

  public DcYiJiSearchAdapter(Activity activity, List<DcLunarBean> data, String searchText, boolean showLast) {
    this.activity = activity;
    this.data = data;
    this.searchText = searchText;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_item_search_yiji, parent, false);
    return new MyViewHolder(view);

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
    MyViewHolder holder = (MyViewHolder) holder1;
    View itemView = holder.itemView;

    final DcLunarBean cityBean = data.get(position);

    String yi = cityBean.getYi();
    // An empty value skips the setter, so a recycled row keeps the text from its previous binding.
    if (!TextUtils.isEmpty(yi)) {
      holder.tv_item_title.setText(yi);
      // Only the first match is tinted, because indexOf returns the earliest index. For example,
      // "AxA" searched for "A" colors only the range [0,1).
      if (yi.contains(this.searchText)) {
        int strInt = yi.indexOf(this.searchText);
        SpannableString spannableString = new SpannableString(yi);
        // highlight the matched search text
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.light_text_color)), strInt, strInt + this.searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This replaces the plain text set just above; when there is no match, the unstyled text
        // stays.
        holder.tv_item_title.setText(spannableString);
      }
    }

    String date = cityBean.getGregorianDateTime();
    if (!TextUtils.isEmpty(date)) {
      holder.tv_item_content.setText(date);
      // The date string gets the same first-match tinting as the yi text, so a search can
      // highlight either field independently.
      if (date.contains(this.searchText)) {
        int strInt = date.indexOf(this.searchText);
        SpannableString spannableString = new SpannableString(date);
        // highlight the matched search text
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.light_text_color)), strInt, strInt + this.searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_item_content.setText(spannableString);
      }
    }

    // The listener is replaced on every bind, so a recycled row always opens the bean it currently
    // shows.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DcHuangliDetailActivity.gotoActivity(activity, cityBean);
      }
    });
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Caches the title and content TextViews so binding avoids repeated findViewById lookups.
   */
  class MyViewHolder extends RecyclerView.ViewHolder {
    private final TextView tv_item_title;
    private final TextView tv_item_content;

    MyViewHolder(View view) {
      super(view);
      tv_item_title = view.findViewById(R.id.tv_item_title);
      tv_item_content = view.findViewById(R.id.tv_item_content);
    }
  }
}
