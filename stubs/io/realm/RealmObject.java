// Stand-in for Realm Java (4.3-era API) for this build: base class of the app's model classes.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // Called only by the generated proxies; the stand-in keeps plain model objects, not proxies.

    static <E extends RealmModel> boolean isManaged(E object) {
        throw new UnsupportedOperationException();
    }

    static <E extends RealmModel> boolean isValid(E object) {
        throw new UnsupportedOperationException();
    }
}
