/*
 * Fetches comparison content for the current day and shows it as HTML in a WebView. onCreateView
 * inflates the layout and starts getComparateur, which puts up an indeterminate progress dialog,
 * sends the request and lets the Retrofit callback load the first returned item and take the
 * dialog down. The dialog field is shared between the request path and onDestroyView, which also
 * dismisses it when the view goes.
 */
package com.alvano.alvano;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComparateurFragment extends Fragment {

    WebView mWebView;
    ProgressDialog dialog;

    public static ComparateurFragment newInstance(String param1, String param2) {
        ComparateurFragment fragment = new ComparateurFragment();

        return fragment;
    }

    public ComparateurFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_comparateur, container, false);

        mWebView = (WebView)rootView.findViewById(R.id.webViewCompar);
        getComparateur();
        return rootView;
    }

    /**
     * Runs from onCreateView after mWebView is bound, since the callback writes into it.
     */
    public void getComparateur(){
        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Calendar c = Calendar.getInstance();
        // The date goes to the server month first with zero padding, so month 3, day 5 becomes
        // 03/05 followed by the four-digit year; the device's default time zone decides which day
        // it is.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String formattedDate = df.format(c.getTime());
        Call<List<Comparateur>> call = apiService.getComparateur(formattedDate);
        call.enqueue(new Callback<List<Comparateur>>() {
            @Override
            public void onResponse(Call<List<Comparateur>> call, Response<List<Comparateur>> response) {
                List<Comparateur> comparateur = response.body();

                // With an empty list or a null body (an HTTP error) the WebView stays blank but the
                // dialog is still dismissed.
                if(comparateur != null && comparateur.size() > 0){
                    // Only the first item of the list is shown; JavaScript is switched on just
                    // before its HTML is loaded.
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.loadData(comparateur.get(0).getContent(), "text/html; charset=UTF-8", null);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<Comparateur>> call, Throwable t) {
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
