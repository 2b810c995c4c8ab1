/*
 * Backs the drawer's ListView with one list of titles and a set of the positions that are headers.
 * addItem and addSectionHeaderItem append a title and refresh the list. getView inflates a header
 * or item row by looking the position up in that set, and reuses rows through a holder kept in the
 * view's tag.
 */
package com.alvano.alvano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Drawer menu with two row kinds: section headers and items. Rows are shown in the order they
 * were added, so a row's position is the index of its title in insertion order. Headers stay
 * clickable like items.
 */
public class MenuAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private ArrayList<String> mData = new ArrayList<String>();
    /**
     * Positions are recorded once, at insertion, and nothing shifts them afterwards.
     */
    private HashSet<Integer> mHeaders = new HashSet<Integer>();
    private LayoutInflater mInflater;

    public MenuAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addItem(final String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addSectionHeaderItem(final String item) {
        mData.add(item);
        // The new title's index is the size minus one: after two items, a header lands at position
        // 2.
        mHeaders.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mHeaders.contains(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two types 0 and 1, so ListView recycles headers and items in separate pools
        // and a convertView passed to getView has the layout of its position's type.
        return 2;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MenuViewHolder();
            if (getItemViewType(position) == TYPE_HEADER) {
                convertView = mInflater.inflate(R.layout.menu_header_row, parent, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.menuHeaderText);
            } else {
                convertView = mInflater.inflate(R.layout.menu_item_row, parent, false);
                viewHolder.title = (TextView) convertView.findViewById(R.id.menuItemText);
            }
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its holder in the tag, so only the title text needs rebinding.
            viewHolder = (MenuViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(mData.get(position));
        return convertView;
    }

    private class MenuViewHolder {
        public TextView title;
    }
}
