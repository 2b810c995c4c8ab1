// Stand-in for Realm's io.realm.RealmQuery: the served realm-android-library 10.x lacks its
// dependencies here and its native core is built for Android devices only. Finds the objects
// of one class in the in-memory Realm stand-in.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<RealmObject> objects;

    RealmQuery(Class<E> clazz, List<RealmObject> objects) {
        this.clazz = clazz;
        this.objects = objects;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : objects) {
            if (object.getClass() == clazz) {
                found.add(clazz.cast(object));
            }
        }
        return new RealmResults<>(found);
    }
}
