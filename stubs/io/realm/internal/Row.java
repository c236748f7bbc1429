// Stand-in for Realm Java (4.3-era API) for this build: a native row, as the generated proxies use it.
package io.realm.internal;

public interface Row {
    long getIndex();

    Table getTable();

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    void setNull(long columnIndex);

    OsList getModelList(long columnIndex);
}
