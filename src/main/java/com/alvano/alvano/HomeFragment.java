/*
 * Home screen that routes to the app's other sections and to external social pages. On creation it
 * asks the server whether a newer app version exists and offers an update dialog. When the view is
 * built it registers for push notifications, stores the app version, sends an analytics screen
 * view, wires the navigation buttons and then fetches an interstitial that may take over the
 * bookmaker button. The preferences file "MyPreferences" is shared state: this fragment writes
 * "version" and reads it back in the update check, and reads the "connected" flag to choose the
 * VIP screen.
 */
package com.alvano.alvano;

import static android.content.ContentValues.TAG;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.pushwoosh.Pushwoosh;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    Button pronosButton;
    Button gameButton;
    Button bookmakerButton;
    Button vipButton;
    Button snapchatButton;
    Button instagramButton;
    Button twitterButton;
    Button telegramButton;
    /**
     * Static, so one GoogleAnalytics instance is shared by every HomeFragment; it is assigned in
     * onCreateView.
     */
    private static GoogleAnalytics sAnalytics;
    private Tracker sTracker;
    Tracker mTracker;

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();

        return fragment;
    }
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started in onCreate so the version check is under way before the view exists; its result
        // arrives later on the callback.
        getMajPopUp("android");
    }

    /**
     * Builds the tracker lazily, once per fragment instance; sAnalytics must already be set, so it
     * is called only after onCreateView has assigned it.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker("UA-XXXXXXXX-X");
        }
        return sTracker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        //Pour le Push wOOSH
        String token = FirebaseInstanceId.getInstance().getToken();
        // Only whether a token exists is logged, not its value.
        Log.d("Firebase", "token " + (token != null ? "received" : "null"));
        Pushwoosh.getInstance().registerForPushNotifications();

        SharedPreferences sharedPref = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // The value written here is what getMajPopUp compares with the server's version string;
        // commit writes it synchronously.
        editor.putInt("version", 1);
        editor.commit();

        //Google analytic
        sAnalytics = GoogleAnalytics.getInstance(getContext());
        // Called for its side effect of creating sTracker, which the next two lines use directly.
        getDefaultTracker();
        sTracker.setScreenName("Home Android 2");
        sTracker.send(new HitBuilders.ScreenViewBuilder().build());

        pronosButton = (Button)rootView.findViewById(R.id.pronosButton);
        gameButton = (Button)rootView.findViewById(R.id.gameButton);
        bookmakerButton = (Button)rootView.findViewById(R.id.bookmakerButton);
        vipButton = (Button)rootView.findViewById(R.id.vipButton);
        telegramButton = (Button)rootView.findViewById(R.id.telegramButton);
        twitterButton = (Button)rootView.findViewById(R.id.twitterButton);
        snapchatButton = (Button)rootView.findViewById(R.id.snapchatButton);
        instagramButton = (Button)rootView.findViewById(R.id.instagramButton);

        // Each navigation button replaces the content of content_frame and adds the change to the
        // back stack, so Back returns to this home screen.
        pronosButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Fragment pronoHomeFragment = new PronosHomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, pronoHomeFragment).addToBackStack(null).commit();

            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Fragment yourGameFragment = new YourGameFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, yourGameFragment).addToBackStack(null).commit();

            }
        });

        // Default target for the bookmaker button; getInters may replace this listener once its
        // reply arrives.
        bookmakerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Fragment topBookmakerHomeFragment = new TopBookmakerHomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, topBookmakerHomeFragment).addToBackStack(null).commit();

            }
        });

        vipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag defaults to false, so a user with no stored value is sent to
                // VipHomeFragment rather than VipConnexion.
                Boolean isConnected = getActivity().getBaseContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("connected", false);

                if(isConnected){
                    Fragment vipConnexion = new VipConnexion();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, vipConnexion).addToBackStack(null).commit();
                }else{
                    Fragment vipHomeFragment = new VipHomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.content_frame, vipHomeFragment).addToBackStack(null).commit();
                }
            }
        });

        // The four social buttons hand a fixed web address to whatever app handles ACTION_VIEW.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sampleaccount/"));
                startActivity(browserIntent);

            }
        });


        twitterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.twitter.com/sampleaccount"));
                startActivity(browserIntent);
            }
        });


        snapchatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.snapchat.com/add/sampleaccount"));
                startActivity(browserIntent);
            }
        });


        telegramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sampleaccount"));
                startActivity(browserIntent);
            }
        });

        // Must come after the bookmaker listener is set above, because a non-empty reply
        // overwrites it and the later assignment wins; each time the view is rebuilt the default
        // listener is restored and the request runs again.
        getInters();
        return rootView;
    }

    /**
     * Fetches the interstitial list. When it holds at least one item, a tap on the bookmaker
     * button opens InterFragment with the first item's image path and link as arguments, instead
     * of the bookmaker list. An empty list, a null body or a network failure leave the default
     * listener in place, and a failure is only logged.
     */
    public void getInters() {
        final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
        Call<List<Inters>> call = apiService.getInters();
        call.enqueue(new Callback<List<Inters>>() {
            @Override
            public void onResponse(Call<List<Inters>> call, Response<List<Inters>> response) {
                final List<Inters> inters = response.body();
                // The body is null on an HTTP error; the button then keeps its listener.
                if(inters != null && inters.size() > 0){
                    bookmakerButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Fragment interFragment = new InterFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            Bundle bundle = new Bundle();
                            bundle.putString("interImage", inters.get(0).getImage().toString());
                            bundle.putString("interLink", inters.get(0).getLink().toString());
                            interFragment.setArguments(bundle);
                            fragmentManager.beginTransaction().replace(R.id.content_frame, interFragment).addToBackStack(null).commit();
                        }
                    });

                }
            }

            @Override
            public void onFailure(Call<List<Inters>> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Asks the server for the latest release record for the given platform and shows an update
     * prompt when its version differs from the one stored in preferences.
     */
    public void getMajPopUp(String OS) {
        final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
        Call<List<MAJ>> call = apiService.getDevice(OS);
        call.enqueue(new Callback<List<MAJ>>() {
            @Override
            public void onResponse(Call<List<MAJ>> call, Response<List<MAJ>> response) {
                final List<MAJ> maj = response.body();
                // Nothing to prompt once the fragment has detached, or on an HTTP error (no body).
                if (getActivity() == null || maj == null) return;
                // Defaults to 0 when nothing has been stored yet.
                Integer version = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("version", 0);
                if(maj.size() > 0){
                    // The comparison is textual: with 1 stored, a server version "1" shows
                    // nothing, while "2" or "1.0" shows the dialog, since neither equals the
                    // string "1".
                    if(!maj.get(0).getVersion().equals(Integer.toString(version))){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(maj.get(0).getTitle().toString());
                        builder.setMessage(maj.get(0).getContent().toString());
                        builder.setPositiveButton("Mettre à jour", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Opens the app's store listing; the dialog closes itself when
                                // either button is pressed.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.alvano.alvano"));
                                startActivity(browserIntent);
                            }
                        });
                        builder.setNegativeButton("Plus tard", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<MAJ>> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }
}
