/*
 * Shows a grid of level cells for one of three game types, each cell covering ten questions, and
 * tells a listener which question a tap should open. updateData sets the cell count, reads that
 * type's saved progress from SpUtils and redraws. getView compares each position with that
 * progress divided by ten to mark the cell as cleared, current or not reached. Taps are dropped
 * until setItemClickListener has given a listener.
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

public class FunLevelGridListAdapter extends BaseAdapter {


	Context context;
	LayoutInflater mInflater;
	FunItemListener itemListener;
	int level_index=0;
	int levelType=1;
	int levelCount=61;
	int color1;
	int color2;

	public FunLevelGridListAdapter(Context context, int levelType) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		updateData(levelType);

		color1 = context.getResources().getColor(R.color.app_color_text);
		color2 = Color.parseColor("#9f9f9f");

	}

	/**
	 * Any levelType other than 1, 2 or 3 keeps the old levelCount and level_index but still stores
	 * the type and redraws.
	 */
	public void updateData(int levelType) {
		this.levelType=levelType;
		if (levelType==3) {
			levelCount=108;
			level_index = SpUtils.getInt(context, "TAG_YANYU_LEVEL_INDEX", 0);
		}else if (levelType==2) {
			levelCount=280;
			level_index = SpUtils.getInt(context, "TAG_WENDA_LEVEL_INDEX", 0);
		}else if (levelType==1) {
			levelCount=61;
			level_index = SpUtils.getInt(context, "TAG_MIYU_LEVEL_INDEX", 0);
		}
		notifyDataSetChanged();
	}

	public void setItemClickListener(FunItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public int getCount() {
		return levelCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArticleViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ArticleViewHolder();
			view = mInflater.inflate(R.layout.dgf_fun_item_list_grid_level, null);
			holder.mTextTitle = (TextView) view.findViewById(R.id.tv_title);
			holder.mTextContent = (TextView) view.findViewById(R.id.tv_content);
			holder.view_divid_line = (View) view.findViewById(R.id.view_divid_line);
			holder.iv_today_speaker2=(ImageView) view.findViewById(R.id.iv_today_speaker2);

			view.setTag(holder);
		} else {
			view= convertView;
			holder = (ArticleViewHolder) convertView.getTag();
		}
		holder.mTextTitle.setText(""+(position+1));
		int level_goto;
		// The cell holding the saved progress: level_index 23 gives level_mi 2, so cells 0 and 1
		// are cleared, cell 2 is current and cells from 3 on are not reached.
		int level_mi=level_index/10;
		if(position<level_mi){
			//已过关
			holder.mTextContent.setTextColor(color1);
			holder.mTextContent.setText("已过关");
			holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_idiomclear_item_normal);
			int tmpi=position*10;
			level_goto=tmpi+1;

		}else if(level_mi==position){
			holder.mTextContent.setTextColor(color1);
			holder.mTextContent.setText("玩到这里...");
			holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_idiomclear_item_select);
			//继续玩这个等级的题目
			level_goto=level_index+1;
		}else{
			holder.mTextContent.setTextColor(color2);
			holder.mTextContent.setText("共10题");
			holder.iv_today_speaker2.setImageResource(R.mipmap.dgf_bg_idiomclear_item_normal);
			// Cells other than the current one open the first question of their block, so cell 3
			// opens 3*10+1 = 31.
			int tmpi=position*10;
			level_goto=tmpi+1;
		}

		final int fLevel_goto=level_goto;

		// The listener is set again on every call, so a recycled cell never opens the question of
		// its old position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(fLevel_goto);
				}
			}
		});
		return view;
	}

	private static class ArticleViewHolder {
		TextView mTextTitle;
		TextView mTextContent;
		private View view_divid_line;
		private ImageView iv_today_speaker2;
	}

	public interface FunItemListener {
		public void onItemClick(int position);
	}
}
