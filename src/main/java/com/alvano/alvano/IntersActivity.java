/*
 * Startup interstitial screen: it requests the interstitial list and, when the first item is
 * active, shows its image, and a tap on the image opens its link. Every other outcome (a null
 * body, an empty list, an inactive first item or a failed call) starts MainActivity and finishes
 * this activity. The close button does the same, so each way out leads to the main screen.
 */
package com.alvano.alvano;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntersActivity extends AppCompatActivity {

    private ImageButton intersImageButton;
    private Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inters);
        intersImageButton = (ImageButton)findViewById(R.id.intersImageButton);
        closeButton = (Button)findViewById(R.id.closeInters);

        final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
        Call<List<Inters>> call = apiService.getInters();
        // The callback may arrive after the user has already left with the close button, hence the
        // isFinishing checks.
        call.enqueue(new Callback<List<Inters>>() {
            @Override
            public void onResponse(Call<List<Inters>> call, Response<List<Inters>> response) {
                // Closed meanwhile: the main screen is already open.
                if (isFinishing()) return;

                // A null body means an HTTP error status; the screen is skipped.
                if(response.body() == null){
                    Intent myIntent = new Intent(getBaseContext(), MainActivity.class);

                    startActivity(myIntent);
                    finish();
                }else{
                    final List<Inters> inters = response.body();

                    if(inters.size() > 0){
                        // getActif decides between showing the interstitial and skipping straight
                        // to the main screen.
                        if(inters.get(0).getActif()){
                            // The server reports a file system path; swapping its prefix gives a
                            // web address Glide can fetch.
                            String imageUrl = inters.get(0).getImage().replace("/var/www/sample.example/public", "http://www.sample.example");

                            Glide
                                    .with(getBaseContext())
                                    .load(imageUrl)
                                    .into(intersImageButton);
                            intersImageButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Reads the link at tap time from the same first item whose
                                    // image is shown.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(inters.get(0).getLink()));
                                    startActivity(browserIntent);
                                }
                            });
                        }else{
                            Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(homeIntent);
                            finish();
                        }
                    }else{
                        Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                        startActivity(homeIntent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Inters>> call, Throwable t) {
                // Logged before the finishing check, so the error is recorded even when the screen
                // was already closed.
                Log.e(TAG, t.toString());
                if (isFinishing()) return;
                Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(homeIntent);
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MainActivity and leaves this screen, as every way out of it does.
                Intent homeIntent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(homeIntent);
                finish();
            }
        });


    }
}
