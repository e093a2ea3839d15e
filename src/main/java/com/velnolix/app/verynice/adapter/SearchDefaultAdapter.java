/*
 * Backs a RecyclerView with a caller-supplied list of SearchDefaultBean items, showing each item's
 * name in one TextView and passing a tapped row's bean to an optional SearchListener. The adapter
 * keeps the list it was given rather than a copy, so later changes to it appear only once the
 * RecyclerView is told to redraw.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.bean.SearchDefaultBean;

import java.util.List;

public class SearchDefaultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SearchDefaultBean> data;
    /**
     * May stay null; the click handler reads this field at tap time, so a listener set after rows
     * are bound still receives their taps.
     */
    SearchListener searchListener;

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public SearchDefaultAdapter(Activity activity, List<SearchDefaultBean> data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searching_popular_city, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only place holders are made and it
        // always returns MyViewHolder.
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        View itemView = viewHolder.itemView;
        final SearchDefaultBean cityBean = data.get(position);
        String name = cityBean.getName();
        viewHolder.tvCity.setText(name);
        // A recycled row gets a fresh listener on every bind, replacing the old one, so a tap
        // reports the bean bound at this position rather than one the row showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onItemClick(cityBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly here.
        return data.size();
    }

    public interface SearchListener {
        void onItemClick(SearchDefaultBean bean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCity;

        MyViewHolder(View view) {
            super(view);
            tvCity = (TextView) view.findViewById(R.id.tv_item_city);
        }
    }
}
