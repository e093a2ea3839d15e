/*
 * Shows a grouped list of countdown notes. The constructor passes the map's groups, in insertion
 * order, to GroupRecyclerAdapter through resetGroups. onBindViewHolder labels each note by the
 * number of whole days between today and its start time. Future dates count down in blue, past
 * dates count up in yellow, and today gets a green label. A row click goes to the listener set
 * through setDcNoteListener.
 */
package com.velnolix.app.verynice.view.dc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DcDaysMatterListAdapter extends GroupRecyclerAdapter<String, DwNoteBean> {
    int green1 = Color.parseColor("#CC50F622");
    int green2 = Color.parseColor("#CC2AB803");
    int blue1 = Color.parseColor("#CC318BF8");
    int blue2 = Color.parseColor("#CC0561D1");
    int yellow1 = Color.parseColor("#CCF6943C");
    int yellow2 = Color.parseColor("#CCDC6B06");
    /**
     * The constructor truncates this to today at midnight. It is not refreshed on later binds, so
     * every row is measured from the day the adapter was built.
     */
    DateTime eDate = new DateTime();
    public DcDaysMatterListAdapter(Context context, LinkedHashMap<String, List<DwNoteBean>> periodListLinkedHashMap) {
        super(context);
        eDate = new DateTime(eDate.getYear(),eDate.getMonthOfYear(),eDate.getDayOfMonth(),0,0);
        updateDatas(periodListLinkedHashMap);

    }


    /**
     * The keys come from a LinkedHashMap, so the groups keep the order in which the caller
     * inserted them.
     */
    private void updateDatas(LinkedHashMap<String,List<DwNoteBean>> periodListLinkedHashMap){
        List<String> groups = new ArrayList<>();
        Set<Map.Entry<String,List<DwNoteBean>>> entries = periodListLinkedHashMap.entrySet();
        for(Map.Entry<String,List<DwNoteBean>> entry : entries){
            groups.add(entry.getKey());
        }
        resetGroups(periodListLinkedHashMap,groups);
    }

    DcNotesAdapter.DcNoteListener dcNoteListener;
    public void setDcNoteListener(DcNotesAdapter.DcNoteListener dcNoteListener){
        this.dcNoteListener = dcNoteListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.dc_item_list_days_matter, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final DwNoteBean item, int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        DateTime sDate = new DateTime(item.getStart_time());
        String noteContent = item.getContent();
        // Longer contents get a smaller title. Contents of 12 or more characters use size 12, 9 to
        // 11 characters use 14, and shorter ones use 18, so a 10-character content gets 14.
        if(noteContent.length()>=12){
            articleViewHolder.mTextTitle.setTextSize(12);
        }else if(noteContent.length()>=9){
            articleViewHolder.mTextTitle.setTextSize(14);
        }else{
            articleViewHolder.mTextTitle.setTextSize(18);
        }
        // Days.daysBetween compares calendar dates only, so the time of day of the start does not
        // matter. With today on the 10th, a start on the 13th gives 3 and a start on the 5th gives
        // -5.
        long days = Days.daysBetween(eDate.toLocalDate(), sDate.toLocalDate()).getDays();
        if(days==0){
            articleViewHolder.mTextTitle.setText(item.getContent());
            articleViewHolder.tv_days.setText("今");
            articleViewHolder.tv_type.setText("就是");
            articleViewHolder.tv_type.setTextColor(green2);
            articleViewHolder.tv_days.setBackgroundColor(green1);
            articleViewHolder.tv_days_tip.setBackgroundColor(green2);
        }else if(days>0){
            articleViewHolder.mTextTitle.setText(item.getContent());
            articleViewHolder.tv_type.setText("还有");
            articleViewHolder.tv_days.setText(String.valueOf(days));
            articleViewHolder.tv_type.setTextColor(blue2);
            articleViewHolder.tv_days.setBackgroundColor(blue1);
            articleViewHolder.tv_days_tip.setBackgroundColor(blue2);
        }else {
            articleViewHolder.mTextTitle.setText(item.getContent());
            articleViewHolder.tv_type.setText("已经");
            // The count is negated so past dates show a positive number: -5 is shown as 5.
            articleViewHolder.tv_days.setText(String.valueOf(-days));
            articleViewHolder.tv_type.setTextColor(yellow2);
            articleViewHolder.tv_days.setBackgroundColor(yellow1);
            articleViewHolder.tv_days_tip.setBackgroundColor(yellow2);
        }

        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks.
        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dcNoteListener!=null){
                    dcNoteListener.onItemClick(item);
                }
            }
        });

    }

    /**
     * Holds the four text views of one row, looked up once when the row is created.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle;
        private TextView tv_days;
        private TextView tv_type;
        private TextView tv_days_tip;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);

            tv_days = (TextView) itemView.findViewById(R.id.tv_days);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_days_tip = (TextView) itemView.findViewById(R.id.tv_days_tip);
        }
    }

    public interface DcNoteListener{
        void onItemClick(DwNoteBean item);
    }


}
