/*
 * Binds grouped SMS entries into a RecyclerView through GroupRecyclerAdapter, taking a
 * LinkedHashMap of group name to DtSmsBean lists at construction. Each item_list_sms row shows the
 * address, body, type and time. Taps go to the DcSmsListener set by setSmsListener, and the
 * speaker icon reads aloud a sentence built from the type, address and body.
 */
package com.velnolix.app.verynice.view.dc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.MyAppsApplication;
import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.devilbean.DtSmsBean;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.app.verynice.view.dwview.group.GroupRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DtSmsMainAdapter extends GroupRecyclerAdapter<String,DtSmsBean> {
    /**
     * Holds the DcSmsListener; while it is null, row taps do nothing.
     */
    DcSmsListener dcNoteListener;

    public DtSmsMainAdapter(Context context, LinkedHashMap<String,List<DtSmsBean>> datas) {
        super(context);
        updateDatas(datas);
    }

    private void updateDatas(LinkedHashMap<String,List<DtSmsBean>> datas){
        List<String> groupNames = new ArrayList<String>();
        // A LinkedHashMap iterates in insertion order, so group names follow the order the caller
        // filled the map.
        for(Map.Entry<String,List<DtSmsBean>> group:datas.entrySet()) {
            groupNames.add(group.getKey());
        }
        resetGroups(datas,groupNames);
    }

    public void setSmsListener(DcSmsListener dcNoteListener){
        this.dcNoteListener = dcNoteListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row and keeps
        // the parent's layout params.
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_list_sms,parent,false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, final DtSmsBean item, int groupPosition) {
        final ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

        articleViewHolder.mTextTitle.setText(item.getAddress());
        articleViewHolder.mTextContent.setText(item.getBody());
        // The type is shown with a trailing colon.
        articleViewHolder.tv_type.setText(item.getType()+":");
        articleViewHolder.tv_date.setText(item.getTime());

        // Each bind captures this item, so a recycled row reports the message it now shows.
        articleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dcNoteListener != null){
                    dcNoteListener.onItemClick(item);
                }
            }
        });

        // The spoken sentence joins the type, the address, a literal separator and the body;
        // because of that literal it is never empty, so the check below lets every tap speak.
        final String speakerStr = item.getType()+item.getAddress()+"的信息:"+item.getBody();
        // Icon visibility is reapplied per bind from canShowLaba.
        if(MyAppsApplication.getInstance().canShowLaba()) {
            articleViewHolder.iv_today_speaker2.setVisibility(View.VISIBLE);
        }else{
            articleViewHolder.iv_today_speaker2.setVisibility(View.GONE);
        }
        articleViewHolder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(speakerStr)) {
                    DwTtsSpeaker.getInstance().speake(speakerStr);
                }
            }
        });
    }


    /**
     * Receives the SMS bean behind a tapped row.
     */
    public interface DcSmsListener {
        void onItemClick(DtSmsBean Bean);
    }

    /**
     * Finds the row's views once, when the holder is built.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextTitle;
        private TextView mTextContent;
        private TextView tv_type;
        private TextView tv_date;
        private ImageView iv_today_speaker2;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTextContent = (TextView) itemView.findViewById(R.id.tv_content);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            iv_today_speaker2 = (ImageView) itemView.findViewById(R.id.iv_today_speaker2);
        }
    }

}
