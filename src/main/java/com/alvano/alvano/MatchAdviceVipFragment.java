/*
 * Shows today's match advice list in VIP mode, using the VIP endpoint. onCreateView formats the
 * current date as month/day/year and calls getMatchAdvice. That method shows a progress dialog and
 * enqueues a Retrofit request. On a complete reply it fills a VIP-mode MatchAdviceAdapter with
 * programs, then match advices, then advices, with no VIP-access row. The dialog is closed
 * whatever the reply, on failure and in onDestroyView.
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

public class MatchAdviceVipFragment extends Fragment{

    ListView adviceList;
    ListView programList;
    ListView matchAdviceList;
    ProgressDialog dialog;

    /**
     * Returns a new fragment without storing any arguments on it.
     */
    public static MatchAdviceVipFragment newInstance(String param1, String param2) {
        MatchAdviceVipFragment fragment = new MatchAdviceVipFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The free screen's layout and list id are reused; only the endpoint and the adapter mode
        // differ.
        View rootView = inflater.inflate(R.layout.fragment_match_advice, container, false);
        matchAdviceList = (ListView) rootView.findViewById(R.id.matchAdviceList);
        Calendar c = Calendar.getInstance();
        // The date is sent as two-digit month, two-digit day and four-digit year, in the device's
        // default time zone.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        getMatchAdvice(formattedDate);
        return rootView;
    }

    public void getMatchAdvice(String date) {
        // The dialog is dismissed on every path below, including an empty result and a failure,
        // and with the view.
        dialog = ProgressDialog.show(getContext(), "",
                "Chargement en cours. Merci de patienter...", true);
        final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);

        // getMatchAdviceVIP takes the same date string and yields the same response type as the
        // free endpoint, so the parsing and checks below match it.
        final Call<MatchAdviceResponse> call = apiService.getMatchAdviceVIP(date);
        call.enqueue(new Callback<MatchAdviceResponse>() {

            @Override
            public void onResponse(Call<MatchAdviceResponse> call, Response<MatchAdviceResponse> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                MatchAdviceResponse matchAdvice = response.body();

                // All three arrays must be there and non-empty before the adapter is built;
                // otherwise (an HTTP error gives no body) nothing is shown and the dialog simply
                // closes.
                if(matchAdvice != null && matchAdvice.getPrograms() != null && matchAdvice.getAdvices() != null && matchAdvice.getMatchAdvices() != null
                        && matchAdvice.getPrograms().length > 0 && matchAdvice.getAdvices().length > 0 && matchAdvice.getMatchAdvices().length > 0)
                {
                    FragmentManager fragmentManager = getFragmentManager();
                    // In VIP mode getItemViewType never yields the VIP row, so no marker is added
                    // and position 1 is the first match advice.
                    MatchAdviceAdapter matchAdviceAdapter = new MatchAdviceAdapter(getActivity(),true, fragmentManager);

                    // Order matters: the adapter takes position 0 as the program and the last
                    // position as the advice, so rows line up with items only with one program and
                    // one advice.
                    for(Program p:matchAdvice.getPrograms())
                    {
                        matchAdviceAdapter.addProgram(p);
                    }
                    for(MatchAdvice ma:matchAdvice.getMatchAdvices())
                    {
                        matchAdviceAdapter.addMatchAdvice(ma);
                    }
                    for(Advice a:matchAdvice.getAdvices())
                    {
                        matchAdviceAdapter.addAdvice(a);
                    }
                    matchAdviceList.setAdapter(matchAdviceAdapter);
                    dialog.dismiss();
                }
                else
                {
                    dialog.dismiss();
                    //Aucune info
                }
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
        // dialog is assigned in getMatchAdvice, called from onCreateView, so it is set when the
        // view is destroyed.
        dialog.dismiss();
    }
}
