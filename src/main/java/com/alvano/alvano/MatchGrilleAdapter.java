/*
 * Shows each MatchGrille as a numbered game_row with the two team names and three pick buttons, 1,
 * N and 2. Tapping a button writes that pick into the item's bet and calls notifyDataSetChanged,
 * so the list rebinds its rows and highlights the new choice. The picks live in the MatchGrille
 * objects of the list the caller passed in, so the caller can read them back from that same list.
 * Rows alternate between two background colours.
 */
package com.alvano.alvano;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class MatchGrilleAdapter extends ArrayAdapter<MatchGrille>{

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Caches the row's child views, found once for each inflated row and stored in its tag.
     */
    private class MatchGrilleViewHolder{
        public TextView homeTeam;
        public TextView awayTeam;
        public ImageButton home;
        public ImageButton none;
        public ImageButton away;
        public Integer id;
        public TextView matchNumber;
    }

    public MatchGrilleAdapter(Context context, List<MatchGrille> matchs) {
        super(context, 0, matchs);
    }
    @Override
    public View getView(final int position,final View convertView,final ViewGroup parent) {
        View view = convertView;

        MatchGrilleViewHolder viewHolder = null;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.game_row, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.setLayoutParams(params);
        }

        // well set up the ViewHolder
        viewHolder = (MatchGrilleViewHolder) view.getTag();

        if (viewHolder == null) {
            viewHolder = new MatchGrilleViewHolder();
            viewHolder.homeTeam = (TextView)view.findViewById(R.id.homeTeam);
            viewHolder.awayTeam = (TextView)view.findViewById(R.id.awayTeam);
            viewHolder.home = (ImageButton) view.findViewById(R.id.homeBet);
            viewHolder.none = (ImageButton) view.findViewById(R.id.noneBet);
            viewHolder.away = (ImageButton) view.findViewById(R.id.awayBet);
            viewHolder.matchNumber = (TextView) view.findViewById(R.id.matchNumber);
            // store the holder with the view.
            view.setTag(viewHolder);
        }
        MatchGrille match = getItem(position);
        // The position is zero-based, so the first row shows "1".
        viewHolder.matchNumber.setText(Integer.toString(position+1));

        viewHolder.homeTeam.setText(match.getTeamHome());
        viewHolder.awayTeam.setText(match.getTeamAway());


        // All three buttons are reset to their plain image first because a recycled row may still
        // show another match's highlight. Since bet holds a single value, at most one button is
        // then highlighted. The "1".equals(...) form also handles a null bet without an exception.
        viewHolder.home.setImageResource(R.drawable.bouton_1);
        viewHolder.away.setImageResource(R.drawable.bouton_2);
        viewHolder.none.setImageResource(R.drawable.bouton_n);
        if("1".equals(match.getBet()))
            viewHolder.home.setImageResource(R.drawable.bouton_1_hover);
        if("2".equals(match.getBet()))
            viewHolder.away.setImageResource(R.drawable.bouton_2_hover);
        if("N".equals(match.getBet()))
            viewHolder.none.setImageResource(R.drawable.bouton_n_hover);

        // The listeners are replaced on every bind, so a recycled button writes to the match now
        // shown in its row. A new pick overwrites the old one, and the refresh clears the old
        // highlight. For example, tapping N after 1 leaves bet "N" and only the N button
        // highlighted.
        viewHolder.home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match.setBet("1");
                notifyDataSetChanged();
            }
        });
        viewHolder.none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match.setBet("N");
                notifyDataSetChanged();
            }
        });
        viewHolder.away.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                match.setBet("2");
                notifyDataSetChanged();
            }
        });
        // Odd positions, which are the second, fourth and later even-numbered rows on screen, get
        // colorRowGame, and even positions get white. Both branches set a colour, so a recycled
        // row never keeps its old background.
        if(position % 2 == 1)
            view.setBackgroundResource(R.color.colorRowGame);
        else
            view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
