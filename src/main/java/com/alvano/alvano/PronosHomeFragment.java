/*
 * Home menu of the predictions section: four buttons each open another screen in content_frame.
 * Every click builds a fresh target fragment and replaces the current content in a transaction
 * added to the back stack, so Back returns to this menu. Only the guide button passes an argument,
 * telling the web fragment it was opened as the guide.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class PronosHomeFragment extends Fragment {

    /**
     * Each field holds a view from the current layout and is reassigned on every onCreateView.
     */
    Button guideButton,listMatchButton,conseilButton, bilanButton;


    public PronosHomeFragment() {
        // Required empty public constructor
    }

    public static PronosHomeFragment newInstance(String param1, String param2) {
        PronosHomeFragment fragment = new PronosHomeFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_pronos_home, container, false);

        // These ids must exist in fragment_pronos_home; a missing one gives null and the
        // setOnClickListener call below throws.
        conseilButton = (Button)rootView.findViewById(R.id.conseilButton);
        listMatchButton = (Button)rootView.findViewById(R.id.listMatchButton);
        guideButton = (Button)rootView.findViewById(R.id.guideButton);
        bilanButton = (Button)rootView.findViewById(R.id.bilanButton);

        conseilButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment matchAdviceFragment = new MatchAdviceFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // replace removes this menu from content_frame; addToBackStack(null) records the
                // change unnamed so Back pops it and this menu is rebuilt.
                fragmentManager.beginTransaction().replace(R.id.content_frame, matchAdviceFragment).addToBackStack(null).commit();
            }
        });

        listMatchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the match list, which reloads its data each time it is shown.
                Fragment pronosAnalysesFragment = new PronosAnalysesFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, pronosAnalysesFragment).addToBackStack(null).commit();
            }
        });


        guideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment webPartFragment = new WebPartFragment();
                // The "comingFrom" key set to "Guide" is the only argument WebPartFragment
                // receives from this menu.
                Bundle bundle=new Bundle();
                bundle.putString("comingFrom","Guide");
                webPartFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, webPartFragment).addToBackStack(null).commit();
            }
        });

        bilanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same transaction pattern as the other buttons, targeting the summary screen.
                Fragment bilanFragment = new BilanFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, bilanFragment).addToBackStack(null).commit();
            }
        });
        return rootView;
    }
}
