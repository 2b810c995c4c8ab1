// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog: a sign-in and sharing
// service, and every served SDK 4.x needs com.android.support:customtabs, which is not served.
// Starts com.facebook.FacebookActivity with the link as the intent's data, as the dialog does
// when the Facebook app is not installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.setData(content.getContentUrl());
        activity.startActivity(intent);
    }
}
