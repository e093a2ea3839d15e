/*
 * Feeds a grid of YanyuSayingsBean items into an AdapterView and marks each item as passed,
 * current or locked against a progress index that is read once from SpUtils in the constructor.
 * getView reuses row views through a holder kept in the view tag and colours each row by the
 * parity of its level. It also picks a chain image by comparing the item id with the index, and it
 * passes taps to an optional FunItemListener. updateData swaps the list and redraws, but the index
 * keeps the value read at construction.
 */
package com.velnolix.game.verynice.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBean;

import java.util.List;

public class FunYanyuGridListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater mInflater;
    List<YanyuSayingsBean> noteBeanList;
    FunItemListener dcNoteListener;
    int color1, color2, color3;
    /**
     * Id of the item treated as current; items with smaller ids count as passed and items with
     * larger ids as locked.
     */
    int miyu_level_index = 0;

    public FunYanyuGridListAdapter(Context context, List<YanyuSayingsBean> noteBeanList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.noteBeanList = noteBeanList;
        miyu_level_index = SpUtils.getInt(context, "TAG_YANYU_LEVEL_INDEX", 0);
        // A stored value below 1080 is advanced by one, so a stored 5 makes id 6 current and ids 1
        // to 5 passed; a stored value of 1080 or more is kept as it is.
        miyu_level_index = miyu_level_index < 1080 ? (miyu_level_index + 1) : miyu_level_index;
        color1 = context.getResources().getColor(R.color.app_color_text);
        color2 = Color.parseColor("#9f9f9f");
        color3 = Color.parseColor("#6379f2");
    }


    /**
     * Replaces the list reference without copying it and redraws; passing null empties the grid
     * because getCount then returns 0.
     */
    public void updateData(List<YanyuSayingsBean> noteBeanList) {
        this.noteBeanList = noteBeanList;
        notifyDataSetChanged();
    }

    /**
     * The listener field is read when a tap happens, so a listener set after rows are bound still
     * receives clicks.
     */
    public void setItemClickListener(FunItemListener dcNoteListener) {
        this.dcNoteListener = dcNoteListener;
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
        // A row is inflated and its child views cached in a new holder only when no recycled view
        // is given; otherwise the holder stored in the view's tag is reused.
        if (convertView == null) {
            holder = new ArticleViewHolder();
            view = mInflater.inflate(R.layout.dgf_fun_item_list_grid_miyu, null);
            holder.mTextTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.mTextContent = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_level = (TextView) view.findViewById(R.id.tv_level);
            holder.view_divid_line = view.findViewById(R.id.view_divid_line);
            holder.iv_today_speaker2 = (ImageView) view.findViewById(R.id.iv_today_speaker2);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleViewHolder) view.getTag();
        }
        final YanyuSayingsBean item = noteBeanList.get(position);
        holder.mTextTitle.setText("" + item.getId());
        holder.mTextContent.setText(item.getQuestion());
        holder.tv_level.setText("Level" + item.getLevel());

        // Odd levels use the theme text colour and even levels use color3; a negative odd level
        // gives -1 here and so takes the even branch.
        if(item.getLevel()%2==1){
            holder.mTextTitle.setTextColor(color1);
            holder.mTextContent.setTextColor(color1);
            holder.tv_level.setTextColor(color1);
            holder.view_divid_line.setBackgroundColor(color1);
        }else{
            holder.mTextTitle.setTextColor(color3);
            holder.mTextContent.setTextColor(color3);
            holder.tv_level.setTextColor(color3);
            holder.view_divid_line.setBackgroundColor(color3);
        }
        // Rows are recycled, so every branch sets the image and no stale image from an earlier
        // item carries over; for the current item the content text is also replaced with a fixed
        // marker.
        if(item.getId() < miyu_level_index){
            holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_chain_right);
        }else if(item.getId() == miyu_level_index){
            holder.mTextContent.setText("玩到这里...");
            holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_chain_select);
        }else{
            holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_chain_disable_clear);
        }
        // The click handler is rebound on every call so that it captures this row's item and not
        // whichever item the recycled view showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dcNoteListener != null) {
                    dcNoteListener.onItemClick(item);
                }
            }
        });
        return view;
    }

    private static class ArticleViewHolder {
        TextView mTextTitle;
        TextView mTextContent;
        TextView tv_level;
        View view_divid_line;
        ImageView iv_today_speaker2;
    }

    public interface FunItemListener {
        public void onItemClick(YanyuSayingsBean item);
    }
}
