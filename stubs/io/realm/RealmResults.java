// Stand-in for Realm's io.realm.RealmResults: the served realm-android-library 10.x lacks its
// dependencies here and its native core is built for Android devices only. A read-only list of
// the objects a query found, in creation order, taken when the query ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Realm's results update live; these don't.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
