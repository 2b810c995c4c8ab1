/*
 * Binds each Match to a match_row list row that shows its market type and its home, none and away
 * texts, plus an icon that compares the match's pick with its final result. getView reuses the row
 * view the list hands back when there is one and inflates match_row only when there is none. It
 * finds the child views once per row view and keeps them in the view's tag, so later binds of that
 * view skip the lookups. The icon is chosen from the pair (pick, final result) in a nested set of
 * string comparisons.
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

public class MatchDetailAdapter extends ArrayAdapter<Match>{

    /**
     * Caches the five child views of one row so that a recycled row does not repeat findViewById
     * on every bind.
     */
    private class MatchViewHolder{
        public TextView type;
        public TextView home;
        public TextView none;
        public TextView away;
        public ImageView bet;
    }

    public MatchDetailAdapter(Context context, List<Match> matchs) {
        // Resource id 0 is passed because getView inflates match_row itself and never uses
        // ArrayAdapter's own view creation.
        super(context, 0, matchs);
    }

    @Override
    public View getView(final int position,final View convertView,final ViewGroup parent) {
        View view = convertView;

        MatchViewHolder viewHolder = null;

        // A null convertView means the list has no row to recycle. A non-null one is a row this
        // adapter built earlier and still carries its holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.match_row, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            view.setLayoutParams(params);
        }

        // well set up the ViewHolder
        viewHolder = (MatchViewHolder) view.getTag();

        // Only a freshly inflated row has no tag yet, so the lookups run once for each row view.
        if (viewHolder == null) {
            viewHolder = new MatchViewHolder();
            viewHolder.type = (TextView)view.findViewById(R.id.type);
            viewHolder.home = (TextView)view.findViewById(R.id.home);
            viewHolder.none = (TextView)view.findViewById(R.id.none);
            viewHolder.away = (TextView)view.findViewById(R.id.away);
            viewHolder.bet = (ImageView) view.findViewById(R.id.ImageBet);
            // store the holder with the view.
            view.setTag(viewHolder);
        }
        // The item comes from the list given to the constructor, looked up by the row's position.
        Match match = getItem(position);
        viewHolder.type.setText(match.getMarketType());
        viewHolder.home.setText(match.getHome());
        viewHolder.none.setText(match.getNone());
        viewHolder.away.setText(match.getAway());
        // When there is no pick, or another value, the row shows no icon, whatever the recycled
        // row showed before.
        viewHolder.bet.setImageDrawable(null);
        if(match.getProno() != null) {
            // The pick is "1", "N" or "2". A final result of the literal text "null" means not
            // settled yet (gold icon), the same value means green and a different one means red.
            if (match.getProno().equals("1")) {
                // Pick "1": a final result of "1" shows green, and "N" or "2" shows a red icon of
                // the actual result. For example, final "2" gives rond_rouge_2.
                if (match.getFinalProno().equals("null"))
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_1);
                else if (match.getFinalProno().equals("1"))
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_1);
                else if (match.getFinalProno().equals("N"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_n);
                else if (match.getFinalProno().equals("2"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_2);
            }
            else if (match.getProno().equals("N")) {
                // Pick "N": for example, final "1" gives rond_rouge_1 and final "N" gives
                // rond_vert_n. A gold icon always names the pick itself.
                if (match.getFinalProno().equals("null"))
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_n);
                else if (match.getFinalProno().equals("1"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_1);
                else if (match.getFinalProno().equals("N"))
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_n);
                else if (match.getFinalProno().equals("2"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_2);
            }
            else if (match.getProno().equals("2")) {
                // Pick "2": for example, final "2" gives rond_vert_2 and final "N" gives
                // rond_rouge_n.
                if (match.getFinalProno().equals("null"))
                    viewHolder.bet.setImageResource(R.drawable.rond_dore_2);
                else if (match.getFinalProno().equals("1"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_1);
                else if (match.getFinalProno().equals("N"))
                    viewHolder.bet.setImageResource(R.drawable.rond_rouge_n);
                else if (match.getFinalProno().equals("2"))
                    viewHolder.bet.setImageResource(R.drawable.rond_vert_2);
            }
        }
        // Returns the recycled or newly inflated row, now filled for this position.
        return view;
    }
}
