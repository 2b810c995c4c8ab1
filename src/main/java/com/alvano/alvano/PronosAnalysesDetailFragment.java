/*
 * Shows the detail of one match. The header fields (competition, hour, index, match) come straight
 * from the fragment's arguments, and the detail lines are loaded from the API by the match id and
 * shown in a ListView through MatchDetailAdapter. newInstance ignores its parameters, so callers
 * must attach a Bundle with setArguments themselves. With no arguments, the header stays empty and
 * no request is made.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PronosAnalysesDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PronosAnalysesDetailFragment extends Fragment {

    /**
     * This list gets a new MatchDetailAdapter each time a response arrives.
     */
    ListView mListView;
    TextView mCompetition;
    TextView mHour;
    TextView mIndex;
    TextView mMatch;
    String commentaireStr;
    /**
     * This holds the "idMatch" argument, which getMatch sends to the API.
     */
    String eventId;

    public PronosAnalysesDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment PronosAnalysesDetailFragment.
     */
    public static PronosAnalysesDetailFragment newInstance(String param1, String param2) {
        PronosAnalysesDetailFragment fragment = new PronosAnalysesDetailFragment();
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

        View rootView = inflater.inflate(R.layout.fragment_pronos_analyses_detail, container, false);
        mListView = (ListView) rootView.findViewById(R.id.listViewPronos);
        mHour = (TextView) rootView.findViewById(R.id.hour);
        mCompetition = (TextView) rootView.findViewById(R.id.competition);
        mIndex = (TextView) rootView.findViewById(R.id.index);
        mMatch = (TextView) rootView.findViewById(R.id.match);

        // Expected keys are "idMatch", "competition", "hour", "index" and "match". A missing key
        // gives null, and the matching header text is left blank.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            eventId = bundle.getString("idMatch");
            Log.d("EventID","onCreateView: " + eventId);
            mCompetition.setText(bundle.getString("competition"));
            mHour.setText(bundle.getString("hour"));
            mIndex.setText(bundle.getString("index"));
            mMatch.setText(bundle.getString("match"));
            // The request starts only after the views have been looked up, because its callback
            // writes to mListView.
            getMatch(eventId);
        }
        return rootView;
    }

    public void getMatch(String matchID){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The detail lines for the given match id are fetched as a list of Match.
        Call<List<Match>> call = apiService.getMatch(matchID);

        // enqueue runs the call in the background. Retrofit on Android delivers the callbacks on
        // the main thread, so they can touch views directly.
        call.enqueue(new Callback<List<Match>>() {
            @Override
            public void onResponse(Call<List<Match>>call, Response<List<Match>> response) {
                List<Match> matches = response.body();
                // Each response builds a fresh adapter over the returned list and replaces the one
                // already on the list.
                MatchDetailAdapter adapter = new MatchDetailAdapter(getActivity(),matches);
                mListView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<Match>>call, Throwable t) {
                // A failed request is only logged, so the list keeps whatever it showed before,
                // which is nothing on the first load.
                Log.e(TAG, t.toString());
            }
        });
    }
}
