/*
 * Renders one level of the tree as rows with a checkbox and a name. Ticking the checkbox writes
 * straight into that node's selection flag. Tapping the name of a node with children hands it to
 * the callback so the owner can show that node's children, while taps on leaf names do nothing.
 * The owner swaps the shown level with setListBeans and must then notify the adapter itself.
 */
package com.garmerio.widget.select.treeselect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerio.widget.R;

import java.util.List;

public class TreeSelectAdapter extends RecyclerView.Adapter<TreeSelectViewHolder> {
    Activity mActivity;
    List<BaseTreeNode> listBeans;
    Callback callback;

    public TreeSelectAdapter(Activity activity, List<BaseTreeNode> list, Callback callback) {
        super();
        this.mActivity = activity;
        this.listBeans = list;
        this.callback = callback;
    }

    public void setListBeans(List<BaseTreeNode> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public TreeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dw_item_tree_select, parent, false);
        return new TreeSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TreeSelectViewHolder holder, int position) {
        final BaseTreeNode bean = listBeans.get(position);
        holder.tv_name.setText(bean.get_label());
        // The checkbox is restored from the node on every bind, because a recycled holder still
        // shows the previous row's state.
        holder.cb_name.setChecked(bean.isSelect());
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled by the time the click arrives, so its new state
                // is copied to this node only and its children keep their own flags.
                if (holder.cb_name.isChecked()) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.hasChildren() && callback != null) {
                    callback.callback(bean);
                }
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
