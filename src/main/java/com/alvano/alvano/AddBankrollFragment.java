/*
 * Records one bet in the local Realm store: the user types a stake and an odds value, picks won or
 * lost in a radio group, and the button writes a BankRoll object. The radio listener only updates
 * the win field, and the click handler reads that field when it saves. Each click opens its own
 * Realm instance and closes it on both the save path and the parse-failure path.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import io.realm.Realm;

import static android.content.ContentValues.TAG;

public class AddBankrollFragment extends Fragment {

    EditText miseDepart;
    EditText gainPotentiel;
    RadioGroup radioButtonGroup;
    Button valide;
    /**
     * Outcome saved with the next bet; it stays true until the "no" button is checked, so a user
     * who never touches the group saves a win.
     */
    Boolean win = true;


    public AddBankrollFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static AddBankrollFragment newInstance(String param1, String param2) {
        AddBankrollFragment fragment = new AddBankrollFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_add_bankroll, container, false);
        miseDepart = (EditText) rootView.findViewById(R.id.miseDepart);
        gainPotentiel = (EditText) rootView.findViewById(R.id.gainPotentiel);
        radioButtonGroup = (RadioGroup) rootView.findViewById(R.id.radioButtonGroup);
        valide = (Button) rootView.findViewById(R.id.valideBankroll);

        radioButtonGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        switch (checkedId) {
                            case R.id.yesID:
                                win = true;
                                break;
                            case R.id.noID:
                                win = false;
                                break;
                        }
                    }
                }
        );

        valide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Realm realm = Realm.getDefaultInstance();
                // Commas become dots, so a French-style entry such as "1,5" parses as 1.5; the
                // text is written back into the field, so the user sees the normalized value.
                gainPotentiel.setText(gainPotentiel.getText().toString().replace(",", "."));
                miseDepart.setText(miseDepart.getText().toString().replace(",", "."));
                Log.d(TAG, "onClick: "+gainPotentiel.getText().toString());
                // Both fields are parsed inside the open transaction; a blank or non-numeric field
                // cancels it, and nothing is stored.
                realm.beginTransaction();
                // The object exists before parsing, so a bad field's cancel below discards it
                // instead of leaving a half-filled row.
                BankRoll bankRoll = realm.createObject(BankRoll.class);
                try {
                    // Gain is parsed first, and if it fails the stake is never read; "2.5" and
                    // "10" give gain 2.5 and mise 10.
                    bankRoll.setGain(Float.parseFloat(gainPotentiel.getText().toString()));
                    bankRoll.setMise(Float.parseFloat(miseDepart.getText().toString()));
                } catch (NumberFormatException e) {
                    realm.cancelTransaction();
                    realm.close();
                    Toast.makeText(getContext(), "Veuillez remplir tous les champs", Toast.LENGTH_SHORT).show();
                    return;
                }
                bankRoll.setWin(win);
                // The fields are not cleared after saving, so pressing again stores a second
                // identical bet.
                realm.commitTransaction();
                realm.close();
                Toast toast = Toast.makeText(getContext(), "Bankroll ajouté", Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        return rootView;
    }

}
