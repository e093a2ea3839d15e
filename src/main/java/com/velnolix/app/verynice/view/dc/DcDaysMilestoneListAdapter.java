/*
 * Shows a grouped list of goals that run from a start date to an end date, with a daily check-in.
 * The constructor fixes today at midnight and the full bar width, then passes the map's groups in
 * insertion order to resetGroups. onBindViewHolder compares today with the note's dates and picks
 * one of three states: not started, ended, or in progress with a proportional bar and a check-in
 * button. Check-ins are dates stored comma-separated in the note's ext1. A check-in saves the note
 * through the shared DAO session and rebinds the whole list.
 */
package com.velnolix.app.verynice.view.dc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.dwdao.DwDaoUtil;
import com.velnolix.app.verynice.dwdao.DwNoteBean;
import com.velnolix.app.verynice.utils.DFDateTimeUtil;
import com.velnolix.app.verynice.utils.DisplayUtil;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class DcDaysMilestoneListAdapter extends GroupRecyclerAdapter<String, DwNoteBean> {
    int green1 = Color.parseColor("#CC50F622");
    int green2 = Color.parseColor("#CC2AB803");
    int blue1 = Color.parseColor("#CC318BF8");
    int blue2 = Color.parseColor("#CC0561D1");
    int yellow1 = Color.parseColor("#CCF6943C");
    int yellow2 = Color.parseColor("#CCDC6B06");
    DateTime nowDate = new DateTime();
    int width ;
    public DcDaysMilestoneListAdapter(Context context,LinkedHashMap<String,List<DwNoteBean>> periodListLinkedHashMap) {
        super(context);
        nowDate = new DateTime(nowDate.getYear(),nowDate.getMonthOfYear(),nowDate.getDayOfMonth(),0,0);
        // Full bar width in pixels: the screen width minus 40dp converted to pixels.
        width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(context,40);
        updateDatas(periodListLinkedHashMap);
    }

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
        return new ArticleViewHolder(mInflater.inflate(R.layout.dc_item_list_days_milstone, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final DwNoteBean item, int position) {
        ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
        articleViewHolder.mTextTitle.setText(item.getContent());

        DateTime sDate = new DateTime(item.getStart_time());
        DateTime eDate = new DateTime(item.getEnd_time());
        articleViewHolder.tv_start_date.setText(DFDateTimeUtil.formatDate(sDate.getMillis(), DFDateTimeUtil.sdf_yyyyMMdd));
        articleViewHolder.tv_end_date.setText(DFDateTimeUtil.formatDate(eDate.getMillis(), DFDateTimeUtil.sdf_yyyyMMdd));
        // Holders are recycled, so the button listener and bar width are cleared first; only the
        // in-progress branch sets them again.
        articleViewHolder.tv_btn_submit.setOnClickListener(null);
        articleViewHolder.view_progress_rate.getLayoutParams().width = 0;

        // Comparisons use milliseconds against today at midnight. A note whose start is today at
        // midnight or earlier counts as started, and one whose end falls before today's midnight
        // counts as ended.
        if(nowDate.getMillis()<sDate.getMillis()){
            //未开始
            int days = (int) DFDateTimeUtil.getDays(sDate);
            articleViewHolder.tv_progress_rate.setText("距离开始还有: "+days+"天");
            articleViewHolder.tv_btn_submit.setVisibility(View.GONE);
            articleViewHolder.tv_type.setText("未开始");
            articleViewHolder.tv_type.setBackgroundColor(Color.GRAY);
        }else if(nowDate.getMillis()>eDate.getMillis()){
            //已结束
            int days = (int) DFDateTimeUtil.getDays(eDate,nowDate);
            String ext1 = item.getExt1();
            String[] ext1Arry = null;
            int signCount = 0;
            // ext1 holds one date per check-in, separated by commas. The count is the number of
            // parts, so three dates count 3 and an empty ext1 counts 0.
            if(!TextUtils.isEmpty(ext1)){
                ext1Arry = ext1.split(",");
                if(ext1Arry!=null){
                    signCount = ext1Arry.length;
                }
            }
            articleViewHolder.tv_progress_rate.setText("已结束: "+days+"天"+"    共打卡:"+signCount+"次");
            articleViewHolder.tv_btn_submit.setVisibility(View.GONE);
            articleViewHolder.tv_type.setText("已结束");
            articleViewHolder.tv_type.setBackgroundColor(Color.RED);
        }else{
            //进行中
            int allDays = (int) DFDateTimeUtil.getDays(sDate, eDate);
            int nowDays = (int) DFDateTimeUtil.getDays(sDate, nowDate);
            // Multiplying before dividing keeps precision in integer math. With width 1000,
            // allDays 30 and nowDays 6, the bar is 1000*6/30 = 200 pixels.
            int newWith = width*nowDays/allDays;
            ViewGroup.LayoutParams layoutParams = articleViewHolder.view_progress_rate.getLayoutParams();
            layoutParams.width = newWith;
            articleViewHolder.view_progress_rate.setLayoutParams(layoutParams);

            articleViewHolder.tv_type.setText("进行中");
            articleViewHolder.tv_type.setBackgroundColor(Color.GREEN);


            // Today is formatted in the same pattern a check-in stores, so the contains test below
            // can find it.
            final String nowStr = DFDateTimeUtil.formatDate(nowDate.getMillis(), DFDateTimeUtil.sdf_yyyyMMdd);
            final String ext1 = item.getExt1();
            String[] signs = null;
            int signCount = 0;
            if(!TextUtils.isEmpty(ext1) && (signs = ext1.split(","))!=null){
                signCount = signs.length;
            }
            articleViewHolder.tv_progress_rate.setText("进度:"+nowDays+"/"+allDays+"     已打卡:"+signCount+"次");
            // The button offers a check-in only when today's date is not yet in ext1. Otherwise it
            // shows the checked-in label and keeps the null listener set above.
            if(TextUtils.isEmpty(ext1) || !ext1.contains(nowStr)){
                articleViewHolder.tv_btn_submit.setText("打卡");
                articleViewHolder.tv_btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first check-in stores just the date, and later ones append after a
                        // comma. This keeps the format that the counts above split.
                        if(TextUtils.isEmpty(ext1)){
                            item.setExt1(nowStr);
                        }else{
                            item.setExt1(ext1+","+nowStr);
                        }
                        // insertOrReplace saves the changed note, and notifyDataSetChanged rebinds
                        // every row. This row then reads the new ext1 and shows the checked-in
                        // label with a higher count.
                        DwDaoUtil.instance.getDaoSession().getDwNoteBeanDao().insertOrReplace(item);
                        DcDaysMilestoneListAdapter.this.notifyDataSetChanged();

                    }
                });
            }else{
                articleViewHolder.tv_btn_submit.setText("已打卡");
            }
            articleViewHolder.tv_btn_submit.setVisibility(View.VISIBLE);
        }

        // A row click goes to the listener set through setDcNoteListener, which is read when the
        // click happens.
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
     * Caches the row's title, dates, state label, progress text, bar and button, looked up once
     * per created row.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle;
        private TextView tv_progress_rate;
        private View view_progress_rate;
        private TextView tv_btn_submit;
        private TextView tv_start_date;
        private TextView tv_end_date;

        private TextView tv_type;



        private ArticleViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            view_progress_rate = itemView.findViewById(R.id.view_progress_rate);
            tv_progress_rate = (TextView) itemView.findViewById(R.id.tv_progress_rate);
            tv_btn_submit = (TextView) itemView.findViewById(R.id.tv_btn_submit);
            tv_start_date = (TextView) itemView.findViewById(R.id.tv_start_date);
            tv_end_date = (TextView) itemView.findViewById(R.id.tv_end_date);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }

    public interface DcNoteListener{
        void onItemClick(DwNoteBean item);
    }


}
