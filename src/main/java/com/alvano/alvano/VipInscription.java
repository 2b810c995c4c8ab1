/*
 * Shows a sign-up form for a new account, lets the user pick an average stake range from a dialog,
 * and posts the entered values to the API. onCreateView finds the views and attaches two click
 * listeners. The subscribe listener checks the text fields, shows a progress dialog kept in a
 * field, and enqueues the request. The request's callbacks close that dialog and show a toast
 * chosen from the reply, and onDestroyView closes it if the view goes away first.
 */
package com.alvano.alvano;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipInscription extends Fragment {

    /**
     * These are filled in onCreateView and read later by the listeners, so they are only valid
     * while a view exists.
     */
    EditText nom, prenom, email, password, averageBet;
    Button subscribe;
    /**
     * A new dialog is stored here on each subscription attempt; the callbacks and onDestroyView
     * dismiss whichever one is current.
     */
    ProgressDialog dialog;

    public static VipInscription newInstance(String param1, String param2) {
        VipInscription fragment = new VipInscription();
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
        final View rootView = inflater.inflate(R.layout.fragment_vip_inscription, container, false);

        nom = (EditText) rootView.findViewById(R.id.nom);
        prenom = (EditText) rootView.findViewById(R.id.firstname);
        email = (EditText) rootView.findViewById(R.id.email);
        password = (EditText) rootView.findViewById(R.id.password);
        averageBet = (EditText) rootView.findViewById(R.id.averageBet);
        subscribe = (Button) rootView.findViewById(R.id.subscribe);

        //Passage du mot de pass en type password
        password.setTransformationMethod(new PasswordTransformationMethod());
        // The field is not focusable but is clickable, so a tap opens the chooser below instead of
        // the keyboard, and the field only takes a value picked from the list.
        averageBet.setFocusable(false);
        averageBet.setClickable(true);

        averageBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choisir une mise moyenne");

                builder.setNegativeButton(
                        "Fermer",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                // The order of the adds is the order shown, so row index 0 maps to the first
                // range; the item listener reads this list by that index.
                List<String> listItems = new ArrayList<String>();
                listItems.add("0 - 50€");
                listItems.add("50 - 100€");
                listItems.add("100 - 200€");
                listItems.add("Plus de 200€");

                // setItems takes an array, so the list is copied into a CharSequence array of the
                // same size.
                CharSequence[] charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);

                builder.setItems(charSequenceItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row; for example, 2 writes the third
                        // range into the field.
                        averageBet.setText(listItems.get(which), TextView.BufferType.EDITABLE);
                    }
                });

                AlertDialog alert = builder.create();

                alert.show();
            }
        });



        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only last name, first name, email and password must be non-empty; the average
                // bet may still be blank and is sent as it is.
                if (!nom.getText().toString().equals("") && !prenom.getText().toString().equals("") && !email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                    dialog = ProgressDialog.show(getActivity(), "", "Création de compte en cours", true);

                    User user = new User();
                    // Each value is URL-encoded before sending, so a first name with a space, such
                    // as "Jean Pierre", goes out as "Jean+Pierre".
                    user.setFirstname(URLEncoder.encode(prenom.getText().toString()));
                    user.setLastname(URLEncoder.encode(nom.getText().toString()));
                    user.setEmail(URLEncoder.encode(email.getText().toString()));
                    user.setPassword(URLEncoder.encode(password.getText().toString()));
                    user.setMise(URLEncoder.encode(averageBet.getText().toString()));
                    // The new account is sent as not active.
                    user.setActif(false);
                    ApiInterface apiService =
                            ApiClient.getClientNew().create(ApiInterface.class);
                    // enqueue runs the request off the main thread, and the callbacks below come
                    // back later, possibly after the user has left the screen.
                    Call<UserResult> userSubscriptionCall = apiService.addUser(user);
                    userSubscriptionCall.enqueue(new Callback<UserResult>() {
                        @Override
                        public void onResponse(Call<UserResult> call, Response<UserResult> response) {
                            // A reply after the screen is gone (its dialog with it) is dropped.
                            if (!isAdded()) return;
                            Log.d("STATUS CODE", "onResponse: " + response.code());
                            UserResult userResult = response.body();
                            // No body (an HTTP error) or no success field is a failure.
                            if (userResult == null || userResult.getSuccess() == null) {
                                // This reuses the failure path; passing null for the throwable
                                // works because this onFailure never reads it.
                                onFailure(call, null);
                            } else if (userResult.getSuccess().equals("ko")) {
                                // A "ko" reply is a refusal; the reason field separates an email
                                // already in use from any other cause, which gets the generic
                                // "server unavailable" toast.
                                if (userResult.getReason().equals("email")) {
                                    dialog.dismiss();
                                    Toast toast = Toast.makeText(getContext(), "Cette Email existe déjà", Toast.LENGTH_LONG);
                                    toast.show();
                                } else {
                                    dialog.dismiss();
                                    Toast toast = Toast.makeText(getContext(), "Serveur indisponible, Veuillez réessayer plus tard", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            } else {
                                // Any success value other than "ko" closes the dialog and shows a
                                // long toast asking the user to get in touch by mail.
                                dialog.dismiss();
                                Toast toast = Toast.makeText(getContext(), "Merci de nous contacter sur contact@mail.example", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserResult> call, Throwable t) {
                            // A reply after the screen is gone (its dialog with it) is dropped.
                            if (!isAdded()) return;
                            dialog.dismiss();
                            Toast toast = Toast.makeText(getContext(), "Serveur indisponible, Veuillez réessayer plus tard", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(getContext(), "Veuillez remplir tous les champs", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is null until the first submit, hence the check; dismissing it here keeps it
        // from outliving its view.
        if (dialog != null) dialog.dismiss();
    }
}
