/*
 * Menu with two buttons, one opening the partners ranking and the other the bookmaker comparison,
 * each in content_frame. Each click creates a new fragment and replaces the current content in a
 * back-stack transaction, so Back returns to this menu.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class TopBookmakerHomeFragment extends Fragment {


    /**
     * Assigned from the inflated layout each time the view is created.
     */
    Button classementButton,topBookmakerButton;

    public TopBookmakerHomeFragment() {
        // Required empty public constructor
    }

    public static TopBookmakerHomeFragment newInstance(String param1, String param2) {
        TopBookmakerHomeFragment fragment = new TopBookmakerHomeFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_top_bookmaker_home, container, false);
        // Both ids must exist in fragment_top_bookmaker_home; otherwise the lookup gives null and
        // setting the listener throws.
        classementButton = (Button)rootView.findViewById(R.id.classementButton);
        topBookmakerButton = (Button)rootView.findViewById(R.id.topBookmakerButton);

        classementButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new PartnersFragment is built per click, so it starts without carried-over
                // state.
                Fragment partnersFragment = new PartnersFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // addToBackStack(null) lets Back undo the replace and redisplay this menu.
                fragmentManager.beginTransaction().replace(R.id.content_frame, partnersFragment).addToBackStack(null).commit();
            }
        });

        topBookmakerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same pattern as the ranking button, targeting ComparateurFragment.
                Fragment comparateurFragment = new ComparateurFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, comparateurFragment).addToBackStack(null).commit();
            }
        });

        return rootView;
    }

}
