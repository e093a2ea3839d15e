/*
 * Lists riddles in a grouped RecyclerView and marks each one as cleared, current or not yet
 * reached against the saved riddle progress. The constructor reads that progress from SpUtils only
 * once, so progress saved later shows only in a newly built adapter. It then passes the map and
 * its keys, in the map's iteration order, to resetGroups of the DFGroupRecyclerAdapter base.
 * Tapping a row hands its bean to the listener, and the speaker icon, when shown, reads the riddle
 * text aloud.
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
import com.velnolix.game.verynice.dwdao.MiyuRiddleBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 谜语游戏列表 Adapter
 */
public class FunMiyuListAdapter extends DFGroupRecyclerAdapter<String, MiyuRiddleBean> {
	FunItemListener dcNoteListener;

	int miyu_level_index=0;
	int color1;
	int color2;
	public FunMiyuListAdapter(Context context, LinkedHashMap<String, List<MiyuRiddleBean>> group) {
		super(context);

		//当前关为已保存进度的下一关，最多到1080
		miyu_level_index= SpUtils.getInt(context, "TAG_MIYU_LEVEL_INDEX", 0);
		// A saved value of 1080 stays 1080, so riddle 1080 is labelled current, not cleared.
		if(miyu_level_index<1080)
			miyu_level_index++;

		// color1 marks cleared and current rows, and the grey color2 marks rows not reached.
		color1=context.getResources().getColor(R.color.app_color_text);
		color2= Color.parseColor("#9f9f9f");

		updateDatas(group);
	}


	private void updateDatas(LinkedHashMap<String, List<MiyuRiddleBean>> group) {
		List<String> groupsHeaders = new ArrayList<>();

		for (Map.Entry<String, List<MiyuRiddleBean>> entry : group.entrySet()) {
			groupsHeaders.add(entry.getKey());
		}

		resetGroups(group, groupsHeaders);
	}



	public void setItemClickListener(FunItemListener dcNoteListener) {
		this.dcNoteListener = dcNoteListener;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		return new ArticleViewHolder(mInflater.inflate(R.layout.dgf_fun_item_list_miyu, parent, false));
	}

	@Override
	protected void onBindViewHolder(RecyclerView.ViewHolder holder, final MiyuRiddleBean item, int position) {
		ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
		articleHolder.mTextTitle.setText(item.getQuestion());
		// Compares item ids, not adapter positions. Saved progress 5 gives miyu_level_index 6, so
		// ids 1 to 5 read cleared, id 6 reads last played here, and ids from 7 on are grey.
		if(item.getId()<miyu_level_index){
			//已过关
			articleHolder.mTextContent.setTextColor(color1);
			articleHolder.mTextContent.setText("第" + item.getId() + "关，已过关");
		}else if(item.getId()==miyu_level_index){
			articleHolder.mTextContent.setTextColor(color1);
			articleHolder.mTextContent.setText("第"+item.getId()+"关，上次玩到这里...");
		}else {
			articleHolder.mTextContent.setTextColor(color2);
			articleHolder.mTextContent.setText("第"+item.getId()+"关");
		}

		articleHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dcNoteListener != null) {
					dcNoteListener.onItemClick(item);
				}
			}
		});

		final String speakerStr=item.getQuestion();
		// Both branches set visibility because a recycled holder may still carry the state of its
		// previous row, and canShowLaba is checked again on every bind.
		if(DGAppsApplication.getInstance().canShowLaba()) {
			articleHolder.iv_today_speaker2.setVisibility(View.VISIBLE);
		}else{
			articleHolder.iv_today_speaker2.setVisibility(View.GONE);
		}
		articleHolder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or null question is never sent to the speaker.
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

		private ArticleViewHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextContent = (TextView) itemView.findViewById(R.id.tv_content);
			view_divid_line=(View) itemView.findViewById(R.id.view_divid_line);
			iv_today_speaker2=(ImageView) itemView.findViewById(R.id.iv_today_speaker2);
		}
	}

	public interface FunItemListener {
		public void onItemClick(MiyuRiddleBean item);
	}
}
