/*
 * Binds grouped notes into a RecyclerView through GroupRecyclerAdapter, with the same row layout
 * and display rules as DcNotesAdapter: a type icon and color, the content as title, and a start
 * line that gains an end date only when the dates differ or the start is empty. The constructor
 * takes a LinkedHashMap of group name to notes and passes it, with its ordered keys, to
 * resetGroups. Row taps go to the DcNotesAdapter listener set by setDcNoteListener, and the
 * speaker icon reads the content aloud when canShowLaba allows it.
 */
package com.velnolix.app.verynice.view.dc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DwNotesMainAdapter extends GroupRecyclerAdapter<String,DwNoteBean> {
    /**
     * Typed as DcNotesAdapter's listener, so the same callback works here; while it is null, taps
     * are ignored.
     */
    DcNotesAdapter.DcNoteListener dcNoteListener;

    public DwNotesMainAdapter(Context context, LinkedHashMap<String,List<DwNoteBean>> datas) {
        super(context);
        updateDatas(datas);
    }

    private void updateDatas(LinkedHashMap<String,List<DwNoteBean>> datas){
        List<String> groupNames = new ArrayList<String>();
        // Insertion-order iteration keeps groupNames aligned with the order of the map's entries.
        for(Map.Entry<String,List<DwNoteBean>> group:datas.entrySet()) {
            groupNames.add(group.getKey());
        }
        resetGroups(datas,groupNames);
    }

    public void setDcNoteListener(DcNotesAdapter.DcNoteListener dcNoteListener){
        this.dcNoteListener = dcNoteListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself.
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_list_note,parent,false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final DwNoteBean item,int groupPosition) {
        final ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        // Type 1001 shows icon_days_matter, 1002 shows icon_mailstone, and any other type shows
        // icon_notes.
        if(item.getType() == 1001){
            articleViewHolder.tv_type.setBackgroundResource(R.mipmap.icon_days_matter);
        }else if(item.getType() == 1002){
            articleViewHolder.tv_type.setBackgroundResource(R.mipmap.icon_mailstone);
        }else {
            articleViewHolder.tv_type.setBackgroundResource(R.mipmap.icon_notes);
        }
        // Looked up once and shared by the type text and the divider.
        int color = DwConstant.getTypeColor(item.getType());
        articleViewHolder.tv_type.setTextColor(color);
        articleViewHolder.view_divid_line.setBackgroundColor(color);
        articleViewHolder.mTextTitle.setText(item.getContent());
        String startTime = DFDateTimeUtil.long2yyyyMMdd(item.getStart_time());
        String endTime = DFDateTimeUtil.long2yyyyMMdd(item.getEnd_time());
        long notify_time = item.getNotify_time();
        // notify_time counts minutes: 1439 gives hours 23 and minu 59, shown as "23:59", and 60
        // gives "01:00".
        long hours = notify_time/60;
        long minu = notify_time%60;
        String clock = (hours < 10?"0"+hours:hours)+":"+(minu < 10?"0"+minu:minu);
        String content;
        // Example: when the start and end fall on the same formatted day, only the start date and
        // clock appear; a different or empty start adds the end part.
        if(TextUtils.isEmpty(startTime)||!startTime.equals(endTime)) {
            content = "开始:" + startTime + " " + clock + "  结束:" + endTime;
        }else {
            content = "开始:" + startTime + " " + clock;
        }
        articleViewHolder.mTextContent.setText(content);
        // A new listener capturing this item is installed on each bind, so recycled rows report
        // the right note.
        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dcNoteListener != null){
                    dcNoteListener.onItemClick(item);
                }
            }
        });

        final String speakerStr = item.getContent();
        // Shown or hidden on each bind, since a reused holder keeps its previous visibility.
        if(MyAppsApplication.getInstance().canShowLaba()) {
            articleViewHolder.iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            articleViewHolder.iv_today_speaker2.setVisibility(View.GONE);
        }
        articleViewHolder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is skipped, so blank notes are never spoken.
                if(!TextUtils.isEmpty(speakerStr)) {
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });
    }


    /**
     * Same shape as DcNotesAdapter.DcNoteListener, which the field and setter use instead.
     */
    public interface DcNoteListener {
        void onItemClick(DwNoteBean dcNoteBean);
    }

    /**
     * Looks up the child views once per holder.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle;
        private TextView mTextContent;
        private TextView tv_type;
        private View view_divid_line;
        private ImageView iv_today_speaker2;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextContent = (TextView) itemView.findViewById(R.id.tv_content);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            view_divid_line = itemView.findViewById(R.id.view_divid_line);
            iv_today_speaker2 = (ImageView) itemView.findViewById(R.id.iv_today_speaker2);
        }
    }

}
