// Stand-in for Realm Java (4.3-era API) for this build: the schema of a native Realm file, which the
// in-memory Realm does not have, so nothing implements it.
package io.realm.internal;

public abstract class OsSchemaInfo {
    public abstract OsObjectSchemaInfo getObjectSchemaInfo(String className);
}
