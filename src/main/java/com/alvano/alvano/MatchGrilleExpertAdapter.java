/*
 * Shows each MatchGrille in the same game_row layout as MatchGrilleAdapter, with team names and
 * the three buttons, but read-only. Each button is highlighted from its own flag (home, none or
 * away), so several can be highlighted at once. No click listeners are attached and no match
 * number is set here. Child views are cached in the row's tag, the same way as in the other
 * adapters.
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

public class MatchGrilleExpertAdapter extends ArrayAdapter<MatchGrille>{

    private class MatchGrilleExpertViewHolder{
        public TextView homeTeam;
        public TextView awayTeam;
        public ImageButton home;
        public ImageButton none;
        public ImageButton away;
    }

    public MatchGrilleExpertAdapter(Context context, List<MatchGrille> matchs) {
        super(context, 0, matchs);
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
    @Override
    public View getView(final int position,final View convertView,final ViewGroup parent) {
        View view = convertView;

        MatchGrilleExpertViewHolder viewHolder = null;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.game_row, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.setLayoutParams(params);
        }

        // A recycled row already carries its holder, and a new row has a null tag until the block
        // below fills it.
        viewHolder = (MatchGrilleExpertViewHolder) view.getTag();

        if (viewHolder == null) {
            viewHolder = new MatchGrilleExpertViewHolder();
            viewHolder.homeTeam = (TextView)view.findViewById(R.id.homeTeam);
            viewHolder.awayTeam = (TextView)view.findViewById(R.id.awayTeam);
            viewHolder.home = (ImageButton) view.findViewById(R.id.homeBet);
            viewHolder.none = (ImageButton) view.findViewById(R.id.noneBet);
            viewHolder.away = (ImageButton) view.findViewById(R.id.awayBet);
            view.setTag(viewHolder);
        }
        MatchGrille match = getItem(position);

        viewHolder.homeTeam.setText(match.getTeamHome());
        viewHolder.awayTeam.setText(match.getTeamAway());


        // Each flag sets either the highlighted or the plain image, so a recycled row is always
        // fully reset. For example, home true, none true and away false highlights 1 and N but not
        // 2.
        if(match.getHome()) viewHolder.home.setImageResource(R.drawable.bouton_1_hover);
        else viewHolder.home.setImageResource(R.drawable.bouton_1);
        if(match.getAway()) viewHolder.away.setImageResource(R.drawable.bouton_2_hover);
        else viewHolder.away.setImageResource(R.drawable.bouton_2);
        if(match.getNone()) viewHolder.none.setImageResource(R.drawable.bouton_n_hover);
        else viewHolder.none.setImageResource(R.drawable.bouton_n);
        // Odd positions get colorRowGame and even ones get white, which alternates the rows and
        // resets recycled ones.
        if(position % 2 == 1)
            view.setBackgroundResource(R.color.colorRowGame);
        else
            view.setBackgroundColor(Color.WHITE);

        return view;
    }
}
