/*
 * Robolectric tests of the VIP screens reached from MainActivity: the home buttons, sign-up,
 * sign-in, the menu, password change, the offer web page and the live bet text. Each test seeds
 * the data the fake server answers with through give, then starts the activity. It taps buttons
 * and lets pending work finish with settle before checking the shown fragment, the last toast, the
 * stored preferences or the server's data. The helpers at the end fill the form fields by id and
 * read the web view's last URL.
 */
package com.alvano.alvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import layout.VipMenuFragment;

public class VipTest extends AppTest {

    /**
     * Two user records written with single quotes, which only differ in email and in the actif
     * flag: OFF is an inactive account, ON an active one.
     */
    static final String OFF = "{'email':'off@x.example','password':'pw','actif':false}";
    static final String ON = "{'email':'on@x.example','password':'pw','actif':true}";

    @Test
    public void vipHomeOpensSignUpSignInPasswordAndOfferAfterVideo() throws Exception {
        MainActivity main = main();
        tap(main, R.id.vipButton);
        assertTrue(shown(main) instanceof VipHomeFragment);
        tap(main, R.id.inscriptionButton);
        assertTrue(shown(main) instanceof VipInscription);
        back(main);
        tap(main, R.id.connexionButton);
        assertTrue(shown(main) instanceof VipConnexion);
        back(main);
        tap(main, R.id.updatePassword_viphome);
        assertTrue(shown(main) instanceof ChangePasswordFragment);
        back(main);
        tap(main, R.id.videoButton);
        Intent video = started(main);
        assertEquals(MyPlayerActivity.class.getName(), video.getComponent().getClassName());
        // A cancelled result with no data is enough for the activity to move on to the offer page.
        shadowOf(main).receiveResult(video, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(shown(main) instanceof WebInscriptionFragment);
        assertEquals("http://offres.example/vip-gold-gratuit/", loaded(main));
    }

    @Test
    public void signUpSendsTheFieldsAndTheChosenAverageBet() throws Exception {
        MainActivity main = main();
        tap(main, R.id.vipButton);
        tap(main, R.id.inscriptionButton);
        // Values are in last name, first name, email, password order. The space, plus sign and
        // ampersand show in the assertion below that the fields reach the server unaltered.
        fill(main, "Dupont", "Jean Marie", "jm+1@x.example", "p&w");
        main.findViewById(R.id.averageBet).performClick();
        // Item 2 of the average bet list is the "100 - 200€" range checked on the next line.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("100 - 200€", text(main.getWindow().getDecorView(), R.id.averageBet));
        tap(main, R.id.subscribe);
        assertEquals("Merci de nous contacter sur contact@mail.example", toast());
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        // The expected record fixes both the field order and actif false, so a new sign-up is
        // stored as inactive.
        assertEquals("{\"firstname\":\"Jean Marie\",\"lastname\":\"Dupont\",\"email\":\"jm+1@x.example\","
                + "\"password\":\"p&w\",\"mise\":\"100 - 200€\",\"actif\":false}", user.toString());
    }

    @Test
    public void signUpRefusesMissingFieldsAKnownEmailAndAFailedCall() throws Exception {
        give("users", "[" + OFF + "]");
        MainActivity main = main();
        tap(main, R.id.vipButton);
        tap(main, R.id.inscriptionButton);
        fill(main, "Dupont", "Jean", "off@x.example", "");
        tap(main, R.id.subscribe);
        assertEquals("Veuillez remplir tous les champs", toast());
        // The user count stays at the seeded one, so a blank field stops the sign-up before
        // anything is sent.
        assertEquals(1, server.data().getAsJsonArray("users").size());
        fill(main, "Dupont", "Jean", "off@x.example", "pw");
        tap(main, R.id.subscribe);
        assertEquals("Cette Email existe déjà", toast());
        // A string where an array of users is expected makes the call fail, which shows the server
        // unavailable message. The null on the following lines does the same.
        give("users", "'x'");
        tap(main, R.id.subscribe);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
        give("users", "null");
        tap(main, R.id.subscribe);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
        // A second activity whose screen is recreated while the answer is pending. No assertion
        // follows, so the check is only that the late answer reaching a destroyed screen throws
        // nothing.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        open(controller.get(), new VipInscription());
        fill(controller.get(), "Dupont", "Jean", "new@x.example", "pw");
        synchronized (server) { // holds the answer back until the screen is gone
            controller.get().findViewById(R.id.subscribe).performClick();
            controller.recreate();
        }
        settle();
    }

    @Test
    public void signInStoresTheCredentialsOpensTheMenuAndSignsInAgainByItself() throws Exception {
        give("users", "[" + ON + "]");
        MainActivity main = main();
        tap(main, R.id.vipButton);
        tap(main, R.id.connexionButton);
        signIn(main, "on@x.example", "pw");
        assertTrue(shown(main) instanceof VipMenuFragment);
        SharedPreferences prefs = preferences();
        assertTrue(prefs.getBoolean("connected", false));
        assertEquals("on@x.example", prefs.getString("email", null));
        assertEquals("pw", prefs.getString("password", null));
        // A fresh activity with the credentials already stored goes from the VIP button straight
        // to the menu, without the sign-in screen.
        MainActivity again = main();
        tap(again, R.id.vipButton);
        assertTrue(shown(again) instanceof VipMenuFragment);
    }

    @Test
    public void signInRefusalsShowTheirReasonAndDisconnect() throws Exception {
        // The third user is built from ON with a new email and an expiration field, so its sign-in
        // is refused as expired.
        give("users", "[" + OFF + "," + ON.replace("on@", "old@").replace("}", ",'expiration':'2000-01-01'}") + "]");
        MainActivity main = main();
        tap(main, R.id.vipButton);
        tap(main, R.id.connexionButton);
        String[][] cases = {
                {"off@x.example", "pw", "Utilisateur non actif"},
                {"off@x.example", "bad", "Email / Mot de passe invalide"},
                {"old@x.example", "pw", "Votre abonnement a expiré. Merci de contacter l'équipe par mail: contact@equipe.example avec le code 'FIDÉLITÉ'"},
                {"nobody@x.example", "pw", "Utilisateur introuvable"}};
        for (String[] c : cases) {
            // Setting connected before each case lets the assertFalse below prove that every
            // refusal clears it. The email is the failure message.
            preferences().edit().putBoolean("connected", true).commit();
            signIn(main, c[0], c[1]);
            assertEquals(c[2], toast());
            assertFalse(c[0], preferences().getBoolean("connected", true));
        }
        give("users", "null");
        signIn(main, "on@x.example", "pw");
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
    }

    @Test
    public void vipMenuOpensItsScreens() throws Exception {
        // Each key the menu screens load gets an empty array, so every screen has an answer to
        // show.
        give("matchAdviceVIP", "[]", "bilan", "[]", "parilive", "[]");
        MainActivity main = main();
        open(main, new VipMenuFragment());
        Object[][] screens = {
                {R.id.matchAdviceVipButton, MatchAdviceVipFragment.class},
                {R.id.bilanVipButton, BilanVipFragment.class},
                {R.id.bilanWebButton, WebPartFragment.class},
                {R.id.pariLiveButton, PariLiveFragment.class},
                {R.id.bankrollButton, BankrollFragment.class}};
        for (Object[] s : screens) {
            tap(main, (Integer) s[0]);
            // The check is on the exact class, not a subclass, and back returns to the menu before
            // the next button.
            assertEquals(s[1], shown(main).getClass());
            back(main);
        }
        tap(main, R.id.bilanWebButton);
        assertEquals("Bilan", shown(main).getArguments().getString("comingFrom"));
    }

    @Test
    public void passwordChangeShowsRefusalSuccessAndFailure() throws Exception {
        give("users", "[" + ON + "]");
        MainActivity main = main();
        tap(main, R.id.vipButton);
        tap(main, R.id.updatePassword_viphome);
        ((EditText) main.findViewById(R.id.emailPass)).setText("nobody@x.example");
        tap(main, R.id.changePassword);
        assertEquals("Ooops, mot de passe incorrect", toast());
        ((EditText) main.findViewById(R.id.emailPass)).setText("on@x.example");
        tap(main, R.id.changePassword);
        assertEquals("Mot de passe modifié", toast());
        // Success is shown by the stored password no longer being the seeded one.
        assertFalse("pw".equals(server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("password").getAsString()));
        give("users", "'x'");
        tap(main, R.id.changePassword);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
        // An object where an array of users is expected fails like the string case above.
        give("users", "{}");
        tap(main, R.id.changePassword);
        assertEquals("Serveur indisponible, Veuillez réessayer plus tard", toast());
    }

    @Test
    public void offerPageLoadsItsUrlAndCloseOpensSignUp() throws Exception {
        MainActivity main = main();
        WebInscriptionFragment offer = new WebInscriptionFragment();
        Bundle args = new Bundle();
        // The url argument decides which page the offer screen loads.
        args.putString("url", "http://offres.example/autre/");
        offer.setArguments(args);
        open(main, offer);
        assertEquals("http://offres.example/autre/", loaded(main));
        tap(main, R.id.closeInscriptionWeb);
        assertTrue(shown(main) instanceof VipInscription);
    }

    @Test
    public void liveBetShowsTheFirstEntryAsText() throws Exception {
        // Only the first entry is shown, with its HTML tags removed: "<b>Live</b> bet" becomes
        // "Live bet", and "other" is ignored.
        give("parilive", "[{'content':'<b>Live</b> bet'},{'content':'other'}]");
        MainActivity main = main();
        open(main, new PariLiveFragment());
        assertEquals("Live bet", text(main.getWindow().getDecorView(), R.id.pariLiveText));
    }

    static void back(MainActivity main) throws InterruptedException {
        // settle lets the back navigation finish before the caller checks the shown fragment.
        main.onBackPressed();
        settle();
    }

    static String loaded(Activity activity) {
        // The URL comes from the Robolectric shadow of the offer screen's web view, not from the
        // page itself.
        return shadowOf((WebView) activity.findViewById(R.id.webViewInscription)).getLastLoadedUrl();
    }

    static void fill(Activity activity, String... values) {
        // Values map to these ids in order. Fewer than four values throws
        // ArrayIndexOutOfBoundsException, and extra ones are ignored.
        int[] ids = {R.id.nom, R.id.firstname, R.id.email, R.id.password};
        for (int i = 0; i < ids.length; i++) ((EditText) activity.findViewById(ids[i])).setText(values[i]);
    }

    static void signIn(Activity activity, String email, String password) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Tapping the button sends the sign-in. The caller then checks the result through the
        // shown fragment or the toast.
        tap(activity, R.id.connexion);
    }
}
