package com.alvano.alvano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PariLiveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PariLiveFragment extends Fragment {

    TextView pariLiveContainer;
    ProgressDialog dialog;

    public PariLiveFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment PariLiveFragment.
     */
    public static PariLiveFragment newInstance(String param1, String param2) {
        PariLiveFragment fragment = new PariLiveFragment();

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
        View rootView = inflater.inflate(R.layout.fragment_pari_live, container, false);
        pariLiveContainer = (TextView) rootView.findViewById(R.id.pariLiveText);
        // The request is started on every view creation, so recreating the view fetches again.
        getPariLive();
        return rootView;
    }

    public void getPariLive(){
        ApiInterface apiService =
                ApiClient.getClientNew().create(ApiInterface.class);

        // Blocking, non-cancelable dialog. Both callbacks dismiss it, and it goes with the view, so
        // it cannot stay on screen.
        dialog = ProgressDialog.show(getContext(),"","Chargement en cours. Merci de patienter...",true);

        Call<List<PariLive>> call = apiService.getPariLive();

        call.enqueue(new Callback<List<PariLive>>() {
            @Override
            public void onResponse(Call<List<PariLive>>call, Response<List<PariLive>> response) {
                // The body is null on an HTTP error, and an empty list leaves the text unchanged.
                // Only the first entry is shown.
                List<PariLive> pariLives = response.body();
                if (pariLives != null && pariLives.size() > 0)
                    pariLiveContainer.setText(Html.fromHtml(pariLives.get(0).getContent()));
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<PariLive>>call, Throwable t) {
                // A network failure is only logged. The text view keeps its previous content.
                Log.e(TAG, t.toString());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }
}
