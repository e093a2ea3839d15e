/*
 * Lists ShiciBean entries in an AdapterView, showing each entry's name and formatted content and
 * opening FunScDetailActivity for the tapped entry. It starts with no data and shows nothing until
 * updateData supplies a list. getView reuses row views through a holder kept in the view tag and
 * rebinds the click handlers on every call. A speaker icon, shown only when the application's
 * canShowLaba check passes, reads the entry's raw content through DwTtsSpeaker.
 */
package com.velnolix.game.verynice.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.DGAppsApplication;
import com.velnolix.game.verynice.dwdao.ShiciBean;
import com.velnolix.game.verynice.view.activity.FunScDetailActivity;

import java.util.List;

public class FunZzScListAdapter extends BaseAdapter {

    /**
     * Kept as an Activity and not a plain Context because the row click hands it to
     * FunScDetailActivity.gotoActivity.
     */
    Activity context;
    LayoutInflater mInflater;
    List<ShiciBean> noteBeanList;

    public FunZzScListAdapter(Activity context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference as it is and redraws; getCount and getItem treat a null list
     * as empty.
     */
    public void updateData(List<ShiciBean> noteBeanList) {
        this.noteBeanList = noteBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return noteBeanList == null ? 0 : noteBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteBeanList == null ? null : noteBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ArticleViewHolder holder;
        View view;
        // Inflates and caches child views only when no recycled view is given; otherwise the
        // holder is taken back from the view's tag.
        if (convertView == null) {
            holder = new ArticleViewHolder();
            view = mInflater.inflate(R.layout.dgf_item_list_item_zz_shici, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.view_divid_line = view.findViewById(R.id.view_divid_line);
            holder.iv_today_speaker2 = (ImageView) view.findViewById(R.id.iv_today_speaker2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleViewHolder) view.getTag();
        }
        final ShiciBean item = noteBeanList.get(position);
        holder.tv_title.setText(item.getSc_name());
        holder.tv_content.setText(item.getContentFormat());
        // Rebound on each call so that a tap opens the entry now shown, not the entry a recycled
        // view held before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunScDetailActivity.gotoActivity(context, item);
            }
        });

        // Speech uses getSc_content, while the visible text comes from getContentFormat; a null or
        // empty content makes the icon tap do nothing.
        final String speakerStr = item.getSc_content();
        // Set on every bind because recycled rows keep whatever visibility their previous item
        // left behind.
        if(DGAppsApplication.getInstance().canShowLaba()){
            holder.iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            holder.iv_today_speaker2.setVisibility(View.GONE);
        }
        holder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(speakerStr)){
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });
        return view;
    }

    private static class ArticleViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_today_speaker2;
        View view_divid_line;
    }
}
