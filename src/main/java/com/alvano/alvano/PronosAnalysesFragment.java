/*
 * Lists the day's matches that offer the "1/N/2" market and opens a detail screen for the one the
 * user taps. onCreateView wires the list's click handler and then calls getAllMatch, which shows a
 * progress dialog and asks the API, asynchronously, for the matches of today's date. The callback
 * keeps the matching entries and either fills the list through MatchAdapter or shows the
 * empty-message view, then dismisses the dialog. The dialog field is shared by the request, both
 * callbacks and onDestroyView, which also dismisses it when the view goes away.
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
import android.widget.AdapterView;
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

public class PronosAnalysesFragment extends Fragment {

    ListView mListView;
    List<Match> footList = new ArrayList<>();
    TextView mEmptyMessage;
    ProgressDialog dialog;


    public PronosAnalysesFragment() {
        // Required empty public constructor
    }

    public static PronosAnalysesFragment newInstance(String param1, String param2) {
        PronosAnalysesFragment fragment = new PronosAnalysesFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_pronos_analyses, container, false);
        // Kept in a field so the asynchronous callback can later install it as the list's empty
        // view.
        mEmptyMessage = (TextView) rootView.findViewById(R.id.emptyElement);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        mListView = (ListView) rootView.findViewById(R.id.listView2);
        mListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The adapter is always a MatchAdapter built from Match objects,
                                // so the cast holds for every row.
                                Match match = (Match)adapterView.getItemAtPosition(i);
                                Fragment pronosAnalysesDetailFragment = new PronosAnalysesDetailFragment();
                        // The detail screen gets five string arguments under these keys, all read
                        // from the tapped match.
                        Bundle bundle=new Bundle();
                        bundle.putString("idMatch",match.getEventId());
                        bundle.putString("hour",match.getHour());
                        bundle.putString("competition",match.getCompetition());
                        bundle.putString("index",match.getIndex());
                        bundle.putString("match",match.getLabel());
                        pronosAnalysesDetailFragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // Replacing with a back-stack entry lets Back return here; the list's view
                        // is then rebuilt, so onCreateView runs again and the matches are fetched
                        // anew.
                        fragmentManager.beginTransaction().replace(R.id.content_frame, pronosAnalysesDetailFragment).addToBackStack(null).commit();
                    }
                });
        getAllMatch();
        return rootView;
    }

    private void getAllMatch() {

        // Shown before the request is queued; the success and failure callbacks each dismiss it.
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Calendar c = Calendar.getInstance();
        // Day and month are zero-padded to two digits and the year has four, using the device's
        // default time zone, so the server receives the local calendar day.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        Call<List<Match>> call = apiService.getAllMatch(formattedDate);
        call.enqueue(new Callback<List<Match>>() {
            public void onResponse(Call<List<Match>> call, Response<List<Match>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                List<Match> matches = response.body();

                ArrayList<Match> matchList = new ArrayList<>();
                // The body is null on an HTTP error; the list is then empty.
                if (matches != null)
                for (Match m : matches) {
                    // An exact, case-sensitive string match; any other market type is left out of
                    // the list.
                    if (m.getMarketType().equals("1/N/2")) {
                        matchList.add(m);
                    }
                }
                // With no adapter set, the ListView shows the empty view, so an empty or failed
                // reply shows the message instead of a blank list.
                if (matchList.size() > 0) {
                    MatchAdapter adapter = new MatchAdapter(getActivity(), matchList);
                    mListView.setAdapter(adapter);
                } else {
                    mListView.setEmptyView(mEmptyMessage);
                }
                dialog.dismiss();
            }

            // Covers network and conversion failures; the list is left as it was and only the
            // error text is logged.
            public void onFailure(Call<List<Match>> call, Throwable t) {
                // Log error here since request failed
                dialog.dismiss();
                Log.e(TAG, t.toString());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        dialog.dismiss();
    }
}
