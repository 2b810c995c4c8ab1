/*
 * First-run tutorial: TutorialAdapter pages four drawable images through a ViewPager. The close
 * button stores the "tutorialShowned2" flag that SplashActivity reads to skip this screen on later
 * launches, then opens MainActivity and finishes. Images appear in array order.
 */
package com.alvano.alvano;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class TutorialSliderActivity extends AppCompatActivity {
    ViewPager viewPager;
    TutorialAdapter tutorialAdapter;
    Button closeButton;

    //array of images
    private Integer[] images = {R.drawable.tutopronosmax_iphone7, R.drawable.topbookmakers, R.drawable.faitesvosjeux, R.drawable.gold};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_slider);
        viewPager = (ViewPager) findViewById(R.id.viewPager) ;
        closeButton = (Button) findViewById(R.id.closeTutorial);

        //Initialize tutorial Adapter
        tutorialAdapter = new TutorialAdapter(this, images);

        //Add tutorial Adapter to ViewPager
        viewPager.setAdapter(tutorialAdapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Pass value in SharedPreference that the Tutorial was already showned!
                SharedPreferences preferences = getBaseContext().getSharedPreferences("MyPreferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("tutorialShowned2", true);
                // commit writes synchronously, so the flag is saved before the next activity
                // starts and this one finishes.
                editor.commit();

                Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(homeIntent);
                // Finishing removes the tutorial from the task, so Back from MainActivity does not
                // return to it.
                finish();
            }
        });
    }
}
