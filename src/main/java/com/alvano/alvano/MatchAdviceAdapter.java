/*
 * Feeds one ListView with up to four kinds of rows taken from a single mixed list: a program text,
 * a VIP-access button, match advices and a closing advice with a notification star and an HTML
 * banner. Callers append items in display order through the add methods. getItemViewType then
 * picks each row's kind from its position and the list size alone, not from the item's class, and
 * getView inflates and fills the layout for that kind. The star's click handler flips a flag in
 * shared preferences, sends a Pushwoosh tag and redraws the list, while the VIP button swaps the
 * host's content frame for the VIP screen.
 */
package com.alvano.alvano;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pushwoosh.Pushwoosh;
import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

public class MatchAdviceAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Chooses the row scheme: false puts a VIP-access row at position 1 and uses four view types,
     * true has no such row and uses three; it also picks which preference key and which tag the
     * star works on.
     */
    private Boolean isVip;

    /**
     * Raw list holding Program, MatchAdvice, Advice and Boolean entries; getView casts each entry
     * to the class of its position-derived type, so adds in any other order raise
     * ClassCastException when the row is drawn.
     */
    private ArrayList mData = new ArrayList();

    /**
     * View type ids handed to the ListView must stay within 0 to getViewTypeCount()-1; this holds
     * because VIP mode, with a count of 3, never returns TYPE_VIP (3).
     */
    private static final int TYPE_PROGRAM = 0;
    private static final int TYPE_MATCH_ADVICE = 1;
    private static final int TYPE_ADVICE = 2;
    private static final int TYPE_VIP = 3;
    /**
     * Used only by the VIP row's button to swap in the VIP screen.
     */
    private FragmentManager fragmentManager;

    /**
     * The inflater is fetched once here and reused for every row.
     */
    public MatchAdviceAdapter(Context context, Boolean isVip, FragmentManager fg) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isVip = isVip;
        this.fragmentManager = fg;
    }

    @Override

    public int getCount() { return mData.size(); }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each add method except addVIP notifies at once, so the list redraws after every appended
     * item.
     */
    public void addProgram(final Program item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addMatchAdvice(final MatchAdvice item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAdvice(final Advice item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends the marker that fills the VIP-access slot; getView never reads its value, only its
     * position counts. There is no notify here, so the row appears with the next add or with
     * setAdapter.
     */
    public void addVIP(final boolean item) {
        mData.add(item);
    }

    /**
     * The kind comes from position and list size only. Non-VIP example with [Program, true,
     * MatchAdvice, MatchAdvice, Advice], size 5: position 0 gives TYPE_PROGRAM, 1 TYPE_VIP, 2 and
     * 3 TYPE_MATCH_ADVICE, 4 (size-1) TYPE_ADVICE. Rows match items only when one program comes
     * first, the marker second in this mode, and one advice last.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_PROGRAM;

        if(isVip == false)
        {
            // Position 1 is tested before the last-position check, so with only two items the
            // second is still the VIP row.
            if(position == 0)
            {
                type = TYPE_PROGRAM;
            }
            else if(position == 1)
            {
                type = TYPE_VIP;
            }
            else if(position == mData.size()-1)
            {
                type = TYPE_ADVICE;
            }
            else
            {
                type = TYPE_MATCH_ADVICE;
            }
        }
        else
        {
            // VIP mode has no marker: [Program, MatchAdvice, Advice] maps to TYPE_PROGRAM,
            // TYPE_MATCH_ADVICE and TYPE_ADVICE in that order.
            if(position == 0)
            {
                type = TYPE_PROGRAM;
            }
            else if(position == mData.size()-1)
            {
                type = TYPE_ADVICE;
            }
            else
            {
                type = TYPE_MATCH_ADVICE;
            }
        }

        return type;
    }

    /**
     * Three types in VIP mode, where TYPE_VIP never occurs, and four otherwise; the ListView only
     * offers a recycled view back to the type that created it.
     */
    @Override
    public int getViewTypeCount() {
        return (isVip == true)? 3:4;
    }

    /**
     * Text, listeners and images are set when a row is freshly inflated. A recycled match advice
     * row gets its item's text again; the other kinds stand at one position each, so a recycled
     * one already shows its item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgramViewHolder programViewHolder = null;
        MatchAdviceViewHolder matchAdviceViewHolder = null;
        VipViewHolder vipViewHolder = null;

        // Computed once so the inflate branch and the recycle branch agree on the row kind.
        int curType = getItemViewType(position);

        if (convertView == null) {
            switch (curType) {
                case TYPE_PROGRAM:
                    convertView = mInflater.inflate(R.layout.program_row, null);
                    programViewHolder = new ProgramViewHolder();
                    programViewHolder.program = (TextView) convertView.findViewById(R.id.programText);
                    convertView.setTag(programViewHolder);
                    Program program = (Program) mData.get(position);
                    // Program info is HTML; LinkMovementMethod makes its links tappable.
                    programViewHolder.program.setText(Html.fromHtml(program.getInfo()), TextView.BufferType.SPANNABLE);
                    programViewHolder.program.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case TYPE_MATCH_ADVICE:
                    convertView = mInflater.inflate(R.layout.match_advice, null);
                    matchAdviceViewHolder = new MatchAdviceViewHolder();
                    matchAdviceViewHolder.league = (TextView) convertView.findViewById(R.id.leagueText);
                    matchAdviceViewHolder.match = (TextView) convertView.findViewById(R.id.matchText);
                    matchAdviceViewHolder.info = (TextView) convertView.findViewById(R.id.matchAdviceText);
                    matchAdviceViewHolder.hour = (TextView) convertView.findViewById(R.id.hourText);
                    matchAdviceViewHolder.channel = (TextView) convertView.findViewById(R.id.channelText);
                    convertView.setTag(matchAdviceViewHolder);
                    // The MatchAdvice cast only holds if the adds put a match advice at this
                    // position.
                    MatchAdvice matchAdvice = (MatchAdvice) mData.get(position);
                    matchAdviceViewHolder.league.setText(matchAdvice.getLeague());
                    matchAdviceViewHolder.match.setText(matchAdvice.getRencontre());
                    matchAdviceViewHolder.info.setText(Html.fromHtml(matchAdvice.getInfo()), TextView.BufferType.SPANNABLE);
                    matchAdviceViewHolder.info.setMovementMethod(LinkMovementMethod.getInstance());
                    matchAdviceViewHolder.hour.setText(matchAdvice.getHour());
                    matchAdviceViewHolder.channel.setText(matchAdvice.getChannel());
                    break;
                case TYPE_ADVICE:
                    convertView = mInflater.inflate(R.layout.advice_row, null);
                    final AdviceViewHolder adviceViewHolder = new AdviceViewHolder();
                    adviceViewHolder.advice = (TextView) convertView.findViewById(R.id.adviceText);
                    adviceViewHolder.etoile = (ImageButton) convertView.findViewById(R.id.etoileButton);
                    adviceViewHolder.webViewBanner = (WebView) convertView.findViewById(R.id.webViewBanner);

                    // A tooltip on the star is built and shown each time this row is inflated,
                    // anchored below it, shown after the given delays and closed on touch or after
                    // 3000 ms.
                    Tooltip tooltip = Tooltip.make(mContext,
                            new Tooltip.Builder(101)
                                    .anchor(adviceViewHolder.etoile, Tooltip.Gravity.BOTTOM)
                                    .closePolicy(new Tooltip.ClosePolicy()
                                            .insidePolicy(true, false)
                                            .outsidePolicy(true, false), 3000)
                                    .activateDelay(800)
                                    .showDelay(500)
                                    .text("Abonnez vous aux notifications")
                                    .maxWidth(500)
                                    .withArrow(true)
                                    .withOverlay(true)
                                    .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                    .build()
                    );
                    tooltip.show();

                    // Both flags come from the same preferences file the click handler writes; a
                    // missing key reads as false, so before any click the star shows checked.
                    SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    Boolean subscribed = preferences.getBoolean("subscribePronos", false);
                    Boolean subscribedVip = preferences.getBoolean("subscribePronosVIP", false);

                    // In both modes the star is checked while its flag is false, as a click on it
                    // leaves it.
                    if(isVip == true)
                    {
                        if(subscribedVip.equals(false)){
                            adviceViewHolder.etoile.setImageResource(R.drawable.etoile_coche);
                        }
                        else
                        {
                            adviceViewHolder.etoile.setImageResource(R.drawable.etoile_noncoche);
                        }
                    }
                    else
                    {
                        if(subscribed.equals(false)){
                            adviceViewHolder.etoile.setImageResource(R.drawable.etoile_coche);
                        }
                        else
                        {
                            adviceViewHolder.etoile.setImageResource(R.drawable.etoile_noncoche);
                        }
                    }


                    // The holder is stored for the recycle branch, which reads it back but binds
                    // nothing for this row.
                    convertView.setTag(adviceViewHolder);

                    Advice advice = (Advice) mData.get(position);
                    // An empty info string shows the fixed "Pas de conseil" text instead of HTML.
                    if(advice.getInfo().equals(null) || advice.getInfo().equals(""))
                    {
                        adviceViewHolder.advice.setText("Pas de conseil");
                    }
                    else
                    {
                        adviceViewHolder.advice.setText(Html.fromHtml(advice.getInfo()), TextView.BufferType.SPANNABLE);
                        adviceViewHolder.advice.setMovementMethod(LinkMovementMethod.getInstance());
                    }

                    // The banner WebView is loaded only when there is content, and that content is
                    // taken as UTF-8 HTML text rather than as a URL.
                    if(advice.getContent().equals(null) || advice.getContent().equals(""))
                    {
                        Log.d(TAG, "getView: ");
                    }
                    else
                    {
                        adviceViewHolder.webViewBanner.loadData(advice.getContent(), "text/html; charset=UTF-8", null);
                    }

                    // The listener captures this row's holder, so it changes the star of the view
                    // it was attached to.
                    adviceViewHolder.etoile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flags are read again on every click instead of reusing the values
                            // read at inflate time, since earlier clicks may have changed them.
                            SharedPreferences preferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            Boolean subscribed = preferences.getBoolean("subscribePronos", false);
                            Boolean subscribedVip = preferences.getBoolean("subscribePronosVIP", false);
                            TagsBundle.Builder builder = new TagsBundle.Builder();
                            SharedPreferences.Editor editor = preferences.edit();

                            // The tag sent carries the flag as it was before the click, and the
                            // stored flag becomes its negation. Example: a flag of true sends
                            // pronosVIP=true with the "will be notified" toast and stores false;
                            // the next click reads false, sends false and stores true.
                            if(isVip == true)
                            {
                                if(subscribedVip.equals(true))
                                {
                                    builder.putBoolean("pronosVIP", true);
                                    Toast toast = Toast.makeText(mContext, "Vous serez notifié quand les pronos seront postés !", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                else
                                {
                                    builder.putBoolean("pronosVIP", false);
                                    Toast toast = Toast.makeText(mContext, "Vous ne serez plus notifié quand les pronos seront postés !", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                if(subscribedVip.equals(true)){
                                    editor.putBoolean("subscribePronosVIP", false);
                                }
                                else
                                {
                                    editor.putBoolean("subscribePronosVIP", true);
                                }

                            }
                            else
                            {
                                if(subscribed.equals(true))
                                {
                                    builder.putBoolean("pronos", true);
                                    Toast toast = Toast.makeText(mContext, "Vous serez notifié quand les pronos seront postés !", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                else
                                {
                                    builder.putBoolean("pronos", false);
                                    Toast toast = Toast.makeText(mContext, "Vous ne serez plus notifié quand les pronos seront postés !", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                if(subscribed.equals(true)){
                                    editor.putBoolean("subscribePronos", false);
                                }
                                else
                                {
                                    editor.putBoolean("subscribePronos", true);
                                }
                            }

                            // commit writes synchronously, so the new flag is stored before the
                            // list is redrawn and before another click can read it.
                            editor.commit();

                            // The star follows the old flag: true, now stored as false, shows it
                            // checked, matching the inflate rule of checked while the flag is
                            // false.
                            if(isVip == true)
                            {
                                if(subscribedVip.equals(true)){
                                    adviceViewHolder.etoile.setImageResource(R.drawable.etoile_coche);
                                }
                                else
                                {
                                    adviceViewHolder.etoile.setImageResource(R.drawable.etoile_noncoche);
                                }
                            }
                            else
                            {
                                if(subscribed.equals(true)){
                                    adviceViewHolder.etoile.setImageResource(R.drawable.etoile_coche);
                                }
                                else
                                {
                                    adviceViewHolder.etoile.setImageResource(R.drawable.etoile_noncoche);
                                }
                            }

                            // The tags are sent asynchronously and the callback only logs whether
                            // the send succeeded; the preference has already changed whatever the
                            // outcome.
                            Pushwoosh.getInstance().sendTags(builder.build(), new Callback<Void, PushwooshException>() {
                                @Override
                                public void process(@NonNull Result<Void, PushwooshException> result) {
                                    Log.d(TAG, "process: Resultat pushwoosh tags" + result.isSuccess());
                                }
                            });

                            // Redraws the list; the advice row comes back through the recycle
                            // branch without rebinding, so the star image set above stays visible.
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case TYPE_VIP:
                    convertView = mInflater.inflate(R.layout.match_advice_vip_row, null);
                    vipViewHolder = new VipViewHolder();
                    vipViewHolder.vipButton = (ImageButton) convertView.findViewById(R.id.btnVipAccess);
                    vipViewHolder.vipButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap builds a new VIP home fragment and replaces the content
                            // frame with it; addToBackStack lets Back return to this list.
                            Fragment fragment = new VipHomeFragment();
                            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                        }
                    });
                    convertView.setTag(vipViewHolder);
                    break;
            }
        } else {
            switch (curType) {
                case TYPE_PROGRAM:
                    programViewHolder = (ProgramViewHolder) convertView.getTag();
                    break;
                case TYPE_MATCH_ADVICE:
                    matchAdviceViewHolder = (MatchAdviceViewHolder) convertView.getTag();
                    MatchAdvice recycled = (MatchAdvice) mData.get(position);
                    matchAdviceViewHolder.league.setText(recycled.getLeague());
                    matchAdviceViewHolder.match.setText(recycled.getRencontre());
                    // Links still work here because the movement method set when the row was
                    // inflated stays on the TextView.
                    matchAdviceViewHolder.info.setText(Html.fromHtml(recycled.getInfo()), TextView.BufferType.SPANNABLE);
                    matchAdviceViewHolder.hour.setText(recycled.getHour());
                    matchAdviceViewHolder.channel.setText(recycled.getChannel());
                    break;
                case TYPE_ADVICE:
                    AdviceViewHolder adviceViewHolder = (AdviceViewHolder) convertView.getTag();
                    break;
                case TYPE_VIP:
                    vipViewHolder = (VipViewHolder) convertView.getTag();
                    break;
            }
        }

        return convertView;
    }

    /**
     * Only forwards to the base class; every add method except addVIP, and each star click, go
     * through it.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The holders keep each row's child views in its tag so that a recycled row skips the
     * findViewById lookups.
     */
    private class ProgramViewHolder{
        public TextView program;
    }

    private class MatchAdviceViewHolder{
        public TextView league;
        public TextView match;
        public TextView info;
        public TextView hour;
        public TextView channel;
    }

    private class AdviceViewHolder{
        public TextView advice;
        public ImageButton etoile;
        public WebView webViewBanner;
    }

    private class VipViewHolder{
        public ImageButton vipButton;
    }
}
