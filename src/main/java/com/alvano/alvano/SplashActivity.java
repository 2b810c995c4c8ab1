/*
 * Shows the splash layout, waits three seconds on a background thread, then opens either
 * IntersActivity or the tutorial, depending on a flag in the "MyPreferences" store, and finishes
 * itself so Back cannot return to it. TutorialSliderActivity sets the same flag when its close
 * button is pressed.
 */
package com.alvano.alvano;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Thread background = new Thread() {
            public void run() {

                try {
                    // Thread will sleep for 3 seconds
                    sleep(3000);

                    SharedPreferences preferences = getBaseContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    // The default is false, so on a first launch, before the tutorial has ever
                    // been closed, the tutorial is shown.
                    Boolean tutorialShown = preferences.getBoolean("tutorialShowned2", false);
                    if (tutorialShown.equals(true)){
                        Intent intersActivity = new Intent(getBaseContext(), IntersActivity.class);
                        startActivity(intersActivity);
                        finish();
                    }else {
                        Intent tutorialIntent = new Intent(getBaseContext(), TutorialSliderActivity.class);
                        startActivity(tutorialIntent);
                        finish();
                    }
                } catch (Exception e) {

                }

            }
        };

        background.start();
    }
}
