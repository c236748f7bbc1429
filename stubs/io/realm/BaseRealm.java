// Stand-in for Realm Java (4.3-era API) for this build: what Realm shares with the generated proxies.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {

    /** Filled by Realm before it builds a proxy; the stand-in builds none, so it stays empty. */
    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    final long threadId = Thread.currentThread().getId();
    private final String path;
    boolean closed;

    BaseRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public abstract static class RealmObjectContext {
        public abstract BaseRealm getRealm();

        public abstract Row getRow();

        public abstract ColumnInfo getColumnInfo();

        public abstract boolean getAcceptDefaultValue();

        public abstract List<String> getExcludeFields();
    }
}
