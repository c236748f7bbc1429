// Stand-in for Realm Java (4.3-era API) for this build: a native list of links; the in-memory Realm
// has none, so it cannot be made.
package io.realm.internal;

public class OsList {

    public OsList(UncheckedRow row, long columnIndex) {
        throw new UnsupportedOperationException();
    }

    public long size() {
        throw new UnsupportedOperationException();
    }

    public void removeAll() {
        throw new UnsupportedOperationException();
    }

    public void addRow(long targetRowIndex) {
        throw new UnsupportedOperationException();
    }

    public void setRow(long pos, long targetRowIndex) {
        throw new UnsupportedOperationException();
    }
}
