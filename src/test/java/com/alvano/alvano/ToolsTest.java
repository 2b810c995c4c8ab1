/*
 * Covers the tools: the gain calculator reached from drawer row 3, the bookmaker ranking and top
 * comparison in the bookmaker section, and the video player activity. The player activity finishes
 * on close or when its video ends.
 */
package com.alvano.alvano;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class ToolsTest extends AppTest {

    @Test
    public void calculatorMultipliesTheOddsByTheStakeAndAsksForAStake() throws Exception {
        MainActivity main = main();
        choose(main, 3);
        int[] odds = {R.id.editMise1, R.id.editMise2, R.id.editMise3, R.id.editMise4, R.id.editMise5,
                R.id.editMise6, R.id.editMise7, R.id.editMise8, R.id.editMise9, R.id.editMise10};
        // The ten odds are 2 to 11.
        for (int i = 0; i < 10; i++) {
            ((EditText) main.findViewById(odds[i])).setText("" + (i + 2));
        }
        tap(main, R.id.calcul);
        // With odds but no stake, only a toast is shown.
        assertEquals("Entrez une mise SVP", toast());
        ((EditText) main.findViewById(R.id.mise)).setText("3");
        tap(main, R.id.calcul);
        // The gain is the product of the odds times the stake: 2 × 3 × … × 11 = 39916800, and × 3
        // = 119750400.
        assertEquals("Votre gain est de : 119750400", text(main.getWindow().getDecorView(), R.id.Gain));
        // Now only the first two fields hold odds, 1.5 and 3; blank fields are skipped, so 1.5 × 3
        // × 3 = 13.5.
        for (int i = 2; i < 10; i++) {
            ((EditText) main.findViewById(odds[i])).setText("");
        }
        ((EditText) main.findViewById(odds[0])).setText("1.5");
        tap(main, R.id.calcul);
        assertEquals("Votre gain est de : 13.5", text(main.getWindow().getDecorView(), R.id.Gain));
    }

    @Test
    public void rankingListsTheBookmakers() throws Exception {
        give("partners", "[{'orders':1,'content':'A'},{'orders':2,'content':'B'}]");
        MainActivity main = main();
        tap(main, R.id.bookmakerButton);
        tap(main, R.id.classementButton);
        ListView list = (ListView) main.findViewById(R.id.partnersList);
        assertEquals(2, list.getCount());
        View row = row(list, 1);
        // Each row shows its orders value, its content and a fixed bet label.
        assertEquals("2 B Parier", text(row, R.id.ordersText) + " " + text(row, R.id.infoPartners) + " " + text(row, R.id.betPartners));
    }

    @Test
    public void topBookmakerShowsTheFirstComparison() throws Exception {
        give("comparateur", "[{'date':'MDY','content':'<p>A</p>'},{'date':'MDY','content':'<p>B</p>'}]");
        MainActivity main = main();
        tap(main, R.id.bookmakerButton);
        tap(main, R.id.topBookmakerButton);
        // Only the first comparison's HTML is loaded into the WebView.
        assertEquals("<p>A</p>", shadowOf((WebView) main.findViewById(R.id.webViewCompar)).getLastLoadData().data);
        fail();
        open(main, new ComparateurFragment());
        loaded();
    }

    @Test
    public void videoClosesAtItsEndOrOnClose() {
        Uri video = Uri.parse("android.resource://com.alvano.alvano/" + R.raw.video_vip);
        // Registers the video resource with a 1000 ms duration and no preparation delay, so the
        // shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getApplication(), video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyPlayerActivity player = Robolectric.buildActivity(MyPlayerActivity.class).setup().get();
        player.findViewById(R.id.closeVideo).performClick();
        assertTrue(player.isFinishing());
        player = Robolectric.buildActivity(MyPlayerActivity.class).setup().get();
        // Lets the player finish preparing before it is started.
        shadowOf(getMainLooper()).idle();
        ((FullscreenVideoLayout) player.findViewById(R.id.player)).start();
        // Two seconds run past the one-second end, so the video's completion finishes the
        // activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.isFinishing());
    }
}
