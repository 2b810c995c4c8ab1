/*
 * Loads today's grid of matches from the API, lets the user switch between their own grid and the
 * expert grid, and passes the rows on to YourGameFragmentTwo to be played. onCreateView hides the
 * list and buttons, attaches three listeners and calls getGrille. getGrille fills
 * matchGrillesArray and shows the controls only when the reply holds at least one match.
 * getGrilleExpert fetches the same endpoint for the expert view without touching that array, so
 * the own-grid button can rebuild the user's list from it. Both loaders share the dialog field
 * that onDestroyView dismisses.
 */
package com.alvano.alvano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class YourGameFragment extends Fragment {

    ListView grilleList;
    ImageButton buttonGrille, buttonGrilleExpert, buttonPlay;
    TextView emptyGrille;
    /**
     * The list lives on the fragment, not the view, so it survives view recreation; getGrille
     * clears and refills it on each load.
     */
    ArrayList<MatchGrille> matchGrillesArray = new ArrayList<MatchGrille>();
    /**
     * getGrille sets this from onCreateView, so it is non-null by the time onDestroyView runs;
     * each load replaces the reference.
     */
    ProgressDialog dialog;


    public static YourGameFragment newInstance(String param1, String param2) {
        YourGameFragment fragment = new YourGameFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_your_game, container, false);

        grilleList = (ListView) rootView.findViewById(R.id.listView);
        buttonGrille = (ImageButton) rootView.findViewById(R.id.buttonGrille);
        buttonGrilleExpert = (ImageButton) rootView.findViewById(R.id.buttonGrilleExpert);
        buttonPlay = (ImageButton) rootView.findViewById(R.id.buttonPlay);
        emptyGrille = (TextView) rootView.findViewById(R.id.emptyGrille);

        // The list and buttons stay hidden until a non-empty grid arrives; until then only the
        // empty-grid text shows.
        grilleList.setVisibility(View.GONE);
        buttonGrille.setVisibility(View.GONE);
        buttonGrilleExpert.setVisibility(View.GONE);
        buttonPlay.setVisibility(View.GONE);
        emptyGrille.setVisibility(View.VISIBLE);

        buttonGrille.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This rebuilds the own-grid adapter from matchGrillesArray, which restores it
                // after the expert view; swapping the two images marks which grid is active.
                MatchGrilleAdapter matchGrillesAdapter = new MatchGrilleAdapter(getActivity(), matchGrillesArray);
                grilleList.setAdapter(matchGrillesAdapter);
                matchGrillesAdapter.notifyDataSetChanged();
                buttonGrille.setImageResource(R.drawable.bouton_votre_grille_hover);
                buttonGrilleExpert.setImageResource(R.drawable.bouton_grille_des_experts);
            }
        });

        buttonGrilleExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's device date is formatted month first, with a two-digit month and day and
                // a four-digit year separated by slashes, the same form getGrille receives.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String formattedDate = df.format(c.getTime());

                getGrilleExpert(formattedDate);
                buttonGrille.setImageResource(R.drawable.bouton_votre_grille);
                buttonGrilleExpert.setImageResource(R.drawable.bouton_grille_des_experts_hover);
            }
        });

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager;

                ArrayList<MatchPlayed> mListPlayed = new ArrayList<MatchPlayed>();

                int count = 0;
                // No adapter means no grid was loaded; count stays 0 and an empty list is passed
                // on.
                ListAdapter adapter = grilleList.getAdapter();
                if (adapter!= null) {
                    count = adapter.getCount();
                }

                for(int i = 0; i < count ; i++){
                    // Rows are read from whichever adapter is set at that moment, own or expert,
                    // and each item is cast to MatchGrille.
                    MatchGrille match = (MatchGrille) grilleList.getAdapter().getItem(i);
                    // The email is left empty here; the next screen fills it in before sending.
                    MatchPlayed matchPlayed = new MatchPlayed(match.getIdMatch(), match.getBet(), match.getRencontre(), match.getDate(), "");
                    mListPlayed.add(matchPlayed);
                }
                Log.d(TAG, "onClick: List" + mListPlayed);

                Fragment yourGameFragmentTwo = new YourGameFragmentTwo();
                Bundle bundle = new Bundle();
                // An ArrayList is Serializable, so the list can travel in the argument bundle; the
                // key must match the one YourGameFragmentTwo reads.
                bundle.putSerializable("ListMatchPlayed", mListPlayed);
                yourGameFragmentTwo.setArguments(bundle);
                fragmentManager = getFragmentManager();
                // The back-stack entry lets Back return here, and this screen then reloads the
                // grid in a new view.
                fragmentManager.beginTransaction().replace(R.id.content_frame, yourGameFragmentTwo).addToBackStack(null).commit();

            }
        });

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());

        // Loading starts as soon as the view is built, using today's date.
        getGrille(formattedDate);

        return rootView;
    }

    public void getGrille(String date) {
        // This is an indeterminate progress dialog, stored in the shared field so the callbacks
        // and onDestroyView can close it.
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<List<MatchGrille>> call = apiService.getGrille(date);
        call.enqueue(new Callback<List<MatchGrille>>() {
            @Override
            public void onResponse(Call<List<MatchGrille>> call, Response<List<MatchGrille>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                // The body is null on an HTTP error: no grid then.
                List<MatchGrille> matchGrilles = response.body() != null ? response.body() : new ArrayList<MatchGrille>();

                // A new view loads the grid again, and it replaces the one kept before.
                matchGrillesArray.clear();
                // A missing bet becomes "N" before the row is stored, so own-grid rows never carry
                // a null bet.
                for(MatchGrille mg : matchGrilles){
                    if(mg.getBet() == null)
                        mg.setBet("N");
                    matchGrillesArray.add(mg);
                }

                // An empty reply leaves the controls hidden and the empty-grid text shown.
                if (!matchGrillesArray.isEmpty()) {
                    grilleList.setVisibility(View.VISIBLE);
                    buttonGrille.setVisibility(View.VISIBLE);
                    buttonGrilleExpert.setVisibility(View.VISIBLE);
                    buttonPlay.setVisibility(View.VISIBLE);
                    emptyGrille.setVisibility(View.GONE);
                }
                // The adapter gets the reply list itself, which holds the same objects as
                // matchGrillesArray in the same order.
                MatchGrilleAdapter matchGrillesAdapter = new MatchGrilleAdapter(getActivity(), matchGrilles);
                grilleList.setAdapter(matchGrillesAdapter);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<MatchGrille>> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, t.toString());
            }
        });
    }

    public void getGrilleExpert(String date) {
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The expert view asks the same getGrille endpoint with the same date; only the null-bet
        // default and the adapter differ.
        Call<List<MatchGrille>> call = apiService.getGrille(date);
        call.enqueue(new Callback<List<MatchGrille>>() {
            @Override
            public void onResponse(Call<List<MatchGrille>> call, Response<List<MatchGrille>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                List<MatchGrille> matchGrilles = response.body() != null ? response.body() : new ArrayList<MatchGrille>();

                // Missing bets become an empty string here rather than "N", and matchGrillesArray
                // is left as it was.
                for(MatchGrille mg : matchGrilles){
                    if(mg.getBet() == null)
                        mg.setBet("");
                }

                // The expert adapter replaces the list contents until the own-grid button is
                // pressed again.
                MatchGrilleExpertAdapter matchGrilleAdapter = new MatchGrilleExpertAdapter(getActivity(), matchGrilles);
                grilleList.setAdapter(matchGrilleAdapter);
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<MatchGrille>> call, Throwable t) {
                dialog.dismiss();
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }
}
