package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Combined-odds calculator: multiplies ten odds fields and the stake to show the potential return.
 */
public class CalculGainFragment extends Fragment {

    EditText mCote;
    EditText mCote2;
    EditText mCote3;
    EditText mCote4;
    EditText mCote5;
    EditText mCote6;
    EditText mCote7;
    EditText mCote8;
    EditText mCote9;
    EditText mCote10;
    EditText mMise;
    Button mButton;
    TextView mGain;

    public CalculGainFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static CalculGainFragment newInstance(String param1, String param2) {
        CalculGainFragment fragment = new CalculGainFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_calcul_gain, container, false);
        mCote = (EditText) rootView.findViewById(R.id.editMise1);
        mCote2 = (EditText) rootView.findViewById(R.id.editMise2);
        mCote3 = (EditText) rootView.findViewById(R.id.editMise3);
        mCote4 = (EditText) rootView.findViewById(R.id.editMise4);
        mCote5 = (EditText) rootView.findViewById(R.id.editMise5);
        mCote6 = (EditText) rootView.findViewById(R.id.editMise6);
        mCote7 = (EditText) rootView.findViewById(R.id.editMise7);
        mCote8 = (EditText) rootView.findViewById(R.id.editMise8);
        mCote9 = (EditText) rootView.findViewById(R.id.editMise9);
        mCote10 = (EditText) rootView.findViewById(R.id.editMise10);
        mMise = (EditText) rootView.findViewById(R.id.mise);
        mButton = (Button) rootView.findViewById(R.id.calcul);
        mGain = (TextView) rootView.findViewById(R.id.Gain);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Integer.parseInt rejects decimals and blanks, so every one of the ten fields
                // must hold a whole number or the click throws NumberFormatException.
                Integer c1 = Integer.parseInt(mCote.getText().toString());
                Integer c2 = Integer.parseInt(mCote2.getText().toString());
                Integer c3 = Integer.parseInt(mCote3.getText().toString());
                Integer c4 = Integer.parseInt(mCote4.getText().toString());
                Integer c5 = Integer.parseInt(mCote5.getText().toString());
                Integer c6 = Integer.parseInt(mCote6.getText().toString());
                Integer c7 = Integer.parseInt(mCote7.getText().toString());
                Integer c8 = Integer.parseInt(mCote8.getText().toString());
                Integer c9 = Integer.parseInt(mCote9.getText().toString());
                Integer c10 = Integer.parseInt(mCote10.getText().toString());

                // Products overflow int silently: ten odds of 9 give 3486784401, which wraps to a
                // negative value.
                Integer cote = c1 * c2 * c3 * c4 * c5 * c6 * c7 * c8 * c9 * c10;
                // Only the stake field is checked for emptiness; the odds fields are not.
                if (!mMise.getText().toString().isEmpty()){
                    // Return equals odds product times stake: odds 2 in every field with a stake
                    // of 5 gives 1024 * 5 = 5120.
                    Integer mise = cote * Integer.parseInt(mMise.getText().toString());
                    mGain.setText("Votre gain est de : " + mise.toString());
                    }else {
                        Toast.makeText(getContext(), "Entrez une mise SVP", Toast.LENGTH_SHORT).show();
            }
            }
        });
        return rootView;
    }
}
