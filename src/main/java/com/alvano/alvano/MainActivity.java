/*
 * Builds the app's main screen: one content frame whose fragment changes on each navigation, a
 * left drawer list of section headers and items, and a custom action bar with menu and home
 * buttons. onCreate first sets up analytics and Realm, then adds the home fragment, then fills the
 * drawer, and last calls createActionBar, whose listeners use the drawer fields set before it.
 * Each later screen change replaces the content frame and pushes a back stack entry. onBackPressed
 * uses that stack depth to decide between popping a screen and finishing. Drawer click positions
 * are tied to the order of the title array, so both must change together.
 */
package com.alvano.alvano;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity{

    /**
     * Array order fixes the drawer positions that the click handler tests, and indices 0, 4, 9 and
     * 12 are the section headers.
     */
    private String[] mMenuTitles;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Static and assigned in onCreate; getDefaultTracker reads it, so it must be set before the
     * first tracker request.
     */
    private static GoogleAnalytics sAnalytics;
    /**
     * Created on first request and reused after that.
     */
    private Tracker sTracker;

    /**
     * Synchronized so that two callers cannot both see null and each create a tracker. Every later
     * call returns the same instance.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker("UA-XXXXXXXX-X");
        }
        return sTracker;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before getDefaultTracker below, which builds the tracker from this instance.
        sAnalytics = GoogleAnalytics.getInstance(this);

        Realm.init(this);

        // The return value is ignored; the call only makes sure the tracker exists from startup
        // on.
        getDefaultTracker();

        Fragment myHomeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The first screen is added rather than replaced because the container starts empty. It
        // goes on the back stack like every later screen; Back from it leaves (onBackPressed).
        fragmentManager.beginTransaction()
                .add(R.id.content_frame, myHomeFragment)
                .addToBackStack(null)
                .commit();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two system strings are passed as the content descriptions for the open and closed
        // states. The overridden callbacks only call super, so the toggle behaves as the default.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, android.R.string.yes, android.R.string.no){

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // Registering the toggle as the drawer listener keeps its open or closed state in step
        // with the drawer.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // Set the adapter for the list view
        mMenuTitles = new String[] {"Alvano", "Guide", "Bilan", "Calcul Gain", "Réseaux sociaux", "Telegram", "Twitter", "Snapchat", "Instagram", "Actualités", "Programmes TV", "Bookmakers", "Top Bookmakers", "Comparateur de côtes"};
        MenuAdapter mMenuAdapter = new MenuAdapter(this);
        // Each title becomes one row in array order. For example, "Réseaux sociaux" at 4 is added
        // as a header and "Telegram" at 5 as an item, which the click handler opens as a link.
        for (int i = 0; i < mMenuTitles.length; i++) {
            if(i==0||i==4||i==9||i==12){
                mMenuAdapter.addSectionHeaderItem(mMenuTitles[i]);
            }else {
                mMenuAdapter.addItem(mMenuTitles[i]);
            }
        }
        mDrawerList.setAdapter(mMenuAdapter);
        mDrawerList.setBackgroundResource(R.color.colorMenuBackground);

        // The branches treat position as the index of the row in the order added above. Positions
        // 1 to 3, 10, 11 and 13 swap fragments; positions 5 to 8 open a web address in another
        // activity.
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
                // Position 0 is the "Alvano" header, and it opens home like the home button
                // does. The other headers, positions 4, 9 and 12, match no branch, so tapping them
                // does nothing.
                if(position==0){
                    Fragment myHomeFragment = new HomeFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, myHomeFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==1){
                    Fragment webPartFragment = new WebPartFragment();
                    // The argument bundle is attached before commit so the fragment can read
                    // "comingFrom" when it is created.
                    Bundle bundle = new Bundle();
                    bundle.putString("comingFrom", "Guide");
                    webPartFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, webPartFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==2){
                    Fragment bilanFragment = new BilanFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, bilanFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==3){
                    Fragment calculGainFragment = new CalculGainFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, calculGainFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==5){
                    // ACTION_VIEW with a web Uri hands off to whatever app handles the address.
                    // The content frame and back stack are not touched.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel"));
                    startActivity(browserIntent);
                }else if(position==6){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.twitter.com/ExampleAccount"));
                    startActivity(browserIntent);
                }else if(position==7){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.snapchat.com/add/exampleaccount"));
                    startActivity(browserIntent);
                }else if(position==8){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/exampleaccount/"));
                    startActivity(browserIntent);
                }else if(position==10){
                    Fragment tvFragment = new WebFragment();
                    // WebFragment receives the page to show under the "url" key.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://www.footao.tv");
                    tvFragment.setArguments(bundle);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, tvFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==11){
                    Fragment partnersFragment = new PartnersFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, partnersFragment)
                            .addToBackStack(null)
                            .commit();
                }else if(position==13){
                    Fragment comparateurFragment = new ComparateurFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, comparateurFragment)
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
        // Called last because its menu button listener reads mDrawerLayout and mDrawerList, which
        // are set above.
        createActionBar();
    }

    /**
     * Hides the default home icon and title and shows the inflated action_bar layout in their
     * place. The menu button toggles the drawer, and the home button pushes a new home screen.
     */
    public void createActionBar(){
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated with no parent; the action bar gives it a parent when setCustomView is called
        // below.
        View mCustomView = mInflater.inflate(R.layout.action_bar, null);
        ImageView logoView =(ImageView)mCustomView.findViewById(R.id.imageViewLogo);
        ImageButton mImageButtonMenu = (ImageButton) mCustomView.findViewById(R.id.imageButtonMenu);
        ImageButton mImageButtonHome = (ImageButton) mCustomView.findViewById(R.id.imageButtonHome);
        mImageButtonMenu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // One button both opens and closes the drawer, depending on its current state.
                if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
                    mDrawerLayout.closeDrawer(mDrawerList);
                } else {
                    mDrawerLayout.openDrawer(mDrawerList);
                }
            }
        });

        mImageButtonHome.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // A fresh HomeFragment is pushed on every tap, so repeated taps stack entries. For
                // example, home, then Bilan, then this button gives three entries, and Back
                // returns to Bilan first.
                Fragment myHomeFragment = new HomeFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .replace(R.id.content_frame, myHomeFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        // The parent only exists after setCustomView above. Zeroing its content insets lets the
        // custom view span the full bar width.
        Toolbar parent =(Toolbar) mCustomView.getParent();
        parent.setContentInsetsAbsolute(0,0);
    }

    /** Back from the first screen leaves the app rather than popping it off an empty frame. */
    @Override
    public void onBackPressed() {
        // For example, opening Bilan from the drawer makes the count 2, and Back pops back to
        // home. At a count of 1 the next Back finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
