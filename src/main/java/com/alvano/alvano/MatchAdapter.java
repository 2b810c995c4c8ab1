/*
 * Fills list rows from Match objects. Each row view is inflated from pronos_row once and then
 * reused. The child views are found once and kept in a holder stored as the view's tag, so reused
 * rows skip the lookups. Each call then copies the match's text fields into the row and picks a
 * result icon from the prono and finalProno pair.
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

public class MatchAdapter extends ArrayAdapter<Match> {

    public MatchAdapter(Context context, List<Match> matchs) {
        // Resource id 0 is enough because getView is overridden and never uses ArrayAdapter's
        // default row layout.
        super(context, 0, matchs);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the list
            // without adding it to the list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pronos_row, parent, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            convertView.setLayoutParams(params);
        }
        // A null tag means this view has not been set up yet. A recycled view already carries its
        // holder, so its lookups are skipped.
        MatchViewHolder viewHolder = (MatchViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new MatchViewHolder();
            viewHolder.index = (TextView) convertView.findViewById(R.id.index);
            viewHolder.next = (ImageView) convertView.findViewById(R.id.imageNext);
            viewHolder.competition = (TextView) convertView.findViewById(R.id.competition);
            viewHolder.hour = (TextView) convertView.findViewById(R.id.hour);
            viewHolder.match = (TextView) convertView.findViewById(R.id.match);
            viewHolder.type = (TextView) convertView.findViewById(R.id.type);
            viewHolder.home = (TextView) convertView.findViewById(R.id.home);
            viewHolder.none = (TextView) convertView.findViewById(R.id.none);
            viewHolder.away = (TextView) convertView.findViewById(R.id.away);
            viewHolder.bet = (ImageView) convertView.findViewById(R.id.ImageBet);
            convertView.setTag(viewHolder);
        }
        // Every field set below overwrites what a recycled row showed for an earlier position.
        Match match = getItem(position);
        viewHolder.index.setText(match.getIndex());
        viewHolder.competition.setText(match.getCompetition());
        viewHolder.hour.setText(match.getHour());
        viewHolder.match.setText(match.getLabel());
        viewHolder.type.setText(match.getMarketType());
        viewHolder.home.setText(match.getHome());
        viewHolder.none.setText(match.getNone());
        viewHolder.away.setText(match.getAway());
        // The icon is chosen by the predicted outcome ("1", "N", "2") against finalProno. The
        // literal string "null" means there is no result yet and gives the gold icon. A match
        // gives green and a mismatch gives red, with the red icon showing the actual result. Any
        // other pick or result shows no icon, whatever the recycled row showed before.
        viewHolder.bet.setImageDrawable(null);
        // Only prono is checked for null; finalProno is compared directly and relies on the
        // constructor turning null into "". An empty finalProno matches no branch, so the icon
        // stays cleared.
        if(match.getProno()!=null){
            if(match.getProno().equals("1")){
                // Example: prono "1" with finalProno "null" shows the gold 1 icon; with "N" it
                // shows the red N icon.
                if(match.getFinalProno().equals("null")){
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_1);
                }else if(match.getFinalProno().equals("1")){
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_1);
                }else if(match.getFinalProno().equals("N")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_n);
                }else if(match.getFinalProno().equals("2")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_2);
                }
            }else if(match.getProno().equals("N")){
                // Example: prono "N" with finalProno "N" shows the green N icon; with "2" it shows
                // the red 2 icon.
                if(match.getFinalProno().equals("null")){
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_n);
                }else if(match.getFinalProno().equals("1")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_1);
                }else if(match.getFinalProno().equals("N")){
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_n);
                }else if(match.getFinalProno().equals("2")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_2);
                }
            }else if(match.getProno().equals("2")){
                // Example: prono "2" with finalProno "2" shows the green 2 icon; with "1" it shows
                // the red 1 icon.
                if(match.getFinalProno().equals("null")){
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_2);
                }else if(match.getFinalProno().equals("1")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_1);
                }else if(match.getFinalProno().equals("N")){
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_n);
                }else if(match.getFinalProno().equals("2")){
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_2);
                }
            }
        }
        return convertView;
    }

    /**
     * Only calls super, so the list refreshes the same way as a plain ArrayAdapter.
     */
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on reused rows. The
     * index, competition, hour, match, type, home, none and away fields receive text, and bet
     * receives the icon.
     */
    private class MatchViewHolder {
        public TextView index;
        public ImageView next;
        public TextView competition;
        public TextView hour;
        public TextView match;
        public TextView type;
        public TextView home;
        public TextView none;
        public TextView away;
        public ImageView bet;
    }
}
