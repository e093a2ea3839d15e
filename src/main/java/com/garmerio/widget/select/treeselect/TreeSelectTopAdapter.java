/*
 * Renders the breadcrumb path as a row of checkbox-styled labels, one for each node from the root
 * down to the level shown. Tapping any entry passes its node to the callback, which the popup uses
 * to cut the path back to that node. The list reference is replaced through setListBeans.
 */
package com.garmerio.widget.select.treeselect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerio.widget.R;

import java.util.List;

public class TreeSelectTopAdapter extends RecyclerView.Adapter<TreeSelectTopViewHolder> {
    Activity mActivity;
    List<BaseTreeNode> listBeans;
    Callback callback;

    public TreeSelectTopAdapter(Activity activity, List<BaseTreeNode> list, Callback callback) {
        super();
        this.mActivity = activity;
        this.listBeans = list;
        this.callback = callback;
    }

    public void setListBeans(List<BaseTreeNode> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public TreeSelectTopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dw_item_tree_select_top, parent, false);
        return new TreeSelectTopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TreeSelectTopViewHolder holder, int position) {
        final BaseTreeNode bean = listBeans.get(position);
        holder.cb_name.setText(bean.get_label());
        // The last entry is the current level, so it alone shows as checked and hides its trailing
        // divider, while every earlier entry is unchecked with a visible divider. For example,
        // with three entries only position 2 is checked.
        if (position == listBeans.size() - 1) {
            holder.cb_name.setChecked(true);
            holder.view_divid.setVisibility(View.INVISIBLE);
        } else {
            holder.cb_name.setChecked(false);
            holder.view_divid.setVisibility(View.VISIBLE);
        }
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is called without a null check, so this adapter needs a non-null
                // callback.
                callback.callback(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    public interface Callback {
        void callback(BaseTreeNode baseFamilyElements);
    }
}
