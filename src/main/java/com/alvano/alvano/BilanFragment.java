package com.alvano.alvano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.ContentValues.TAG;

/**
 * Shows the latest free report image fetched from the bilannovip endpoint.
 */
public class BilanFragment extends Fragment {

    ImageView bilanImage;
    ProgressDialog dialog;

    public BilanFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static BilanFragment newInstance(String param1, String param2) {
        BilanFragment fragment = new BilanFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_bilan, container, false);
        bilanImage = (ImageView) rootView.findViewById(R.id.bilanImage);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String todaysDate = df.format(c.getTime());
        getBilan(todaysDate);

        return rootView;
    }

    public void getBilan(String date){
        ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
        // Blocking spinner shown until the request answers or fails; both callbacks dismiss it,
        // and it goes with the view.
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
        Call<List<Bilan>> call = apiService.getBilanNoVip(date);
        call.enqueue(new Callback<List<Bilan>>() {
            @Override
            public void onResponse(Call<List<Bilan>> call, Response<List<Bilan>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                List<Bilan> bilan = response.body();
                // The body is null on an HTTP error response; the image then stays empty.
                if(bilan != null && bilan.size()>0){
                    // The server sends a file path under the web root; swapping that prefix for
                    // the site host turns it into a loadable URL.
                    String modifiedUrl = bilan.get(0).getImage().replace("/var/www/predictions.example/public", "https://www.predictions.example");

                    Glide.with(getContext())
                            .load(modifiedUrl)
                            .into(bilanImage);
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Bilan>> call, Throwable t) {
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
