// Stand-in for Realm's io.realm.RealmObject: the served realm-android-library 10.x lacks its
// dependencies here and its native core is built for Android devices only. Base class of the
// objects kept by the in-memory Realm stand-in.
package io.realm;

public abstract class RealmObject {
}
