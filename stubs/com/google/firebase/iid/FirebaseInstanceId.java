// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: a push registration
// service that needs the app's Firebase project configuration, which this project doesn't have,
// and a server that cannot be reached. No token is issued here.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Always null: no token has been issued.
     */
    public String getToken() {
        return null;
    }
}
