/*
 * Base adapter for search results. A subclass supplies the title, the content and the tap action
 * for each item. This class inflates one row layout, highlights the search text in both fields and
 * wires up the tap. It keeps the list and search text it was given and reads them again on every
 * bind, so changes to that list show up only after the adapter is notified.
 */
package com.velnolix.app.verynice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.app.verynice.R;

import java.util.List;

// A search result list: each row shows a title and a content with the search word highlighted.
public abstract class DcSearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Activity activity;
    private final List<T> data;
    private final String searchText;

    public DcSearchAdapter(Activity activity, List<T> data, String searchText) {
        this.activity = activity;
        this.data = data;
        this.searchText = searchText;
    }

    protected abstract String getTitle(T item);

    protected abstract String getContent(T item);

    protected abstract void onItemClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dc_item_search_yiji, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created; the
        // row's views are looked up with findViewById on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this exact item.
        final T item = data.get(position);
        highlight((TextView) holder.itemView.findViewById(R.id.tv_item_title), getTitle(item));
        highlight((TextView) holder.itemView.findViewById(R.id.tv_item_content), getContent(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    private void highlight(TextView view, String text) {
        // Only the first match is coloured. For the text abcab and the search word ab, indexOf
        // gives 0 and the span covers 0..2, while the second ab stays plain. Empty or null text,
        // an empty search word, or no match all fall back to a plain setText.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(searchText) || !text.contains(searchText)) {
            view.setText(text);
            return;
        }
        int start = text.indexOf(searchText);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.light_text_color)),
                start, start + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
