/*
 * Holds the breadcrumb item's checkbox label and divider view, looked up once from the inflated
 * item so each bind can reuse them.
 */
package com.garmerio.widget.select.treeselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garmerio.widget.R;

public class TreeSelectTopViewHolder extends RecyclerView.ViewHolder {
    CheckBox cb_name;
    View view_divid;

    public TreeSelectTopViewHolder(View itemView) {
        super(itemView);
        cb_name = (CheckBox) itemView.findViewById(R.id.cb_name);
        view_divid = itemView.findViewById(R.id.view_divid);
    }
}
