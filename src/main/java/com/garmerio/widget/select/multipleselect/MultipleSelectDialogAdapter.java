/*
 * Binds BaseItemBean items to checkbox rows and writes each tap straight into the bound bean's
 * selection flag. The list is held by reference, so whatever list the caller passes, such as the
 * dialog's working copies, is what gets edited. After setListBeans the caller has to call
 * notifyDataSetChanged itself.
 */
package com.garmerio.widget.select.multipleselect;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmerio.widget.R;
import com.garmerio.widget.select.scrollselect.SelectDialogViewHolder;

import java.util.List;

public class MultipleSelectDialogAdapter<T extends BaseItemBean> extends RecyclerView.Adapter<SelectDialogViewHolder> {

    Activity mActivity;
    List<T> listBeans;

    public void setListBeans(List<T> listBeans) {
        this.listBeans = listBeans;
    }

    public MultipleSelectDialogAdapter(Activity activity, List<T> listData) {
        mActivity = activity;
        listBeans = listData;
    }

    @Override
    public SelectDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dw_item_select_dialog, parent, false);
        SelectDialogViewHolder holder = new SelectDialogViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SelectDialogViewHolder holder, final int position) {
        final T bean = listBeans.get(position);
        holder.cb_name.setText(bean.get_label());
        // setChecked does not fire the click listener, so restoring the state from the bean on
        // rebind leaves the bean untouched.
        holder.cb_name.setChecked(bean.isSelect());
        // A new listener is set on each bind so a recycled row writes to its current bean, not the
        // one it showed before; CheckBox toggles before the listener runs, so isChecked already
        // holds the new state.
        holder.cb_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.cb_name.isChecked()){
                    bean.setSelect(true);
                }else{
                    bean.setSelect(false);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return listBeans == null ? 0 : listBeans.size();
    }



}
