// Stand-in for Realm Java (4.3-era API) for this build: the live result of a query. It hands back the
// stored objects themselves and runs its query again after each change to the Realm; an iterator
// walks the results as they were when it was made.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Supplier<List<E>> query;
    private List<E> rows;
    private long version;

    RealmResults(Realm realm, Supplier<List<E>> query) {
        this.realm = realm;
        this.query = query;
    }

    private synchronized List<E> rows() {
        long current = realm.version();
        if (rows == null || version != current) {
            rows = query.get();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public E first() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }
}
