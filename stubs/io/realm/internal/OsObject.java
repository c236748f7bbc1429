// Stand-in for Realm Java (4.3-era API) for this build: creates native rows; the in-memory Realm has
// none.
package io.realm.internal;

public class OsObject {
    public static long createRow(Table table) {
        throw new UnsupportedOperationException();
    }
}
