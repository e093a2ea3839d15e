/*
 * Shows one row per TodayOilPriceBean, writing the city and four price strings into separate
 * TextViews of an inflated row layout. Typing the adapter to its own holder lets binding use the
 * views without a cast.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;
import com.velnolix.app.verynice.bean.TodayOilPriceBean;

import java.util.List;

public class TodayOilPriceAdapter extends RecyclerView.Adapter<TodayOilPriceAdapter.MyViewHolder> {
    private Activity activity;
    private List<TodayOilPriceBean> datas;

    public TodayOilPriceAdapter(Activity activity, List<TodayOilPriceBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * trigger a refresh afterwards or the shown rows and item count stay stale.
     */
    public void setDatas(List<TodayOilPriceBean> datas) {
        this.datas = datas;
    }

    @Override
    public TodayOilPriceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_oil_price, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TodayOilPriceAdapter.MyViewHolder holder, int position) {
        // Every value is a String, so setText treats it as text to display rather than as a
        // resource id, which an int argument would be taken for.
        TodayOilPriceBean bean = datas.get(position);
        holder.tv_item_city.setText(bean.getCity());
        holder.tv_item_oil92.setText(bean.getPrice92());
        holder.tv_item_oil95.setText(bean.getPrice95());
        holder.tv_item_oil98.setText(bean.getPrice98());
        holder.tv_item_oil0.setText(bean.getPrice0());
    }

    @Override
    public int getItemCount() {
        // Reads whichever list was last set, which must not be null.
        return datas.size();
    }

    /**
     * Looks up its five TextViews once when created, so binding a recycled row skips repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_item_city;
        private final TextView tv_item_oil92;
        private final TextView tv_item_oil95;
        private final TextView tv_item_oil98;
        private final TextView tv_item_oil0;

        MyViewHolder(View view) {
            super(view);
            tv_item_city = (TextView) view.findViewById(R.id.tv_item_city);
            tv_item_oil92 = (TextView) view.findViewById(R.id.tv_item_oil92);
            tv_item_oil95 = (TextView) view.findViewById(R.id.tv_item_oil95);
            tv_item_oil98 = (TextView) view.findViewById(R.id.tv_item_oil98);
            tv_item_oil0 = (TextView) view.findViewById(R.id.tv_item_oil0);
        }
    }
}
