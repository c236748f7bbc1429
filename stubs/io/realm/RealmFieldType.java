// Stand-in for Realm Java (4.3-era API) for this build: the field types the generated proxies name.
package io.realm;

public enum RealmFieldType {
    STRING, LIST
}
