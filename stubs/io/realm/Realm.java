// Stand-in for Realm's io.realm.Realm: the served realm-android-library 10.x lacks its
// dependencies here and its native core is built for Android devices only. An in-memory store
// for the process: objects stay until deleted, in creation order.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Realm {

    private static final Realm defaultInstance = new Realm();

    private final List<RealmObject> objects = new ArrayList<>();
    // Objects created since beginTransaction; they join the store on commitTransaction, and a
    // transaction that is never committed loses them at the next beginTransaction.
    private final List<RealmObject> created = new ArrayList<>();

    private Realm() {
    }

    public static void init(Context context) {
        // Nothing to set up: the store lives in memory.
    }

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Realm throws on writes outside a transaction; this stub checks nothing, and delete acts at
     * once.
     */
    public void beginTransaction() {
        created.clear();
    }

    public void commitTransaction() {
        objects.addAll(created);
        created.clear();
    }

    public void cancelTransaction() {
        created.clear();
    }

    public void close() {
        // Nothing to release: the store lives in memory for the process.
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        created.add(object);
        return object;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        Iterator<RealmObject> it = objects.iterator();
        while (it.hasNext()) {
            if (it.next().getClass() == clazz) {
                it.remove();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, objects);
    }
}
