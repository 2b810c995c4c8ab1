/*
 * Exercises the predictions section: its menu, the match list built from the match answer, a
 * match's detail, the result icons, the bilan images and the tabbed web pages. match builds one
 * market of one match as JSON, with most fields derived from its id, and bilans builds two image
 * entries. matchList opens the list from home. recycled and tabPages read back what an adapter or
 * a WebView shows.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import layout.VipMenuFragment;

public class PronosTest extends AppTest {

    @Test
    public void pronosMenuButtonsOpenTheirScreens() throws Exception {
        // Three empty answers, one for each menu screen that loads a list.
        give("matchAdvice", "[]", "match", "[]", "bilannovip", "[]");
        MainActivity main = main();
        tap(main, R.id.pronosButton);
        int[] buttons = {R.id.conseilButton, R.id.listMatchButton, R.id.guideButton, R.id.bilanButton};
        Class<?>[] screens = {MatchAdviceFragment.class, PronosAnalysesFragment.class, WebPartFragment.class, BilanFragment.class};
        for (int i = 0; i < 4; i++) {
            tap(main, buttons[i]);
            assertEquals(screens[i], shown(main).getClass());
            // Pops back to the menu so the next button is on screen again.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void matchListShowsTodays1N2MarketsWithTheirIcons() throws Exception {
        // Only 1/N/2 markets become rows, so the Over market is left out and two rows remain.
        give("match", "[" + match("1", "Over 2.5", "Over", "null") + "," + match("1", "1/N/2", "1", "null") + "," + match("2", "1/N/2", "2", "1") + "]");
        MainActivity main = matchList();
        ListView list = (ListView) main.findViewById(R.id.listView2);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("Match 2", text(row, R.id.match));
        assertEquals("3.2", text(row, R.id.none));
        // Match 2's pick is 2 but its result is 1, so the row shows a red icon for the actual
        // result, 1.
        assertEquals(R.drawable.rond_rouge_1, drawn(row, R.id.ImageBet));
        assertEquals(View.GONE, main.findViewById(R.id.emptyElement).getVisibility());
    }

    @Test
    public void matchListWithout1N2MarketsShowsTheEmptyMessage() throws Exception {
        give("match", "[" + match("1", "Over 2.5", "Over", "null") + "]");
        MainActivity main = matchList();
        View empty = main.findViewById(R.id.emptyElement);
        // The empty message is the list's empty view, so it shows whenever the adapter has no
        // rows.
        assertSame(empty, ((ListView) main.findViewById(R.id.listView2)).getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        fail();
        main = matchList();
        // After fail(), a new match list still shows the empty message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyElement).getVisibility());
        loaded();
    }

    @Test
    public void matchTapOpensItsDetailWithHeaderAndMarkets() throws Exception {
        give("match", "[" + match("1", "1/N/2", "N", "null") + "," + match("2", "1/N/2", "1", "1") + "," + match("2", "Over 2.5", "Over", "null") + "]");
        MainActivity main = matchList();
        ((ListView) main.findViewById(R.id.listView2)).performItemClick(null, 1, 1);
        settle();
        View detail = shown(main).getView();
        // The header comes from match 2's fields: name "Match 2", competition "L2", hour "2" +
        // "2:00" = "22:00", and index 2.
        assertEquals("Match 2 L2 22:00 2", text(detail, R.id.match) + " " + text(detail, R.id.competition) + " " + text(detail, R.id.hour) + " " + text(detail, R.id.index));
        ListView markets = (ListView) detail.findViewById(R.id.listViewPronos);
        // The detail lists every market of the tapped match, so the Over market, which the list
        // leaves out, appears here beside 1/N/2.
        assertEquals(2, markets.getAdapter().getCount());
        // The 1/N/2 market's pick 1 matches its result 1, hence the green 1.
        assertEquals(R.drawable.rond_vert_1, drawn(row(markets, 0), R.id.ImageBet));
        assertEquals("Over 2.5", text(row(markets, 1), R.id.type));
    }

    /** Pending is gold, a right pick green, a wrong one red with the actual result. */
    @Test
    public void resultIconsComparePickWithFinalResultInListAndDetail() throws Exception {
        String[] picks = {"1", "N", "2"}, results = {"null", "1", "N", "2"};
        // Rows go pick by pick, each against null, 1, N and 2; for example i = 6 is pick N (6 / 4
        // = 1) against result N (6 % 4 = 2), a green N.
        int[] icons = {R.drawable.rond_dore_1, R.drawable.rond_vert_1, R.drawable.rond_rouge_n, R.drawable.rond_rouge_2,
            R.drawable.rond_dore_n, R.drawable.rond_rouge_1, R.drawable.rond_vert_n, R.drawable.rond_rouge_2,
            R.drawable.rond_dore_2, R.drawable.rond_rouge_1, R.drawable.rond_rouge_n, R.drawable.rond_vert_2};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            json.append(i > 0 ? "," : "").append(match("3", "1/N/2", picks[i / 4], results[i % 4]));
        }
        // A thirteenth row has an empty result, and all thirteen share event 3, so the detail
        // lists them all too.
        give("match", json + "," + match("3", "1/N/2", "1", "") + "]");
        MainActivity main = matchList();
        ListView list = (ListView) main.findViewById(R.id.listView2);
        for (int i = 0; i < 12; i++) {
            assertEquals(icons[i], drawn(row(list, i), R.id.ImageBet));
        }
        // The empty-result row, drawn into a view that already held an icon, must clear that icon
        // rather than keep it.
        assertNull(recycled(list));
        // Position 0 opens the detail of event 3.
        list.performItemClick(null, 0, 0);
        settle();
        ListView detail = (ListView) main.findViewById(R.id.listViewPronos);
        for (int i = 0; i < 12; i++) {
            assertEquals(icons[i], drawn(row(detail, i), R.id.ImageBet));
        }
        assertNull(recycled(detail));
    }

    /** The icon of the last row (a result with no icon) drawn into the first row's view. */
    private static Object recycled(ListView list) {
        View first = row(list, 0);
        // Position 12 is the empty-result row; passing row 0's view makes the adapter reuse it as
        // its convertView.
        return ((ImageView) list.getAdapter().getView(12, first, list).findViewById(R.id.ImageBet)).getDrawable();
    }

    @Test
    public void bilansSurviveAServerErrorAndARotationBeforeTheirAnswer() throws Exception {
        MainActivity main = main();
        // Both bilan screens are first opened with failing calls.
        fail();
        open(main, new BilanFragment());
        loaded();
        open(main, new BilanVipFragment());
        loaded();
        give("bilannovip", bilans("nv"), "bilan", bilans("v"));
        // Each bilan goes on a fresh activity that is recreated before the answer arrives; the
        // test passes if nothing throws when that answer reaches the old fragment.
        for (Fragment bilan : new Fragment[] {new BilanFragment(), new BilanVipFragment()}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            synchronized (server) { // holds the answer back until the screen is gone
                controller.get().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bilan).commitNow();
                controller.recreate();
            }
            settle();
        }
    }

    @Test
    public void bilanLoadsTheFirstImageFromTheSite() throws Exception {
        give("bilannovip", bilans("nv"));
        MainActivity main = main();
        tap(main, R.id.pronosButton);
        tap(main, R.id.bilanButton);
        // The first entry's server path becomes an https address under the www host, with
        // "/var/www/" and "/public" dropped.
        assertEquals("https://www.predictions.example/b/nv1.png", glided((ImageView) main.findViewById(R.id.bilanImage)));
    }

    @Test
    public void vipBilanLoadsTheFirstImageFromTheSite() throws Exception {
        give("bilan", bilans("v"));
        MainActivity main = main();
        open(main, new VipMenuFragment());
        tap(main, R.id.bilanVipButton);
        // The VIP bilan maps its first entry the same way.
        assertEquals("https://www.predictions.example/b/v1.png", glided((ImageView) main.findViewById(R.id.bilanVipImage)));
    }

    @Test
    public void guideAndBilanTabsLoadTheirPages() throws Exception {
        MainActivity main = main();
        tap(main, R.id.pronosButton);
        tap(main, R.id.guideButton);
        // Each tab's page name, read from its WebView, in tab order.
        assertEquals("guide_indispensables guide_suggestions", tabPages(main));
        open(main, new VipMenuFragment());
        tap(main, R.id.bilanWebButton);
        assertEquals("bilan_annuel bilan_trimestriel", tabPages(main));
    }

    @Test
    public void tvProgrammesPageLoadsItsUrl() throws Exception {
        MainActivity main = main();
        choose(main, 10);
        assertEquals(WebFragment.class, shown(main).getClass());
        // Row 10 of the drawer opens WebFragment, which loads its url argument into the WebView.
        assertEquals("https://www.footao.tv", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static MainActivity matchList() throws InterruptedException {
        MainActivity main = main();
        tap(main, R.id.pronosButton);
        tap(main, R.id.listMatchButton);
        return main;
    }

    private static String match(String id, String market, String pick, String result) {
        // Name, competition, index and hour all follow the id, while the three odds and the date
        // are the same for every match.
        return "{'idEvent':'" + id + "','rencontre':'Match " + id + "','competition':'L" + id + "','indexMatch':'" + id
            + "','hour':'2" + id + ":00','marketType':'" + market + "','prono':'" + pick + "','finalProno':'" + result
            + "','home':'1.5','none':'3.2','away':'4.1','date':'DMY'}";
    }

    private static String bilans(String name) {
        return "[{'date':'MDY','image':'/var/www/predictions.example/public/b/" + name + "1.png'},{'date':'MDY','image':'/var/www/predictions.example/public/b/" + name + "2.png'}]";
    }

    /** The page each tab's WebView loads, by the page's name in its URL. */
    private static String tabPages(MainActivity main) throws InterruptedException {
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        String pages = "";
        for (int i = 0; i < 2; i++) {
            tabs.setCurrentTab(i);
            settle();
            // The API prefix and the "/content" suffix are stripped, leaving only the page name.
            pages += " " + shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl().replace("http://203.0.113.10/api/v1.3/page/", "").replace("/content", "");
        }
        return pages.trim();
    }
}
