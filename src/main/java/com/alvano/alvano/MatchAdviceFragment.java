/*
 * Shows today's match advice list in free (non-VIP) mode. onCreateView inflates the layout,
 * formats the current date as month/day/year and passes it to getMatchAdvice. That method shows a
 * progress dialog and sends an asynchronous Retrofit request. On a complete reply it fills a
 * non-VIP MatchAdviceAdapter in the order its positional rows expect and attaches it to the list.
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
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

public class MatchAdviceFragment extends Fragment{

    ListView adviceList;
    ListView programList;
    ListView matchAdviceList;
    ProgressDialog dialog;

    /**
     * Returns a new fragment without storing any arguments on it.
     */
    public static MatchAdviceFragment newInstance(String param1, String param2) {
        MatchAdviceFragment fragment = new MatchAdviceFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_match_advice, container, false);
        matchAdviceList = (ListView) rootView.findViewById(R.id.matchAdviceList);
        Calendar c = Calendar.getInstance();
        // The date goes to the API as two-digit month, two-digit day and four-digit year, in the
        // device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        getMatchAdvice(formattedDate);
        return rootView;
    }

    public void getMatchAdvice(String date) {
        // The progress dialog is shown before the request and dismissed on both the success and
        // failure paths, and with the view.
        dialog = ProgressDialog.show(getContext(), "",
                "Chargement en cours. Merci de patienter...", true);
        final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);

        final Call<MatchAdviceResponse> call = apiService.getMatchAdvice(date);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks back on the main thread, where the list and dialog can be touched.
        call.enqueue(new Callback<MatchAdviceResponse>() {

            @Override
            public void onResponse(Call<MatchAdviceResponse> call, Response<MatchAdviceResponse> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                MatchAdviceResponse matchAdvice = response.body();

                // The list is filled only when programs, advices and match advices are all there
                // and non-empty; otherwise (an HTTP error gives no body) the dialog closes and the
                // list stays empty.
                if(matchAdvice != null && matchAdvice.getPrograms() != null && matchAdvice.getAdvices() != null && matchAdvice.getMatchAdvices() != null
                        && matchAdvice.getPrograms().length > 0 && matchAdvice.getAdvices().length > 0 && matchAdvice.getMatchAdvices().length > 0)
                {
                    // The adapter is built in non-VIP mode and given the fragment manager its VIP
                    // button uses to swap screens.
                    FragmentManager fragmentManager = getFragmentManager();
                    MatchAdviceAdapter matchAdviceAdapter = new MatchAdviceAdapter(getActivity(),false, fragmentManager);

                    // A VIP marker follows each program, so with one program the VIP button sits
                    // at position 1; match advices come next and advices last, and the adapter
                    // treats the final row as the advice.
                    for(Program p:matchAdvice.getPrograms())
                    {
                        matchAdviceAdapter.addProgram(p);
                        matchAdviceAdapter.addVIP(true);
                    }
                    for(MatchAdvice ma:matchAdvice.getMatchAdvices())
                    {
                        matchAdviceAdapter.addMatchAdvice(ma);
                    }
                    for(Advice a:matchAdvice.getAdvices())
                    {
                        matchAdviceAdapter.addAdvice(a);
                    }
                    // Setting the adapter draws every row, including the marker that addVIP added
                    // without a notify.
                    matchAdviceList.setAdapter(matchAdviceAdapter);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<MatchAdviceResponse> call, Throwable t) {
                dialog.dismiss();
                // Log error here since request failed
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dialog is assigned in getMatchAdvice, which onCreateView calls, so it is set by the time
        // the view is destroyed.
        dialog.dismiss();
    }
}
