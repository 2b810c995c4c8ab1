package com.alvano.alvano;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for requesting a password change from an email address; it sends one request per button
 * press and shows the outcome in a toast.
 */
public class ChangePasswordFragment extends Fragment {

    EditText emailPass;
    Button changePassword;
    ProgressDialog dialog;

    /**
     * Both parameters are ignored; the fragment is created with no arguments.
     */
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();

        return fragment;
    }
    public ChangePasswordFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        emailPass = (EditText)rootView.findViewById(R.id.emailPass);
        changePassword = (Button)rootView.findViewById(R.id.changePassword);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ApiInterface apiService = ApiClient.getClientNew().create(ApiInterface.class);
                // Only the email is sent; the other two fields of the request are always empty
                // strings.
                final ChangePassword changePasswordRequest = new ChangePassword(emailPass.getText().toString(), "", "");
                final Call<UserResult> changePasswordCall = apiService.changePassword(changePasswordRequest);
                // The dialog is indeterminate and stays up until one of the callbacks dismisses
                // it, or the view goes.
                dialog = ProgressDialog.show(getContext(), "", "Chargement en cours. Merci de patienter...", true);

                changePasswordCall.enqueue(new Callback<UserResult>() {
                    @Override
                    public void onResponse(Call<UserResult> call, Response<UserResult> response) {
                        // A reply after the screen is gone (its dialog with it) is dropped.
                        if (!isAdded()) return;
                        UserResult result = response.body();
                        // Any success value other than "ko" counts as a change. A response without
                        // a body (an HTTP error), or one without a success field, is a failure.
                        if(result == null || result.getSuccess() == null){
                            onFailure(call, null);
                        }else if(result.getSuccess().equals("ko")){
                            Toast toast = Toast.makeText(getContext(), "Ooops, mot de passe incorrect", Toast.LENGTH_SHORT);
                            toast.show();
                            dialog.dismiss();
                        }else{
                            dialog.dismiss();
                            Toast toast = Toast.makeText(getContext(), "Mot de passe modifié", Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    }

                    @Override
                    public void onFailure(Call<UserResult> call, Throwable t) {
                        // A reply after the screen is gone (its dialog with it) is dropped.
                        if (!isAdded()) return;
                        // Covers network or conversion errors, and HTTP error statuses that
                        // onResponse hands on.
                        dialog.dismiss();
                        Toast toast = Toast.makeText(getContext(), "Serveur indisponible, Veuillez réessayer plus tard", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) dialog.dismiss();
    }
}
