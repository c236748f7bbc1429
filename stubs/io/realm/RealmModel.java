// Stand-in for Realm Java (4.3-era API) for this build: marks a model class.
package io.realm;

public interface RealmModel {
}
