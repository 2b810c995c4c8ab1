/*
 * Binds each Partners item to a partners_row that shows the partner's order number, its content
 * text and a fixed "Parier" label. getView reuses recycled rows and keeps their child views in the
 * view's tag, so each row view runs findViewById only once.
 */
package com.alvano.alvano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PartnersAdapter extends ArrayAdapter<Partners>{

    public PartnersAdapter(Context context, List<Partners> partners) {
        // Resource id 0 is passed because getView inflates partners_row itself.
        super(context, 0, partners);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;

        PartnersViewHolder viewHolder = null;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.partners_row, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.setLayoutParams(params);
        }

        // well set up the ViewHolder
        viewHolder = (PartnersViewHolder) view.getTag();

        // Only a freshly inflated row lacks a holder. Recycled rows keep the one stored below.
        if (viewHolder == null) {
            viewHolder = new PartnersViewHolder();
            viewHolder.orders = (TextView)view.findViewById(R.id.ordersText);
            viewHolder.partners = (ImageView) view.findViewById(R.id.partnersImage);
            viewHolder.infos = (TextView) view.findViewById(R.id.infoPartners);
            viewHolder.bet = (TextView) view.findViewById(R.id.betPartners);
            // store the holder with the view.
            view.setTag(viewHolder);
        }

        Partners partners = getItem(position);
        // getOrders() is turned into text with toString(), so it must not be null for any item.
        viewHolder.orders.setText(partners.getOrders().toString());
        viewHolder.infos.setText(partners.getContent());
        // Every row gets the same label, whatever the item is.
        viewHolder.bet.setText("Parier");

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // This only delegates to ArrayAdapter, which refreshes the rows bound to the list.
        super.notifyDataSetChanged();
    }

    /**
     * Holds the four child views of one row, found once per inflated row.
     */
    private class PartnersViewHolder{
        public TextView orders;
        public ImageView partners;
        public TextView bet;
        public TextView infos;
    }
}
