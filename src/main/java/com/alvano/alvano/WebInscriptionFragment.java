/*
 * Shows a web page whose address comes from the "url" argument, with a close button that swaps in
 * the sign-up form.
 */
package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

public class WebInscriptionFragment extends Fragment {

    WebView mWebView;
    Button closeWeb;

    public static WebInscriptionFragment newInstance(String param1, String param2) {
        WebInscriptionFragment fragment = new WebInscriptionFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_web_inscription, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webViewInscription);
        closeWeb = (Button) rootView.findViewById(R.id.closeInscriptionWeb);


        // Without arguments nothing is loaded, and the web view stays blank.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            String url = bundle.getString("url");
            mWebView.loadUrl(url);
         }

        closeWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sign-up fragment replaces the content frame; adding the transaction to the
                // back stack lets Back return to this page.
                Fragment vipInscription = new VipInscription();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, vipInscription).addToBackStack(null).commit();
            }
        });

        return rootView;
    }

}
