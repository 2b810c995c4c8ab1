/*
 * Plays a video bundled in res/raw full screen inside a FullscreenVideoLayout. The activity closes
 * itself when playback completes or when the close button is tapped.
 */
package com.alvano.alvano;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import java.io.IOException;

public class MyPlayerActivity extends AppCompatActivity {

    FullscreenVideoLayout player;
    Button closeVideo;
    private static final String TEST_URL = "http://www.media.example/uploads/videos/essai_video.mp4";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_player);
        // These flags hide the status bar and the navigation bar and let the layout draw beneath
        // them. IMMERSIVE keeps the bars hidden until the user swipes them back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        player = (FullscreenVideoLayout) findViewById(R.id.player);
        closeVideo = (Button) findViewById(R.id.closeVideo);
        player.setActivity(this);

        // bundled video resource
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_vip);

        try {
            player.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Finishing on completion returns to the previous screen on the back stack.
                finish();
            }
        });
        closeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
