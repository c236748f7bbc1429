// Stand-in for Realm Java (4.3-era API) for this build: a model's list of linked objects, a plain list.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    // Called only by the generated proxies; the stand-in has no native lists.

    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw new UnsupportedOperationException();
    }

    boolean isManaged() {
        throw new UnsupportedOperationException();
    }
}
