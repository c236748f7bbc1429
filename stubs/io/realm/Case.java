// Stand-in for Realm Java (4.3-era API) for this build: case handling of string conditions.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
