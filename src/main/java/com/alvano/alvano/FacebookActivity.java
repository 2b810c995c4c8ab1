/*
 * Runs the Facebook SDK's activity with this app's own layout as its content view.
 */
package com.alvano.alvano;

import android.os.Bundle;

public class FacebookActivity extends com.facebook.FacebookActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);

    }
}
