/*
 * Binds a grouped RecyclerView of YanyuSayingsBean items through DFGroupRecyclerAdapter, using the
 * map's keys as groups and the lists as their children. The constructor reads the same saved
 * progress index as the grid adapter and then hands the groups to the base class. onBindViewHolder
 * writes each item's question and a status line that depends on how the item's id compares with
 * that index. Taps on a row go to an optional FunItemListener, and taps on the speaker icon read
 * the question aloud through DwTtsSpeaker when the application lets the icon show.
 */
package com.velnolix.game.verynice.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.dwview.group.DFGroupRecyclerAdapter;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.utils.SpUtils;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.DGAppsApplication;
import com.velnolix.game.verynice.dwdao.YanyuSayingsBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FunYanyuListAdapter extends DFGroupRecyclerAdapter<String, YanyuSayingsBean> {

    FunItemListener dcNoteListener;
    int color1, color2;
    /**
     * Id of the current item: the stored value plus one while it is below 1080, otherwise the
     * stored value itself; a stored 9, for example, gives 10.
     */
    int miyu_level_index = 0;

    public FunYanyuListAdapter(Context context, LinkedHashMap<String, List<YanyuSayingsBean>> items) {
        super(context);
        miyu_level_index = SpUtils.getInt(context, "TAG_YANYU_LEVEL_INDEX", 0);
        miyu_level_index = miyu_level_index < 1080 ? (miyu_level_index + 1) : miyu_level_index;
        color1 = context.getResources().getColor(R.color.app_color_text);
        color2 = Color.parseColor("#9f9f9f");
        updateDatas(items);
    }

    /**
     * Builds the group key list in the map's iteration order, which for a LinkedHashMap is
     * insertion order, so groups appear in the order their entries were put in; the map and the
     * key list are then passed together to resetGroups.
     */
    private void updateDatas(LinkedHashMap<String, List<YanyuSayingsBean>> items) {
        List<String> groups = new ArrayList<>();
        for (Map.Entry<String, List<YanyuSayingsBean>> entry : items.entrySet()) {
            groups.add(entry.getKey());
        }
        resetGroups(items, groups);
    }

    public void setItemClickListener(FunItemListener dcNoteListener) {
        this.dcNoteListener = dcNoteListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it, so the parent's layout parameters
        // apply while RecyclerView still adds the view itself.
        return new ArticleViewHolder(mInflater.inflate(R.layout.dgf_fun_item_list_miyu, parent, false));
    }


    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final YanyuSayingsBean item, int position) {
        ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
        viewHolder.mTextTitle.setText(item.getQuestion());
        // Passed items and the current item use the theme text colour, and only items beyond the
        // index fall back to grey color2; each status text embeds the item id, so id 7 shows 7
        // between the fixed prefix and suffix.
        if(item.getId() < miyu_level_index){
            viewHolder.mTextContent.setTextColor(color1);
            viewHolder.mTextContent.setText("第" + item.getId() + "关，已过关");
        }else{
            if(item.getId() == miyu_level_index){
                viewHolder.mTextContent.setTextColor(color1);
                viewHolder.mTextContent.setText("第" + item.getId() + "关，上次玩到这里...");
            }else{
                viewHolder.mTextContent.setTextColor(color2);
                viewHolder.mTextContent.setText("第" + item.getId() + "关");
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dcNoteListener != null) {
                    dcNoteListener.onItemClick(item);
                }
            }
        });

        final String speakerStr = item.getQuestion();
        // Visibility is set on every bind because holders are reused and the application-wide
        // check may give a different answer between binds.
        if(DGAppsApplication.getInstance().canShowLaba()){
            viewHolder.iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_today_speaker2.setVisibility(View.GONE);
        }
        viewHolder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty question is skipped; the text is captured at bind time, so the
                // icon speaks the item the holder showed when it was last bound.
                if(!TextUtils.isEmpty(speakerStr)){
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });
    }

    private static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextTitle;
        private TextView mTextContent;
        private View view_divid_line;
        private ImageView iv_today_speaker2;

        private ArticleViewHolder(View v) {
            super(v);
            mTextTitle = (TextView) v.findViewById(R.id.tv_title);
            mTextContent = (TextView) v.findViewById(R.id.tv_content);
            view_divid_line = v.findViewById(R.id.view_divid_line);
            iv_today_speaker2 = (ImageView) v.findViewById(R.id.iv_today_speaker2);
        }
    }

    public interface FunItemListener {
        public void onItemClick(YanyuSayingsBean item);
    }
}
