package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import layout.VipMenuFragment;

public class AdviceTest extends AppTest {

    /**
     * One day dated today once give replaces MDY: one programme entry, two matches and one advice
     * entry. The free list turns these into 1+1+2+1 = 5 rows with its VIP access row, and the VIP
     * list into 4.
     */
    static final String DAY = "[{'date':'MDY','programme':[{'info':'Programme du jour'}],"
        + "'match':[{'league':'L1','rencontre':'A - B','info':'Victoire A','hour':'20:00','channel':'C1'},"
        + "{'league':'L2','rencontre':'C - D','info':'Nul','hour':'21:00','channel':'C2'}],"
        + "'conseil':[{'info':'Mise prudente','content':'<p>Banniere</p>'}]}]";

    @Test
    public void freeAdviceListsProgrammeVipAccessMatchesAndAdvice() throws Exception {
        give("matchAdvice", DAY);
        MainActivity main = freeAdvice();
        ListView list = (ListView) main.findViewById(R.id.matchAdviceList);
        // Programme at 0, VIP access at 1, matches at 2 and 3, advice at 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Programme du jour", text(row(list, 0), R.id.programText));
        assertEquals("A - B", text(row(list, 2), R.id.matchText));
        assertEquals("C - D", text(row(list, 3), R.id.matchText));
        // Passes the match row of position 2 as convertView for position 3, so the adapter's reuse
        // path must rebind the teams to C - D.
        assertEquals("C - D", text(list.getAdapter().getView(3, row(list, 2), list), R.id.matchText));
        View advice = row(list, 4);
        assertEquals("Mise prudente", text(advice, R.id.adviceText));
        // The banner's HTML is loaded into the WebView as data, not as a URL.
        assertEquals("<p>Banniere</p>", shadowOf((WebView) advice.findViewById(R.id.webViewBanner)).getLastLoadData().data);
        // The VIP access button of row 1 opens the VIP home screen.
        row(list, 1).findViewById(R.id.btnVipAccess).performClick();
        settle();
        assertEquals(VipHomeFragment.class, shown(main).getClass());
    }

    @Test
    public void vipAdviceListsTheSameWithoutVipAccessRow() throws Exception {
        give("matchAdviceVIP", DAY);
        MainActivity main = main();
        open(main, new VipMenuFragment());
        tap(main, R.id.matchAdviceVipButton);
        ListView list = (ListView) main.findViewById(R.id.matchAdviceList);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Programme du jour", text(row(list, 0), R.id.programText));
        assertEquals("A - B", text(row(list, 1), R.id.matchText));
        assertEquals("C - D", text(row(list, 2), R.id.matchText));
        assertEquals("Mise prudente", text(row(list, 3), R.id.adviceText));
    }

    /** A server error (no body), or a day without its parts, leaves both lists empty. */
    @Test
    public void adviceListsStayEmptyOnAServerErrorOrMissingParts() throws Exception {
        MainActivity main = main();
        for (String day : new String[] {null, "{}"}) {
            // null stands for the server-error case: fail() answers with a 404 and no body, while
            // {} is a day lacking its programme, match and conseil parts.
            if (day == null) fail(); else give("matchAdvice", day, "matchAdviceVIP", day);
            for (Fragment advice : new Fragment[] {new MatchAdviceFragment(), new MatchAdviceVipFragment()}) {
                open(main, advice);
                // Each screen must also have closed its loading dialog.
                loaded();
                assertNull(((ListView) main.findViewById(R.id.matchAdviceList)).getAdapter());
            }
        }
    }

    @Test
    public void adviceStarTogglesItsPreferencePushTagAndToast() throws Exception {
        give("matchAdvice", DAY, "matchAdviceVIP", DAY);
        MainActivity main = freeAdvice();
        // The free screen uses the subscribePronos preference and the pronos tag; the VIP one,
        // reached through the VIP menu, uses subscribePronosVIP and pronosVIP.
        toggles(main, "subscribePronos", "pronos");
        open(main, new VipMenuFragment());
        tap(main, R.id.matchAdviceVipButton);
        toggles(main, "subscribePronosVIP", "pronosVIP");
    }

    @Test
    public void adviceTooltipShowsUnderTheStarAfterItsDelay() throws Exception {
        give("matchAdvice", DAY);
        ListView list = (ListView) freeAdvice().findViewById(R.id.matchAdviceList);
        // Brings the advice row, position 4, into view.
        list.setSelection(4);
        settle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertNull(app.getLatestPopupWindow());
        // Advancing the main looper's clock by 500 ms lets the delayed tooltip post run; before
        // that, no popup exists.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        PopupWindow popup = app.getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Abonnez vous aux notifications", ((TextView) popup.getContentView()).getText().toString());
        // The anchor is read from PopupWindow's private mAnchor field, a weak reference, to check
        // that it is the star.
        assertEquals(R.id.etoileButton, ((View) ReflectionHelpers.<WeakReference<?>>getField(popup, "mAnchor").get()).getId());
    }

    private static MainActivity freeAdvice() throws InterruptedException {
        MainActivity main = main();
        // From the home screen, the pronos button and then the advice button lead to the free
        // advice list.
        tap(main, R.id.pronosButton);
        tap(main, R.id.conseilButton);
        return main;
    }

    /** Taps the advice row's star twice: unsubscribed, then subscribed again; a new row shows the same star. */
    private static void toggles(MainActivity main, String preference, String tag) {
        ListView list = (ListView) main.findViewById(R.id.matchAdviceList);
        int last = list.getCount() - 1;
        View advice = row(list, last);
        String[] toasts = {"Vous ne serez plus notifié quand les pronos seront postés !", "Vous serez notifié quand les pronos seront postés !"};
        int[] stars = {R.drawable.etoile_noncoche, R.drawable.etoile_coche};
        // The star starts checked, that is, subscribed.
        assertEquals(stars[1], drawn(advice, R.id.etoileButton));
        for (int i = 0; i < 2; i++) {
            advice.findViewById(R.id.etoileButton).performClick();
            // The default passed is the opposite of the expected value, so the check fails unless
            // the preference was stored: true after the first tap (unsubscribed), false after the
            // second.
            assertEquals(i == 0, preferences().getBoolean(preference, i == 1));
            assertEquals(i == 1, Pushwoosh.getInstance().getTags().get(tag));
            assertEquals(toasts[i], toast());
            assertEquals(stars[i], drawn(advice, R.id.etoileButton));
            assertEquals(stars[i], drawn(row(list, last), R.id.etoileButton));
        }
    }
}
