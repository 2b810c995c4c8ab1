package com.alvano.alvano;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.ApiServer;

/**
 * Base of the tests: the app in Robolectric against the API stand-in of stubs/, started once for
 * the run on this machine; each test gives the data it needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so the first test starts the server and the later ones reuse it.
     */
    static ApiServer server;
    /** Today as the app sends it: MM/dd/yyyy for most calls, dd/MM/yyyy for the match list. */
    static final String MDY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    static final String DMY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void startApi() {
        if (server == null) {
            server = new ApiServer(0, "{}");
            // Set only once, together with the server it points to.
            System.setProperty("alvano.api.url", server.url());
        }
        // Resets the data so no test sees what the previous test gave.
        give();
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
    }

    /**
     * Gives the API the kinds named, each followed by its JSON (' for ", MDY and DMY for today);
     * the other kinds are empty.
     */
    static void give(String... kinds) {
        // Every kind is first listed as empty, and the given ones are appended after.
        StringBuilder json = new StringBuilder("{'users':[]");
        for (String kind : "match grille comparateur bilan bilannovip matchAdvice matchAdviceVIP inters partners parilive maj".split(" ")) {
            json.append(",'").append(kind).append("':[]");
        }
        // kinds come in pairs of name and JSON. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kinds.length; i += 2) {
            json.append(",'").append(kinds[i]).append("':").append(kinds[i + 1]);
        }
        // Every ' becomes ", so the given JSON cannot hold an apostrophe. Every MDY and DMY is
        // replaced too, even inside other text. For example, "{'date':'MDY'}" is sent as
        // {"date":"<today as MM/dd/yyyy>"}.
        server.setData(json.append('}').toString().replace('\'', '"').replace("MDY", MDY).replace("DMY", DMY));
    }

    /** Answers every API call as a server error does: a 404 with no body. */
    static void fail() {
        server.setData("{}");
    }

    /** The last loading dialog is closed. */
    static void loaded() {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static void settle() throws InterruptedException {
        AppStart.settle();
    }

    /** MainActivity as the app starts it, its home screen's calls answered. */
    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Shows a fragment the way the app's screens open one another. */
    static <F extends Fragment> F open(FragmentActivity activity, F fragment) throws InterruptedException {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
        settle();
        return fragment;
    }

    /** The row that a list shows at a position. */
    static View row(ListView list, int position) {
        // Passes no recycled view, so the adapter builds the row anew from its data.
        return list.getAdapter().getView(position, null, list);
    }

    static int drawn(View row, int imageId) {
        // The resource id the image's drawable was created from.
        return shadowOf(((ImageView) row.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    /** The address that Glide was asked to load into an image view. */
    static Object glided(ImageView view) throws ReflectiveOperationException {
        // Relies on the request that Glide keeps in the view's tag having a private model field.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static SharedPreferences preferences() {
        // The file name must match the one the app writes its settings to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** Chooses an item of MainActivity's drawer. */
    static void choose(MainActivity main, int position) throws InterruptedException {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // The position is passed as the id too, matching MenuAdapter.getItemId.
        drawer.performItemClick(row(drawer, position), position, position);
        settle();
    }

    /** The latest toast's text, which it consumes: null when none came since. */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
