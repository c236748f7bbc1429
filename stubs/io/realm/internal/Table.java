// Stand-in for Realm Java (4.3-era API) for this build: a native table, as the generated proxies use
// it; the in-memory Realm has none, so nothing implements it.
package io.realm.internal;

public abstract class Table {

    public abstract String getName();

    public abstract long getNativePtr();

    public abstract UncheckedRow getUncheckedRow(long index);

    public abstract void setString(long columnIndex, long rowIndex, String value, boolean isDefault);

    public abstract void setNull(long columnIndex, long rowIndex, boolean isDefault);

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value,
            boolean isDefault) {
        throw new UnsupportedOperationException();
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        throw new UnsupportedOperationException();
    }
}
