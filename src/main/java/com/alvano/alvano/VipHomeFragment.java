/*
 * Entry menu of the VIP section. Three buttons open login, sign-up and password-change screens,
 * each replacing the content of content_frame in a back-stack transaction. The fourth starts
 * MyPlayerActivity with request code 1. When that activity returns, onActivityResult adds a web
 * sign-up fragment with a fixed URL argument on top of this screen.
 */
package com.alvano.alvano;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class VipHomeFragment extends Fragment {

    /**
     * Assigned from the inflated layout each time onCreateView runs.
     */
    Button buttonInscription,buttonConnexion,buttonPassword,buttonVideo;


    public static VipHomeFragment newInstance(String param1, String param2) {
        VipHomeFragment fragment = new VipHomeFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_vip_home, container, false);

        // These ids must exist in fragment_vip_home; a missing one gives null and the listener
        // setup below throws.
        buttonInscription = (Button) rootView.findViewById(R.id.inscriptionButton);
        buttonConnexion = (Button) rootView.findViewById(R.id.connexionButton);
        buttonPassword = (Button) rootView.findViewById(R.id.updatePassword_viphome);
        buttonVideo = (Button) rootView.findViewById(R.id.videoButton);

        buttonConnexion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The login screen may log in by itself from stored credentials as soon as it
                // opens.
                Fragment vipConnexion = new VipConnexion();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, vipConnexion).addToBackStack(null).commit();
            }
        });
        buttonInscription.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment vipInscription = new VipInscription();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, vipInscription).addToBackStack(null).commit();
            }
        });
        buttonPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment changePasswordFragment = new ChangePasswordFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, changePasswordFragment).addToBackStack(null).commit();
            }
        });
        buttonVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 1 routes the result back to this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), MyPlayerActivity.class), 1);
            }
        });

        return rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request and result code, including a player closed with Back, so the
        // sign-up page opens each time MyPlayerActivity returns.
        Fragment webInscriptionFragment = new WebInscriptionFragment();
        Bundle bundle=new Bundle();
        // The web fragment receives its page address under the "url" key.
        bundle.putString("url","http://offres.example/vip-gold-gratuit/");
        webInscriptionFragment.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        // Unlike the buttons, this uses add rather than replace, so this menu stays in
        // content_frame beneath the web page, and Back removes only the page.
        fragmentManager.beginTransaction().add(R.id.content_frame, webInscriptionFragment).addToBackStack(null).commit();


    }
}
