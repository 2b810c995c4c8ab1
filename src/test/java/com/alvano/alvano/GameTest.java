/*
 * Drives the play-along grid screen. grid answers the grid request with two matches and opens the
 * game screen from home. pick reads a row's chosen outcome from which of its three buttons shows
 * its hover drawable. The tests cover showing and changing picks, the empty grid, switching to the
 * experts' grid and back, sending the picks with an email, and saving the play screen's state.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameTest extends AppTest {

    /**
     * Each match carries home, none and away flags, and the second also a bet field; the tests
     * show the flags as the experts' grid and the bet field as the starting pick of your grid.
     */
    static final String GRID = "[{'id':'1','rencontre':'A - B','teamHome':'A','teamAway':'B','date':'MDY','home':true,'none':false,'away':false},"
            + "{'id':'2','rencontre':'C - D','teamHome':'C','teamAway':'D','date':'MDY','home':false,'none':true,'away':true,'bet':'2'}]";

    @Test
    public void gridNumbersTheMatchesAndSetsThePicks() throws Exception {
        MainActivity main = grid(main());
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(View.GONE, main.findViewById(R.id.emptyGrille).getVisibility());
        View second = row(list, 1);
        assertEquals("2 C D", text(second, R.id.matchNumber) + " " + text(second, R.id.homeTeam) + " " + text(second, R.id.awayTeam));
        // A match with no bet field starts on N, whatever its flags say.
        assertEquals("N", pick(list, 0));
        assertEquals("2", pick(list, 1));
        // Each tap replaces the row's pick rather than adding to it, so only one button stays lit.
        row(list, 0).findViewById(R.id.awayBet).performClick();
        assertEquals("2", pick(list, 0));
        row(list, 0).findViewById(R.id.homeBet).performClick();
        assertEquals("1", pick(list, 0));
        row(list, 0).findViewById(R.id.noneBet).performClick();
        assertEquals("N", pick(list, 0));
        // After going to the play screen and back, the reopened grid still lists both matches.
        tap(main, R.id.buttonPlay);
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
        tap(main, R.id.buttonGrille);
        assertEquals(2, ((ListView) main.findViewById(R.id.listView)).getCount());
    }

    @Test
    public void emptyGridKeepsTheEmptyMessage() throws Exception {
        give("grille", "[]");
        MainActivity main = main();
        tap(main, R.id.gameButton);
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyGrille).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonPlay).getVisibility());
        // After fail(), a new game screen still shows the empty message.
        fail();
        open(main, new YourGameFragment());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyGrille).getVisibility());
        loaded();
    }

    @Test
    public void expertsGridShowsTheExpertsPicksAndYourGridComesBack() throws Exception {
        MainActivity main = grid(main());
        ListView list = (ListView) main.findViewById(R.id.listView);
        row(list, 0).findViewById(R.id.awayBet).performClick();
        tap(main, R.id.buttonGrilleExpert);
        // The experts' grid lights every flag that is true, so the second match shows both N and
        // 2.
        assertEquals("1", pick(list, 0));
        assertEquals("N2", pick(list, 1));
        fail();
        tap(main, R.id.buttonGrilleExpert);
        loaded();
        // Back on your grid, the pick made before switching is still there.
        tap(main, R.id.buttonGrille);
        assertEquals("2", pick(list, 0));
    }

    @Test
    public void playSendsThePicksWithTheEmail() throws Exception {
        MainActivity main = grid(main());
        row((ListView) main.findViewById(R.id.listView), 1).findViewById(R.id.homeBet).performClick();
        tap(main, R.id.buttonPlay);
        tap(main, R.id.playGrille);
        // Without an email nothing is posted, so the server holds no played entry.
        assertEquals("Veuillez renseigner votre mail", toast());
        assertNull(server.data().get("played"));
        ((EditText) main.findViewById(R.id.editTextMail)).setText("a@b.c");
        tap(main, R.id.playGrille);
        assertEquals("Grille joué vous serez contacter en cas de victoire", toast());
        // Each match is sent with its id, its pick, its match name, its date and the email; the
        // first keeps its starting N, the second the 1 tapped above.
        assertEquals(new JsonParser().parse(("[{'idMatch':'1','bet':'N','match':'A - B','date':'MDY','email':'a@b.c'},"
                + "{'idMatch':'2','bet':'1','match':'C - D','date':'MDY','email':'a@b.c'}]").replace("MDY", MDY)), server.data().get("played"));
        // An answer that is a bare string, and then one that is null, both show the unavailable
        // message.
        give("played", "'x'");
        tap(main, R.id.playGrille);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
        give("played", "null");
        tap(main, R.id.playGrille);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
        tap(main, R.id.rules);
        assertEquals("http://site.example/reglement-grille", started(main).getDataString());
        tap(main, R.id.shareFacebook);
        Intent share = started(main);
        assertEquals("www.site.example/iOS_redirect.html", share.getDataString());
        // The share intent names an alias component whose target is FacebookActivity, which is
        // then built with the same intent to check that it shows its layout.
        String target = main.getPackageManager().getActivityInfo(share.getComponent(), 0).targetActivity;
        assertEquals(FacebookActivity.class.getName(), target);
        Activity facebook = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), share).setup().get();
        assertNotNull(facebook.findViewById(R.id.facebookLayout));
    }

    @Test
    public void playScreenSurvivesSavingTheState() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(grid(controller.get()), R.id.buttonPlay);
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state);
        // Writing the saved state into a Parcel throws if any value in it cannot be marshalled, so
        // this line is the actual check.
        Parcel.obtain().writeBundle(state);
    }

    private static MainActivity grid(MainActivity main) throws InterruptedException {
        give("grille", GRID);
        tap(main, R.id.gameButton);
        return main;
    }

    private static String pick(ListView list, int i) {
        View row = row(list, i);
        // The three checks are concatenated, so "" means no button is lit and "N2" means two are.
        return (drawn(row, R.id.homeBet) == R.drawable.bouton_1_hover ? "1" : "")
                + (drawn(row, R.id.noneBet) == R.drawable.bouton_n_hover ? "N" : "")
                + (drawn(row, R.id.awayBet) == R.drawable.bouton_2_hover ? "2" : "");
    }
}
