/*
 * Builds two tabs of web pages in a FragmentTabHost and picks the pair from the "comingFrom"
 * argument: yearly and quarterly review pages for "Bilan", or two guide pages for "Guide". Each
 * tab hosts a WebFragment, which gets its page through a "url" entry in its arguments.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WebPartFragment extends Fragment {

    FragmentTabHost mTabHost;

    public static WebPartFragment newInstance(String param1, String param2) {
        WebPartFragment fragment = new WebPartFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_web_part, container, false);

        mTabHost = (FragmentTabHost)rootView.findViewById(android.R.id.tabhost);
        // setup must run before any addTab; using the child fragment manager keeps the tab
        // fragments nested inside this one.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        Bundle bundle = this.getArguments();
        Bundle secondTabArguments = new Bundle();

        // With no arguments, or with any other comingFrom value, no tab is added and the host
        // stays empty.
        if (bundle!= null) {
            String comingFrom = bundle.getString("comingFrom");
            // Calling equals on the literal means a missing comingFrom simply fails the test
            // instead of throwing.
            if("Bilan".equals(comingFrom)) {
                // The first tab reuses the incoming bundle, so its WebFragment also receives the
                // comingFrom entry next to the url; the second tab gets a fresh bundle of its own.
                bundle.putString("url", "http://203.0.113.10/api/v1.3/page/bilan_annuel/content");
                mTabHost.addTab(mTabHost.newTabSpec("Bilan Annuel").setIndicator("Bilan Annuel"), WebFragment.class, bundle);
                secondTabArguments.putString("url", "http://203.0.113.10/api/v1.3/page/bilan_trimestriel/content");
                mTabHost.addTab(mTabHost.newTabSpec("Bilan Trimestriel").setIndicator("Bilan Trimestriel"), WebFragment.class, secondTabArguments);
            } else if ("Guide".equals(comingFrom)) {
                bundle.putString("url", "http://203.0.113.10/api/v1.3/page/guide_indispensables/content");
                mTabHost.addTab(mTabHost.newTabSpec("Les indispensables").setIndicator("Les indispensables"), WebFragment.class, bundle);
                secondTabArguments.putString("url", "http://203.0.113.10/api/v1.3/page/guide_suggestions/content");
                mTabHost.addTab(mTabHost.newTabSpec("Les suggestions").setIndicator("Les suggestions"), WebFragment.class, secondTabArguments);
            }
        }

        return rootView;
    }

}
