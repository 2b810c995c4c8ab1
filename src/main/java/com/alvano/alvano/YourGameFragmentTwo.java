/*
 * Last step of playing a grid: takes the MatchPlayed list passed by YourGameFragment, asks for an
 * email, writes it into every entry and posts the whole list to the API. It also offers a Facebook
 * share dialog for a fixed link and opens the rules page in a browser. The progress dialog field
 * is set when a request starts and is closed by the callbacks and by onDestroyView.
 */
package com.alvano.alvano;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YourGameFragmentTwo extends Fragment {

    Button mRules, mPlay, facebookShare;
    EditText mMail;
    /**
     * The list starts empty and is replaced by the one from the arguments when there are any.
     */
    ArrayList<MatchPlayed> matchPlayeds;
    Boolean mFacebook = false;
    ProgressDialog dialog;


    public static YourGameFragmentTwo newInstance(String param1, String param2) {
        YourGameFragmentTwo fragment = new YourGameFragmentTwo();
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
        final View rootView = inflater.inflate(R.layout.fragment_your_game_fragment_two, container, false);
        matchPlayeds = new ArrayList<MatchPlayed>();
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            // The key matches the one YourGameFragment writes, and the cast holds because that
            // screen stores an ArrayList of MatchPlayed.
            matchPlayeds = (ArrayList<MatchPlayed>) getArguments().getSerializable("ListMatchPlayed");
        }

        mRules = (Button) rootView.findViewById(R.id.rules);
        mPlay = (Button) rootView.findViewById(R.id.playGrille);
        facebookShare = (Button) rootView.findViewById(R.id.shareFacebook);

        facebookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Facebook SDK builds link content for one fixed URL; ShareDialog needs the
                // hosting activity to show itself.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("www.site.example/iOS_redirect.html"))
                        .build();

                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.show(content);
            }
        });

        mMail = (EditText) rootView.findViewById(R.id.editTextMail);


        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only emptiness is checked; any other text is accepted as the address.
                    if(mMail.getText().toString().isEmpty()){
                        Toast toast = Toast.makeText(getContext(), "Veuillez renseigner votre mail", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        // Every entry gets the same address, which replaces the empty email set on
                        // the previous screen; with an empty list the request still goes out with
                        // no entries.
                        for (MatchPlayed mp : matchPlayeds) {
                            mp.setEmail(mMail.getText().toString());
                        }
                        // The whole list is wrapped in one object that becomes the request body.
                        MatchPlayedKey matchPlayedKey = new MatchPlayedKey(matchPlayeds);
                        ApiInterface apiService =
                                ApiClient.getClientNew().create(ApiInterface.class);

                        final Call<UserResult> matchPlayedCall = apiService.matchPlayed(matchPlayedKey);
                        // The dialog is shown after the call is built but before enqueue, so the
                        // callbacks always find it set.
                        dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);
                        matchPlayedCall.enqueue(new Callback<UserResult>() {
                            @Override
                            public void onResponse(Call<UserResult> call, Response<UserResult> response) {
                                // A reply after the screen is gone (its dialog with it) is dropped.
                                if (!isAdded()) return;
                                Log.d("STATUS CODE", "onResponse: " + response.code());
                                UserResult userResult = response.body();
                                // No body (an HTTP error) or no success field is a failure.
                                if(userResult == null || userResult.getSuccess() == null){
                                    // This reuses the failure path; the null throwable is never
                                    // read there.
                                    onFailure(call, null);
                                } else if(userResult.getSuccess().equals("ko")){
                                    // A "ko" reply means the grid was not saved, and a short toast
                                    // asks the user to try again.
                                    dialog.dismiss();
                                    Toast toast = Toast.makeText(getContext(), "Grille non enregistrée, Veuillez réessayer", Toast.LENGTH_SHORT);
                                    toast.show();
                                } else {
                                    // Any other success value counts as saved, and a long toast
                                    // says the user will be contacted if they win.
                                    dialog.dismiss();
                                    Toast toast = Toast.makeText(getContext(), "Grille joué vous serez contacter en cas de victoire", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserResult> call, Throwable t) {
                                // A reply after the screen is gone (its dialog with it) is dropped.
                                if (!isAdded()) return;
                                dialog.dismiss();
                                Toast toast = Toast.makeText(getContext(), "Serveur indisponible, Veuillez réessayer plus tard", Toast.LENGTH_SHORT);
                                toast.show();
                            }


                        });

                    }

            }
        });

        mRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http URI hands the rules page to a browser outside the app.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example/reglement-grille"));
                startActivity(browserIntent);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is null until the first play request, hence the check.
        if (dialog != null) dialog.dismiss();
    }
}
