/*
 * Builds the VIP menu view and wires its five buttons. Each tap creates a fresh screen fragment
 * and swaps it into the host activity's content_frame through a back-stacked transaction, so Back
 * returns to this menu. Only the web report button passes an argument, naming where the web screen
 * was opened from.
 */
package layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvano.alvano.BankrollFragment;
import com.alvano.alvano.BilanVipFragment;
import com.alvano.alvano.MatchAdviceVipFragment;
import com.alvano.alvano.PariLiveFragment;
import com.alvano.alvano.R;
import com.alvano.alvano.WebPartFragment;

/**
 * Menu of the VIP area, shown once the member is signed in.
 */
public class VipMenuFragment extends Fragment {

    /**
     * Held as fields but used only while wiring listeners in onCreateView.
     */
    Button matchAdviceVipButton, bilanVipButton, bilanWebButton, pariLiveButton, bankrollButton;

    public VipMenuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_vip_menu, container, false);

        // The listeners are set again each time the view is created, since returning through the
        // back stack rebuilds this view.
        matchAdviceVipButton = (Button) rootView.findViewById(R.id.matchAdviceVipButton);
        bilanVipButton = (Button) rootView.findViewById(R.id.bilanVipButton);
        bilanWebButton = (Button) rootView.findViewById(R.id.bilanWebButton);
        pariLiveButton = (Button) rootView.findViewById(R.id.pariLiveButton);
        bankrollButton = (Button) rootView.findViewById(R.id.bankrollButton);

        matchAdviceVipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new instance per tap, so each visit starts from a freshly created screen
                // rather than a reused one.
                Fragment matchAdviceVipFragment = new MatchAdviceVipFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // replace removes whatever fragment content_frame holds, and addToBackStack(null)
                // lets Back undo that removal; commit schedules the swap on the main thread rather
                // than running it at once.
                fragmentManager.beginTransaction().replace(R.id.content_frame, matchAdviceVipFragment).addToBackStack(null).commit();
            }
        });

        bilanVipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment bilanVipFragment = new BilanVipFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, bilanVipFragment).addToBackStack(null).commit();
            }
        });

        bilanWebButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment webPartFragment = new WebPartFragment();
                Bundle bundle = new Bundle();
                // Arguments have to be set before the fragment is added; here they carry
                // comingFrom set to Bilan.
                bundle.putString("comingFrom", "Bilan");
                webPartFragment.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, webPartFragment).addToBackStack(null).commit();
            }
        });

        pariLiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment pariLiveFragment = new PariLiveFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, pariLiveFragment).addToBackStack(null).commit();
            }
        });

        bankrollButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Fragment bankrollFragment = new BankrollFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame, bankrollFragment).addToBackStack(null).commit();
            }
        });

        return rootView;
    }
}
