// Stand-in for the Facebook SDK's com.facebook.FacebookActivity: a sign-in and sharing service,
// and every served SDK 4.x needs com.android.support:customtabs, which is not served. The
// activity the share dialog starts; it shows nothing of its own, its intent holds the shared URL.
package com.facebook;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class FacebookActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
