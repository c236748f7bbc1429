// Stand-in for Realm Java (4.3-era API) for this build: a native row; the in-memory Realm has none.
package io.realm.internal;

public abstract class UncheckedRow implements Row {
}
