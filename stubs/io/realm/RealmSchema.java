// Stand-in for Realm Java (4.3-era API) for this build: the schema the generated proxies ask for
// column indices; the stand-in stores no columns, so nothing implements it.
package io.realm;

import io.realm.internal.ColumnInfo;

public abstract class RealmSchema {
    abstract ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
