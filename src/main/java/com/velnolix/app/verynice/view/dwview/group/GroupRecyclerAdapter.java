/*
 * Flattens an ordered map of groups into three parallel lists indexed by adapter position: the
 * items, each item's group title, and whether the item opens its group. resetGroups rebuilds the
 * lists and notifies; binding looks up the item by position and hands it to the subclass's typed
 * onBindViewHolder. Subclasses must create the holders and bind the items.
 */
package com.velnolix.app.verynice.view.dwview.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// A list of items in titled groups; GroupItemDecoration draws each group's title above its first item.
public abstract class GroupRecyclerAdapter<T, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * These three lists always have equal length, one entry per item.
     */
    private final List<V> items = new ArrayList<>();
    private final List<String> itemTitles = new ArrayList<>();
    private final List<Boolean> groupStarts = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected void resetGroups(LinkedHashMap<T, List<V>> groups, List<String> titles) {
        items.clear();
        itemTitles.clear();
        groupStarts.clear();
        int group = 0;
        for (Map.Entry<T, List<V>> entry : groups.entrySet()) {
            // Titles match groups by order, falling back to the key's text: groups {A:[a1,a2],
            // B:[b1]} with titles [X] give titles X, X, B and starts true, false, true.
            String title = group < titles.size() ? titles.get(group) : String.valueOf(entry.getKey());
            // An empty group adds no items but still uses up a title index.
            for (int i = 0; i < entry.getValue().size(); i++) {
                items.add(entry.getValue().get(i));
                itemTitles.add(title);
                groupStarts.add(i == 0);
            }
            group++;
        }
        notifyDataSetChanged();
    }

    public String getGroupTitle(int position) {
        return itemTitles.get(position);
    }

    public boolean isGroupStart(int position) {
        // Bounds-checked so -1 or an out-of-range position returns false rather than throwing.
        return position >= 0 && position < groupStarts.size() && groupStarts.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, V item, int position);
}
