/*
 * Lists poets in a grouped RecyclerView, with the poets for each map key listed under it. The
 * constructor builds a header list from the map keys and passes it with the map to resetGroups of
 * the DFGroupRecyclerAdapter base. Each bound row shows the poet's name and info text. Tapping the
 * speaker icon reads that info aloud through DwTtsSpeaker, and tapping the row hands the bean to
 * the listener.
 */
package com.velnolix.game.verynice.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolix.app.verynice.dwview.group.DFGroupRecyclerAdapter;
import com.velnolix.app.verynice.utils.DwTtsSpeaker;
import com.velnolix.game.fun.verynice.R;
import com.velnolix.game.verynice.dwdao.ShiRenBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 诗人列表 Adapter
 */
public class FunMainShirenAdapter extends DFGroupRecyclerAdapter<String, ShiRenBean> {

	CyItemClickListener dcNoteListener;

	public FunMainShirenAdapter(Context context, LinkedHashMap<String, List<ShiRenBean>> group) {
		super(context);

		updateDatas(group);
	}


	/**
	 * Header order follows the map's insertion order, because LinkedHashMap iterates its entries
	 * in that order.
	 */
	private void updateDatas(LinkedHashMap<String, List<ShiRenBean>> group) {
		List<String> groupsHeaders = new ArrayList<>();

		for (Map.Entry<String, List<ShiRenBean>> entry : group.entrySet()) {
			groupsHeaders.add(entry.getKey());
		}

		resetGroups(group, groupsHeaders);
	}



	public void setItemClickListener(CyItemClickListener dcNoteListener) {
		this.dcNoteListener = dcNoteListener;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
		// With attachToRoot false, the parent's layout params apply while the RecyclerView
		// attaches the row itself.
		return new ArticleViewHolder(mInflater.inflate(R.layout.dgf_item_list_item_shiren, parent, false));
	}

	@Override
	protected void onBindViewHolder(RecyclerView.ViewHolder holder, final ShiRenBean item, int position) {
		ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
		articleHolder.mTextTitle.setText(item.getZz_name());
		articleHolder.mTextContent.setText(item.getZz_info());

		articleHolder.iv_today_speaker2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speaks the same info text that tv_content shows.
				DwTtsSpeaker.getInstance().speake(item.getZz_info());
			}
		});

		articleHolder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, row taps do nothing.
				if (dcNoteListener != null) {
					dcNoteListener.onItemClick(item);
				}
			}
		});
	}

	/**
	 * Looks up the row views once, when the holder is created, so later binds only set their
	 * content.
	 */
	private static class ArticleViewHolder extends RecyclerView.ViewHolder {
		private TextView mTextTitle;
		private TextView mTextContent;
		private View view_divid_line;
		private ImageView iv_today_speaker2;

		private ArticleViewHolder(View itemView) {
			super(itemView);
			mTextTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mTextContent = (TextView) itemView.findViewById(R.id.tv_content);
			view_divid_line = (View) itemView.findViewById(R.id. view_divid_line);
			iv_today_speaker2=(ImageView) itemView.findViewById(R.id.iv_today_speaker2);
		}
	}

	public interface CyItemClickListener {
		public void onItemClick(ShiRenBean item);
	}
}
