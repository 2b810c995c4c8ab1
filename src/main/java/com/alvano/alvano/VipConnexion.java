/*
 * VIP login form. A click with both fields filled sends the email and password to the connect
 * endpoint and shows a progress dialog until the reply. On success the credentials and a
 * "connected" flag are stored and VipMenuFragment replaces this screen. A "ko" reply clears the
 * flag and shows a message chosen by the reason field. A missing body or success field falls
 * through to onFailure. When the view is created with the flag set, the stored credentials are
 * filled in and the button is clicked programmatically, so the login runs again without input. The
 * dialog field is shared by the click, both callbacks and onDestroyView.
 */
package com.alvano.alvano;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import layout.VipMenuFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipConnexion extends Fragment {

    EditText email, password;
    Button connexion;
    ProgressDialog dialog;

    public VipConnexion() {
        // Required empty public constructor
    }

    public static VipConnexion newInstance(String param1, String param2) {
        VipConnexion fragment = new VipConnexion();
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
        View rootView = inflater.inflate(R.layout.fragment_vip_connexion, container, false);

        // Reads the state stored by a previous successful login; the defaults, false and empty
        // strings, mean no saved login.
        final SharedPreferences preferences=getActivity().getBaseContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        Boolean connected = preferences.getBoolean("connected",false);
        String emailValue =preferences.getString("email","");
        String passwordValue =preferences.getString("password","");

        email = (EditText) rootView.findViewById(R.id.email);
        password = (EditText) rootView.findViewById(R.id.password);
        connexion = (Button) rootView.findViewById(R.id.connexion);

        // Masks the typed characters on screen; the text itself is unchanged.
        password.setTransformationMethod(new PasswordTransformationMethod());

        connexion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only fully empty fields are rejected; a field holding spaces counts as filled
                // and is sent.
                if (email.getText().toString().equals("") || (password.getText().toString().equals(""))) {

                    Toast toast = Toast.makeText(getContext(), "Veuillez remplir tous les champs", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    User user = new User();
                    user.setEmail(email.getText().toString());
                    user.setEmail(email.getText().toString());
                    user.setPassword(password.getText().toString());

                    // This request goes through ApiClient.getClientNew, while the match list uses
                    // getClient.
                    ApiInterface apiService =
                            ApiClient.getClientNew().create(ApiInterface.class);

                    Call<UserResult> connectCall = apiService.connect(user);

                    // Assigned to the field so onDestroyView can dismiss it if the view goes away
                    // before the reply.
                    dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);

                    connectCall.enqueue(new Callback<UserResult>() {
                        @Override
                        public void onResponse(Call<UserResult> call, Response<UserResult> response) {
                            // A reply after the screen is gone (its dialog with it) is dropped.
                            if (!isAdded()) return;


                            // Logs the HTTP status for every reply, including error codes whose
                            // body is null.
                            Log.d("STATUS CODE", "onResponse: " + response.code());

                            UserResult result = response.body();

                            // No body (an HTTP error) or no success field is a failure.
                            if (result == null || result.getSuccess() == null){
                                // Calling onFailure with a null throwable reuses its path: dialog
                                // dismissed and a server-unavailable message shown.
                                onFailure(call, null);
                            }else if (result.getSuccess().equals("ko")){
                                // Clearing the flag stops the next opening of this screen from
                                // logging in automatically.
                                final SharedPreferences preferences=getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("connected",false);
                                editor.commit();
                                // Reasons map to messages: "actif" is an inactive user, "password"
                                // bad credentials, "expiration" an expired subscription with
                                // contact details; any other reason is reported as an unknown
                                // user.
                                if (result.getReason().equals("actif")){
                                    Toast toast = Toast.makeText(getContext(), "Utilisateur non actif", Toast.LENGTH_SHORT);
                                    toast.show() ;
                                }else if (result.getReason().equals("password")) {
                                    Toast toast = Toast.makeText(getContext(), "Email / Mot de passe invalide", Toast.LENGTH_SHORT);
                                    toast.show() ;
                                }else if (result.getReason().equals("expiration")){
                                    Toast toast = Toast.makeText(getContext(), "Votre abonnement a expiré. Merci de contacter l'équipe par mail: contact@equipe.example avec le code 'FIDÉLITÉ'", Toast.LENGTH_LONG);
                                    toast.show() ;
                                } else
                                {
                                    Toast toast = Toast.makeText(getContext(), "Utilisateur introuvable", Toast.LENGTH_SHORT);
                                    toast.show() ;
                                }
                                dialog.dismiss();
                            }else {
                                // Any success value other than "ko" is treated as a successful
                                // login.
                                dialog.dismiss();
                                final SharedPreferences preferences=getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("connected",true);
                                // The typed values are stored so a later opening can refill the
                                // fields and replay the login.
                                editor.putString("email",email.getText().toString());
                                editor.putString("password",password.getText().toString());
                                editor.commit();

                                Fragment vipMenuFragment = new VipMenuFragment();
                                FragmentManager fragmentManager = getFragmentManager();
                                // Back from the VIP menu returns to this screen, whose view is
                                // then rebuilt.
                                fragmentManager.beginTransaction().replace(R.id.content_frame, vipMenuFragment).addToBackStack(null).commit();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserResult> call, Throwable t) {
                            // A reply after the screen is gone (its dialog with it) is dropped.
                            if (!isAdded()) return;
                            dialog.dismiss();
                            Toast toast = Toast.makeText(getContext(), "Serveur indisponible, Veuillez réessayer plus tard", Toast.LENGTH_SHORT);
                            toast.show() ;
                        }
                    });
                }
            }
        });

        // Must follow setOnClickListener: performClick runs the listener set above, so with the
        // order reversed no login would start.
        if(connected){
            email.setText(emailValue);
            password.setText(passwordValue);
            connexion.performClick();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog only exists after a click, so it may still be null here.
        if (dialog != null) dialog.dismiss();
    }
}
