/*
 * Loads the bookmaker ranking when the view is created. getPartners shows a progress dialog, asks
 * the API for the partner list, and on reply fills the ListView through PartnersAdapter. The
 * dialog field is shared with onDestroyView, which closes it when the screen goes away.
 */
package com.alvano.alvano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * Ranking of the partner bookmakers.
 */
public class PartnersFragment extends Fragment {

    ListView partnersList;
    /**
     * Set by each getPartners call and closed by its reply or by onDestroyView.
     */
    ProgressDialog dialog;

    public PartnersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_partners, container, false);
        partnersList = (ListView) rootView.findViewById(R.id.partnersList);
        getPartners();
        return rootView;
    }

    public void getPartners() {
        // Indeterminate; it stays until a callback or onDestroyView dismisses it.
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Call<List<Partners>> call = apiService.getPartners();
        // Runs asynchronously; Retrofit on Android delivers both callbacks on the main thread, so
        // they can touch views directly.
        call.enqueue(new Callback<List<Partners>>() {
            @Override
            public void onResponse(Call<List<Partners>> call, Response<List<Partners>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                // The body is null on an HTTP error; the list then stays empty.
                List<Partners> partners = response.body();
                if (partners != null) {
                    PartnersAdapter adapter = new PartnersAdapter(getActivity(), partners);
                    partnersList.setAdapter(adapter);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Partners>> call, Throwable t) {
                // Reached on a network or conversion error; the list then keeps no adapter.
                dialog.dismiss();
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog if the user leaves before the reply, so it does not outlive its
        // screen.
        dialog.dismiss();
    }
}
