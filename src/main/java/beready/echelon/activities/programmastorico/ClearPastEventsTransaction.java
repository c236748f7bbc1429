/*
 * A Realm transaction that deletes every stored PastEvent row when passed to executeTransaction.
 */
package beready.echelon.activities.programmastorico;

import beready.echelon.model.PastEvent;

import io.realm.Realm;

class ClearPastEventsTransaction implements Realm.Transaction {
    @Override
    public void execute(Realm realm) {
        realm.delete(PastEvent.class);
    }
}
