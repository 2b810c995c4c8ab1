/*
 * Shows one interstitial image that opens a link when tapped. It reads the image path and link
 * from its arguments, as HomeFragment's getInters puts them there, turns the path into a web
 * address and loads it with Glide. Its close button pops the back stack to return to the previous
 * screen.
 */
package com.alvano.alvano;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.bumptech.glide.Glide;

public class InterFragment extends Fragment {

    ImageButton intersImage;
    Button closeButton;
    String image;
    String link;
    Inters inter;
    public static InterFragment newInstance(String param1, String param2) {
        InterFragment fragment = new InterFragment();

        return fragment;
    }
    public InterFragment() {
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
        View rootView =  inflater.inflate(R.layout.fragment_inter, container, false);
        intersImage = (ImageButton) rootView.findViewById(R.id.imageInters);
        closeButton = (Button)rootView.findViewById(R.id.closeInters);

        // The path replacement below expects the arguments to carry interImage.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            link = bundle.getString("interLink");
            image = bundle.getString("interImage");
        }

        // Turn the server file path into a public URL
        String imageUrl = image.replace("/var/www/sample.example/public", "http://www.sample.example");

        Glide
                .with(getContext())
                .load(imageUrl)
                .into(intersImage);

        intersImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(browserIntent);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the transaction HomeFragment added, so this closes the interstitial just as
                // Back would.
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

}
