/*
 * Fetches today's VIP summary from the server and shows its image. onCreateView formats the
 * current date and passes it to getBilanVip, which shows a modal spinner, enqueues the request,
 * and on success loads the first entry's image with Glide. The spinner is a field shared by both
 * callbacks and onDestroyView, so whichever runs first dismisses it.
 */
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

public class BilanVipFragment extends Fragment {

    ImageView bilanVipImage;
    ProgressDialog dialog;

    public BilanVipFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static BilanVipFragment newInstance(String param1, String param2) {
        BilanVipFragment fragment = new BilanVipFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_bilan_vip, container, false);
        bilanVipImage = (ImageView) rootView.findViewById(R.id.bilanVipImage);
        Calendar c = Calendar.getInstance();
        // The device's default time zone and locale decide the date, so "today" is the phone's
        // local day, e.g. "03/07/2024" style month/day/year.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String todaysDate = df.format(c.getTime());
        getBilanVip(todaysDate);

        return rootView;
    }

    public void getBilanVip(String date){
        ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
        // Modal spinner dismissed in both the response and failure callbacks, and with the view.
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
        // The VIP variant calls getBilan, where the plain screen calls getBilanNoVip with the same
        // date.
        Call<List<Bilan>> call = apiService.getBilan(date);
        call.enqueue(new Callback<List<Bilan>>() {
            @Override
            public void onResponse(Call<List<Bilan>> call, Response<List<Bilan>> response) {
                // A reply after the screen is gone (its dialog with it) is dropped.
                if (!isAdded()) return;
                List<Bilan> bilan = response.body();
                // A non-successful response leaves the body null; the image then stays empty.
                if(bilan != null && bilan.size()>0){
                    // Only the first entry is shown; its image path's server-folder prefix is
                    // swapped for the site's web address so Glide gets a loadable URL.
                    String modifiedUrl = bilan.get(0).getImage().replace("/var/www/predictions.example/public", "https://www.predictions.example");

                    Glide.with(getContext())
                            .load(modifiedUrl)
                            .into(bilanVipImage);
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
        // Dismissing here stops the spinner from outliving the screen when the user leaves before
        // the reply arrives.
        dialog.dismiss();
    }
}
