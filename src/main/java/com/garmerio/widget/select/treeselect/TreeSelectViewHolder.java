/*
 * Holds the row's name text and checkbox, looked up once from the inflated item layout so the
 * adapter can rebind them when rows are recycled.
 */
package com.garmerio.widget.select.treeselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmerio.widget.R;

public class TreeSelectViewHolder extends RecyclerView.ViewHolder {
    CheckBox cb_name;
    TextView tv_name;

    public TreeSelectViewHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        cb_name = (CheckBox) itemView.findViewById(R.id.cb_name);
    }
}
