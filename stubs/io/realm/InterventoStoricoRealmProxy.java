// Stand-in for the proxy class the Realm Java (4.3-era) annotation processor generates for InterventoStorico:
// only the statics the committed proxies call. They work on native rows, which the in-memory
// Realm does not have, so they are never reached.
package io.realm;

import android.util.JsonReader;

import beready.echelon.model.InterventoStorico;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

class InterventoStoricoRealmProxy {

    static InterventoStorico createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw new UnsupportedOperationException();
    }

    static InterventoStorico createUsingJsonStream(Realm realm, JsonReader reader) {
        throw new UnsupportedOperationException();
    }

    static InterventoStorico copyOrUpdate(Realm realm, InterventoStorico object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        throw new UnsupportedOperationException();
    }

    static long insert(Realm realm, InterventoStorico object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static long insertOrUpdate(Realm realm, InterventoStorico object, Map<RealmModel, Long> cache) {
        throw new UnsupportedOperationException();
    }

    static InterventoStorico createDetachedCopy(InterventoStorico realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw new UnsupportedOperationException();
    }
}
