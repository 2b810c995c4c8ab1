/*
 * Binds a list of Advice items to list rows, each row showing the item's info text in one
 * TextView. A row view keeps an AdviceViewHolder in its tag, so a recycled row skips the view
 * lookup.
 */
package com.alvano.alvano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdviceAdapter extends ArrayAdapter<Advice>{


    public AdviceAdapter(Context context, List<Advice> advices){
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // adapter's default one.
        super (context,0,advices);
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent){

        AdviceViewHolder viewHolder = null;
        if(rowView == null){
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.advice_row,parent,false);
            ViewGroup.LayoutParams params = rowView.getLayoutParams();
            rowView.setLayoutParams(params);
        }

        // A recycled row already carries its holder; only a freshly inflated row gets one created
        // and attached.
        viewHolder = (AdviceViewHolder) rowView.getTag();
        if(viewHolder == null){
            viewHolder = new AdviceViewHolder();
            viewHolder.advice = (TextView) rowView.findViewById(R.id.adviceText);
            rowView.setTag(viewHolder);

        }

        Advice advice = getItem(position);

        viewHolder.advice.setText(advice.getInfo());


        return rowView;

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class AdviceViewHolder{
        public TextView advice;

    }
}
