package com.alvano.alvano;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the page given under the "url" argument.
 */
public class WebFragment extends Fragment {

    WebView mWebView;

    public WebFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_web, container, false);
        mWebView = (WebView) rootView.findViewById(R.id.webView);

        Bundle bundle = this.getArguments();
        // Without arguments nothing is loaded and the view stays blank.
        if (bundle != null) {
            mWebView.loadUrl(bundle.getString("url"));
        }

        return rootView;
    }
}
