/*
 * Combined-bet calculator: ten odds fields and a stake, and the button shows the total return, the
 * stake multiplied by every odds value. All arithmetic is BigDecimal so the figure shown is exact,
 * and the cote helper turns each field into one factor of the product.
 */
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

import java.math.BigDecimal;

public class CalculGainFragment extends Fragment {

    /**
     * mCote to mCote10 read the layout fields editMise1 to editMise10; the stake itself comes from
     * mMise.
     */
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
                // Odds may be decimal; an empty field counts as odds of 1, for fewer than ten
                // matches.
                BigDecimal c1 = cote(mCote);
                BigDecimal c2 = cote(mCote2);
                BigDecimal c3 = cote(mCote3);
                BigDecimal c4 = cote(mCote4);
                BigDecimal c5 = cote(mCote5);
                BigDecimal c6 = cote(mCote6);
                BigDecimal c7 = cote(mCote7);
                BigDecimal c8 = cote(mCote8);
                BigDecimal c9 = cote(mCote9);
                BigDecimal c10 = cote(mCote10);

                // Exact decimal products, which can't overflow.
                BigDecimal cote = c1.multiply(c2).multiply(c3).multiply(c4).multiply(c5).multiply(c6).multiply(c7).multiply(c8).multiply(c9).multiply(c10);
                // Only an empty stake is refused; an empty odds field counts as 1.
                if (!mMise.getText().toString().isEmpty()){
                    // With a stake of 10 that is 30.00, the full return including the stake, not
                    // the profit.
                    BigDecimal gain = cote.multiply(new BigDecimal(mMise.getText().toString()));
                    // BigDecimal.toString keeps the trailing zeros from the scale, so "30.00" is
                    // shown rather than "30".
                    mGain.setText("Votre gain est de : " + gain.toString());
                    }else {
                        Toast.makeText(getContext(), "Entrez une mise SVP", Toast.LENGTH_SHORT).show();
            }
            }
        });
        return rootView;
    }

    /** The odds in a field; an empty one counts as 1. */
    private BigDecimal cote(EditText field) {
        // The text must be in BigDecimal's format, digits with a dot as separator, e.g. "1.85";
        // unlike the bankroll screen, commas are not replaced here.
        String text = field.getText().toString();
        return text.isEmpty() ? BigDecimal.ONE : new BigDecimal(text);
    }
}
