/*
 * Holds the checkbox of one grid row so binding can set its label, check state and click handling.
 */
package com.garmerio.widget.select.scrollselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.garmerio.widget.R;

public class SelectDialogViewHolder extends RecyclerView.ViewHolder {
    public CheckBox cb_name;

    public SelectDialogViewHolder(View itemView) {
        super(itemView);
        cb_name = (CheckBox) itemView.findViewById(R.id.cb_name);
    }
}
