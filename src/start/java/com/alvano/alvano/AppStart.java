package com.alvano.alvano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.ApiServer;

/**
 * Starts the app as Android would, with Robolectric as its host: runs the API stand-in of stubs/ on
 * this machine with its shipped data, points the app at it through ApiClient's setting, launches
 * SplashActivity and follows each activity that is started until MainActivity shows the home
 * screen, printing each screen's class and the texts it shows. Where a screen waits for the user,
 * its close button is tapped. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/standin/api-data.json")), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(0, data);
        System.setProperty("alvano.api.url", server.url());
        // Analytics' own switch: hits are logged, not sent.
        GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            settle();
            show(activity);
            // The home screen ends the walk. Every earlier screen must start the next activity by
            // itself or through its close button.
            if (activity instanceof MainActivity) break;
            Intent next = next(activity);
            // Built from the class the intent names and given that intent, so its extras reach the
            // new activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Waits for the activity to start another one; taps its close button when it waits for the user. */
    static Intent next(Activity activity) throws InterruptedException {
        // Gives a screen 4 s to move on by itself. After that its close button is tapped once, and
        // tap set to 0 marks the tap as done.
        long tap = System.currentTimeMillis() + 4000;
        while (true) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            if (tap > 0 && System.currentTimeMillis() > tap) {
                View close = find(activity.getWindow().getDecorView(), "close");
                // A screen that starts nothing and has no view whose id starts with "close" ends
                // the run.
                if (close == null) throw new IllegalStateException(activity + " starts nothing");
                System.out.println("  (taps " + activity.getResources().getResourceEntryName(close.getId()) + ")");
                close.performClick();
                tap = 0;
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until no API call is under way and nothing is left to run on it. */
    public static void settle() throws InterruptedException {
        // The cast only holds while ApiClient builds its client on an OkHttpClient, and it throws
        // ClassCastException otherwise.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Gives up after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0) {
                // Idles once more after the calls finish, because their callbacks are posted to
                // the looper and may start new calls. Those new calls show in the count checked
                // next.
                shadowOf(Looper.getMainLooper()).idle();
                if (calls.runningCallsCount() == 0) return;
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("API calls still under way");
    }

    static View find(View view, String idPrefix) {
        try {
            // getResourceEntryName throws for ids made at run time. Such a view is skipped, but
            // its children are still searched.
            if (view.getId() != View.NO_ID && view.getResources().getResourceEntryName(view.getId()).startsWith(idPrefix)) return view;
        } catch (RuntimeException madeAtRunTime) {
            // an id that no resource names
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idPrefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
        // Only the latest dialog is printed, and only while it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }

    static void texts(View view) {
        // A hidden view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
