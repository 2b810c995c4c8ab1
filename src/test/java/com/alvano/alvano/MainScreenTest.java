/*
 * Covers the main activity's shell. It checks the side drawer's fourteen rows and what each opens,
 * and the action bar's menu and home buttons together with the back key. It also checks what the
 * home screen records and opens on start, the update prompt driven by the maj answer, and the
 * promotion that takes over the bookmaker button. slide advances and draws the drawer's animation
 * so its open state can be read.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.pushwoosh.Pushwoosh;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class MainScreenTest extends AppTest {

    @Test
    public void drawerListsTheMenuAndOpensEachScreenOrLink() throws Exception {
        MainActivity main = main();
        assertTrue(shown(main) instanceof HomeFragment);
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // The count includes headers: row 4 is a header and rows 5 to 8 open the four social
        // links.
        assertEquals(14, drawer.getAdapter().getCount());
        assertEquals("Réseaux sociaux", text(row(drawer, 4), R.id.menuHeaderText));
        assertEquals("Telegram", text(row(drawer, 5), R.id.menuItemText));
        Class<?>[] screens = {HomeFragment.class, WebPartFragment.class, BilanFragment.class, CalculGainFragment.class};
        // Walks from the last screen back to the first, so each choice leaves a different screen
        // and the walk ends on the home screen.
        for (int i = screens.length - 1; i >= 0; i--) {
            choose(main, i);
            assertEquals(screens[i], shown(main).getClass());
        }
        String[] links = {"https://t.me/examplechannel", "https://mobile.twitter.com/ExampleAccount",
                "https://www.snapchat.com/add/exampleaccount", "https://www.instagram.com/exampleaccount/"};
        for (int i = 0; i < links.length; i++) {
            choose(main, 5 + i);
            assertEquals(links[i], started(main).getDataString());
        }
        choose(main, 10);
        // Row 10 opens a web fragment whose url argument holds the programme page.
        assertEquals("https://www.footao.tv", shown(main).getArguments().getString("url"));
        choose(main, 11);
        assertTrue(shown(main) instanceof PartnersFragment);
        choose(main, 13);
        assertTrue(shown(main) instanceof ComparateurFragment);
    }

    /** Draws the frames of the drawer's slide: Robolectric draws nothing by itself. */
    static void slide(MainActivity main) {
        // Any bitmap size works for drawing; the ten 100 ms steps give the slide one second to
        // finish before its state is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void actionBarTogglesTheDrawerAndGoesHome() throws Exception {
        MainActivity main = main();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        tap(main, R.id.imageButtonMenu);
        slide(main);
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        tap(main, R.id.imageButtonMenu);
        slide(main);
        assertFalse(drawer.isDrawerOpen(main.findViewById(R.id.left_drawer)));
        // Row 3 opens the calculator, so the home button has another screen to leave.
        choose(main, 3);
        tap(main, R.id.imageButtonHome);
        assertTrue(shown(main) instanceof HomeFragment);
        // Only the third back press finishes the activity; the first two leave it running.
        main.onBackPressed();
        settle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeRecordsItsViewRegistersForPushAndOpensItsSections() throws Exception {
        MainActivity main = main();
        // Starting the main screen stores version 1, the value the update prompt compares against.
        assertEquals(1, preferences().getInt("version", 0));
        assertTrue(Pushwoosh.getInstance().isRegistered());
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms, for up to ten seconds, until the analytics tag logs a screen view
        // named for the home screen.
        while (ShadowLog.getLogsForTag("GAv4").stream().noneMatch(l -> l.msg.contains("cd=Home Android 2") && l.msg.contains("t=screenview"))) {
            assertTrue("no screen view", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        int[] buttons = {R.id.pronosButton, R.id.gameButton, R.id.bookmakerButton, R.id.vipButton};
        Class<?>[] screens = {PronosHomeFragment.class, YourGameFragment.class, TopBookmakerHomeFragment.class, VipHomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each section button is tapped from the home screen, reached again through the home
            // button.
            tap(main, R.id.imageButtonHome);
            tap(main, buttons[i]);
            assertEquals(screens[i], shown(main).getClass());
        }
        // With the connected flag set, the VIP button opens VipConnexion instead of
        // VipHomeFragment.
        preferences().edit().putBoolean("connected", true).commit();
        tap(main, R.id.imageButtonHome);
        tap(main, R.id.vipButton);
        assertTrue(shown(main) instanceof VipConnexion);
        tap(main, R.id.imageButtonHome);
        int[] socials = {R.id.telegramButton, R.id.twitterButton, R.id.snapchatButton, R.id.instagramButton};
        String[] links = {"https://t.me/sampleaccount", "https://mobile.twitter.com/sampleaccount",
                "https://www.snapchat.com/add/sampleaccount", "https://www.instagram.com/sampleaccount/"};
        for (int i = 0; i < socials.length; i++) {
            tap(main, socials[i]);
            assertEquals(links[i], started(main).getDataString());
        }
    }

    static final String MAJ = "[{'device':'android','version':'V','title':'Nouvelle version','content':'Mettez a jour'}]";

    @Test
    public void anotherVersionPromptsAnUpdateThatOpensTheStore() throws Exception {
        // Version 2 differs from the stored 1, so an update dialog shows the answer's title and
        // content.
        give("maj", MAJ.replace("V", "2"));
        MainActivity main = main();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nouvelle version", shadowOf(dialog).getTitle().toString());
        assertEquals("Mettez a jour", shadowOf(dialog).getMessage().toString());
        // The positive button opens the app's store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("https://play.google.com/store/apps/details?id=com.alvano.alvano", started(main).getDataString());
        main = main();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A second main screen shows the dialog again, and its negative button only closes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
    }

    /** The stored version is 1: "1" is the same version, "1.0" another one. */
    @Test
    public void theStoredVersionPromptsNothing() throws Exception {
        give("maj", MAJ.replace("V", "1"));
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        give("maj", MAJ.replace("V", "1.0"));
        main();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Clears the recorded dialogs so the null check below sees only what happens from here on.
        ShadowAlertDialog.reset();
        synchronized (server) { // holds the answers back until the screen is gone
            Robolectric.buildActivity(MainActivity.class).setup().destroy();
        }
        // The destroyed screen receives its held answer here; neither it nor the next main screen,
        // started after fail(), may show a dialog.
        settle();
        fail();
        main();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aPromoEntryTakesTheBookmakerButtonOver() throws Exception {
        // An active inters entry makes the bookmaker button open InterFragment instead of
        // TopBookmakerHomeFragment.
        give("inters", "[{'image':'/var/www/sample.example/public/up/inter.png','link':'https://promo.example/b','actif':true}]");
        MainActivity main = main();
        tap(main, R.id.bookmakerButton);
        assertTrue(shown(main) instanceof InterFragment);
        ImageView image = (ImageView) main.findViewById(R.id.imageInters);
        // The image path is mapped as on the promotion screen: "/var/www/" and "/public" are
        // dropped under the www host over http.
        assertEquals("http://www.sample.example/up/inter.png", glided(image));
        tap(main, R.id.imageInters);
        assertEquals("https://promo.example/b", started(main).getDataString());
        // Closing the promotion returns to the home screen.
        tap(main, R.id.closeInters);
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
