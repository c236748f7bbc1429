// Stand-in for Realm Java (4.3-era API) for this build: sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
