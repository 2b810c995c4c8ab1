/*
 * Follows the app's start-up. The splash screen hands over to the tutorial on a first run and to
 * the promotion screen after that. The tutorial records its close in preferences. The promotion
 * screen either shows an active entry or goes straight on to the main screen. afterSplash returns
 * what the splash started, and promo returns the promotion activity built against a given answer.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    static final String PROMO = "[{'image':'/var/www/sample.example/public/up/promo.png','link':'https://promo.example/go','actif':ACTIF}]";

    static Intent afterSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Polls up to 100 times, 100 ms apart, about ten seconds in all, because the next screen
        // is not started at once.
        for (int i = 0; i < 100; i++) {
            Intent next = started(splash);
            if (next != null) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void splashOpensTheTutorialOnAFirstRunAndThePromoAfterIt() throws Exception {
        assertEquals(TutorialSliderActivity.class.getName(), afterSplash().getComponent().getClassName());
        // Once the tutorial is marked as seen, the splash goes to the promotion screen instead.
        preferences().edit().putBoolean("tutorialShowned2", true).commit();
        assertEquals(IntersActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void tutorialPagesFourImagesAndItsCloseIsRemembered() throws Exception {
        TutorialSliderActivity tutorial = Robolectric.buildActivity(TutorialSliderActivity.class).setup().get();
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page index 3 is the last of the four.
        ImageView last = (ImageView) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals(R.drawable.gold, shadowOf(last.getDrawable()).getCreatedFromResId());
        tap(tutorial, R.id.closeTutorial);
        assertTrue(preferences().getBoolean("tutorialShowned2", false));
        assertEquals(MainActivity.class.getName(), started(tutorial).getComponent().getClassName());
    }

    static IntersActivity promo(String inters) throws InterruptedException {
        give("inters", inters == null ? "[]" : inters);
        // A null argument removes the inters entry, so the server has none at all.
        if (inters == null) server.data().remove("inters");
        IntersActivity activity = Robolectric.buildActivity(IntersActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void promoShowsTheActiveEntryAndOpensItsLink() throws Exception {
        IntersActivity activity = promo(PROMO.replace("ACTIF", "true"));
        // With an active entry the promotion screen stays up and starts nothing until it is
        // tapped.
        assertNull(started(activity));
        // The server's image path becomes a web address: the leading "/var/www/" and the "/public"
        // part are dropped, and the rest goes under the www host over http.
        assertEquals("http://www.sample.example/up/promo.png", glided((ImageView) activity.findViewById(R.id.intersImageButton)));
        tap(activity, R.id.intersImageButton);
        assertEquals("https://promo.example/go", started(activity).getDataString());
        tap(activity, R.id.closeInters);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    /** Inactive, empty, no body (404) and a failed call each lead straight to the main screen. */
    @Test
    public void promoWithoutAnActiveEntryOpensTheMainScreen() throws Exception {
        for (String inters : new String[] {PROMO.replace("ACTIF", "false"), "[]", null, "'broken'"}) {
            IntersActivity activity = promo(inters);
            // The JSON is passed as the assertion message, so a failure names its case; "'broken'"
            // is a string, not a list.
            assertEquals(inters, MainActivity.class.getName(), started(activity).getComponent().getClassName());
        }
    }
}
