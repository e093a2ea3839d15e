/*
 * Feeds a ListView with note rows from a plain list. updateData swaps the list and triggers a
 * refresh, getCount and getItem report on it, and getView fills or recycles an item_list_note row
 * for each note. Each row shows the note content as its title, a type icon and color, and a
 * start/end line built from the note's dates and notify time. Row taps go to the listener set
 * through setDcNoteListener, and speaker-icon taps read the content aloud through DwTtsSpeaker.
 */
package com.velnolix.app.verynice.view.dc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.DwConstant;
import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;

import java.util.List;

public class DcNotesAdapter extends BaseAdapter {

    /**
     * Stores the caller's list reference as given and stays null until updateData; getCount then
     * reports 0, so no rows are built.
     */
    List<DwNoteBean> noteBeanList;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    DcNoteListener dcNoteListener;

    LayoutInflater mInflater;

    public DcNotesAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public void updateData(List<DwNoteBean> noteBeanList){
        this.noteBeanList = noteBeanList;
        // Makes the attached list ask getCount again and rebuild its visible rows; without this
        // call the old rows stay on screen.
        notifyDataSetChanged();
    }

    public void setDcNoteListener(DcNoteListener dcNoteListener){
        this.dcNoteListener = dcNoteListener;
    }

    @Override
    public int getCount() {
        return noteBeanList == null?0:noteBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return noteBeanList == null?null:noteBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when notes are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        // A new row is inflated and its child views are looked up once, then kept in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ArticleViewHolder();
            convertView = mInflater.inflate(R.layout.item_list_note, null);
            holder.mTextTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mTextContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.view_divid_line = convertView.findViewById(R.id.view_divid_line);
            holder.iv_today_speaker2 = (ImageView) convertView.findViewById(R.id.iv_today_speaker2);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }
        // The list only asks for positions below getCount, so noteBeanList is non-null here.
        final DwNoteBean bean = noteBeanList.get(position);
        // Type 1001 gets the icon_days_matter background, 1002 gets icon_mailstone, and any other
        // value gets icon_notes; text and divider colors come from DwConstant for the same type.
        if(bean.getType() == 1001){
            holder.tv_type.setBackgroundResource(R.mipmap.icon_days_matter);
        }else if(bean.getType() == 1002){
            holder.tv_type.setBackgroundResource(R.mipmap.icon_mailstone);
        }else {
            holder.tv_type.setBackgroundResource(R.mipmap.icon_notes);
        }
        holder.tv_type.setTextColor(DwConstant.getTypeColor(bean.getType()));
        holder.view_divid_line.setBackgroundColor(DwConstant.getTypeColor(bean.getType()));
        holder.mTextTitle.setText(bean.getContent());
        String startTime = DFDateTimeUtil.long2yyyyMMdd(bean.getStart_time());
        String endTime = DFDateTimeUtil.long2yyyyMMdd(bean.getEnd_time());
        long notify_time = bean.getNotify_time();
        // notify_time is split as minutes: 545 gives hours 9 and minu 5, which the padding turns
        // into "09:05"; values of 1440 or more give hours above 23 unchanged.
        long hours = notify_time/60;
        long minu = notify_time%60;
        String clock = (hours < 10?"0"+hours:hours)+":"+(minu < 10?"0"+minu:minu);
        String content;
        // Both dates are shown when the start date is empty or differs from the end date; only
        // when the two match does the line end after the clock.
        if(TextUtils.isEmpty(startTime)||!startTime.equals(endTime)) {
            content = "开始:" + startTime + " " + clock + "  结束:" + endTime;
        }else {
            content = "开始:" + startTime + " " + clock;
        }
        holder.mTextContent.setText(content);
        // Set on every bind because rows are recycled; each new listener captures this position's
        // bean, so a reused row never reports the note it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dcNoteListener != null){
                    dcNoteListener.onItemClick(bean);
                }
            }
        });
        final String speakerStr = bean.getContent();
        // Visibility is set on each bind, because a recycled row would otherwise keep its old
        // state.
        if(MyAppsApplication.getInstance().canShowLaba()) {
            holder.iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            holder.iv_today_speaker2.setVisibility(View.GONE);
        }
        holder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is never sent to the speaker.
                if(!TextUtils.isEmpty(speakerStr)) {
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views; stored as that row's tag.
     */
    private static class ArticleViewHolder {
        TextView mTextTitle;
        TextView mTextContent;
        TextView tv_type;
        View view_divid_line;
        ImageView iv_today_speaker2;
    }

    /**
     * Receives the note behind a tapped row; DtAlarmsMainAdapter and DwNotesMainAdapter also type
     * their listeners with this interface.
     */
    public interface DcNoteListener {
        void onItemClick(DwNoteBean dcNoteBean);
    }
}
