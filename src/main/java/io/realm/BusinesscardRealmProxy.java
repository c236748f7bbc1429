/*
 * Backs a Businesscard held in a Realm database with two ordered link lists of Partecipants,
 * inAttesa and confermati, and supplies the static routines that create, copy, insert and detach
 * such objects. A proxy instance is bound to its Realm, row and column indices by
 * realm$injectObjectContext. Its getters and setters then read and write the row's lists through
 * OsList, keeping one RealmList wrapper per field. The static methods build the table schema and
 * column lookup, turn JSON objects or streams into stored objects, copy unmanaged graphs into a
 * Realm, insert rows without building proxies, and produce unmanaged snapshots down to a set
 * depth. Each graph-walking routine fills its cache map before recursing into Partecipants, so
 * shared or cyclic references resolve to one row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import beready.echelon.model.Businesscard;
import beready.echelon.model.Partecipants;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model that routes the two list properties to the underlying table row; an
 * instance is usable only after its proxyState has been set.
 */
public class BusinesscardRealmProxy extends Businesscard
    implements RealmObjectProxy, BusinesscardRealmProxyInterface {

    /**
     * Holds the column index of each of the two fields in the Businesscard table, looked up once
     * from the schema so the accessors can address columns by number.
     */
    static final class BusinesscardColumnInfo extends ColumnInfo {

        long inAttesaIndex;
        long confermatiIndex;

        BusinesscardColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two addColumnDetails calls below; a new field needs both a new
            // call and a matching count.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Businesscard");
            this.inAttesaIndex = addColumnDetails("inAttesa", objectSchemaInfo);
            this.confermatiIndex = addColumnDetails("confermati", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class receives the mutability flag, then
         * the indices are copied field by field through copy(src, this).
         */
        BusinesscardColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BusinesscardColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BusinesscardColumnInfo src = (BusinesscardColumnInfo) rawSrc;
            final BusinesscardColumnInfo dst = (BusinesscardColumnInfo) rawDst;
            dst.inAttesaIndex = src.inAttesaIndex;
            dst.confermatiIndex = src.confermatiIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Field names in declaration order, wrapped read-only so callers of getFieldNames cannot
        // change the shared list.
        List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("inAttesa");
        fieldNames.add("confermati");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for this object's table, assigned in realm$injectObjectContext.
     */
    private BusinesscardColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row; it is null until realm$injectObjectContext runs, and
     * every accessor dereferences it.
     */
    private ProxyState<Businesscard> proxyState;
    /**
     * Wrapper built on the first realmGet$inAttesa call and returned by every later call, so
     * callers share one list instance per proxy.
     */
    private RealmList<Partecipants> inAttesaRealmList;
    private RealmList<Partecipants> confermatiRealmList;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have run when this
     * constructor body executes, or a NullPointerException follows; marking construction finished
     * takes the setters out of their default-value path.
     */
    BusinesscardRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once initialised, so a repeated call keeps the existing row and column
        // binding.
        if (this.proxyState != null) {
            return;
        }

        // Takes the Realm, row, column info, default-value flag and excluded fields staged in
        // BaseRealm.objectContext for the object now being created.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BusinesscardColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Businesscard>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<Partecipants> realmGet$inAttesa() {
        // Confirms the Realm is still usable before its row is read.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (inAttesaRealmList != null) {
            return inAttesaRealmList;
        } else {
            // Wraps the row's native list for this column; the wrapper reads and writes the stored
            // list directly rather than holding a copy.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.inAttesaIndex);
            inAttesaRealmList = new RealmList<Partecipants>(Partecipants.class, osList, proxyState.getRealm$realm());
            return inAttesaRealmList;
        }
    }

    @Override
    public void realmSet$inAttesa(RealmList<Partecipants> value) {
        // While the object is still being built, an incoming value is a default from the model's
        // own initialisation. It is dropped when defaults are not accepted, or when the field is
        // in the exclude list because the caller will set it explicitly. An unmanaged list is
        // rebuilt with each unmanaged element copied in via copyToRealm, while null and
        // already-managed elements are kept as they are.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("inAttesa")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Partecipants> original = value;
                value = new RealmList<Partecipants>();
                for (Partecipants item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the value is written into the stored list; each element must be a managed
        // proxy, since its row index is read through RealmObjectProxy.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.inAttesaIndex);
        // objects is 0 for a null value, so neither loop below runs in that case.
        int objects = (value != null) ? value.size() : 0;
        // A null value or a change in size empties the stored list and appends each row again. For
        // example, three stored rows given a new list of two become exactly those two; a null
        // value leaves the list empty and returns.
        if (value == null || value.size() != osList.size()) {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Rejects an element that is not a valid managed object of this Realm before its
                // row is linked.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Same length: overwrite the existing rows in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // With equal sizes, for example three and three, positions 0 to 2 are replaced and
                // the list never shrinks or grows.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same caching as realmGet$inAttesa, applied to the confermati column through its own wrapper
     * field.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmList<Partecipants> realmGet$confermati() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (confermatiRealmList != null) {
            return confermatiRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.confermatiIndex);
            confermatiRealmList = new RealmList<Partecipants>(Partecipants.class, osList, proxyState.getRealm$realm());
            return confermatiRealmList;
        }
    }

    /**
     * Same steps as realmSet$inAttesa: the default-value filtering during construction checks the
     * name confermati, and then the size rule decides between replacing in place and emptying and
     * refilling.
     */
    @Override
    public void realmSet$confermati(RealmList<Partecipants> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("confermati")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Partecipants> original = value;
                value = new RealmList<Partecipants>();
                for (Partecipants item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.confermatiIndex);
        int objects = (value != null) ? value.size() : 0;
        // Example: a stored list of one row given a list of four is emptied, then gets four addRow
        // calls in list order.
        if (value == null || value.size() != osList.size()) {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Same length: overwrite the existing rows in place.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the Businesscard table as two persisted link-list properties, both targeting the
     * Partecipants class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Businesscard", 2, 0);
        builder.addPersistedLinkProperty("inAttesa", RealmFieldType.LIST, "Partecipants");
        builder.addPersistedLinkProperty("confermati", RealmFieldType.LIST, "Partecipants");
        return builder.build();
    }

    /**
     * Returns the single instance built at class load rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column indices against a live schema, which must contain a Businesscard class
     * holding both fields.
     */
    public static BusinesscardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusinesscardColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Businesscard";
    }

    /**
     * The list is read-only, so attempts to modify it throw UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one managed Businesscard from a JSON object. Keys present in the JSON are gathered
     * first and passed as excluded fields, so model defaults for those lists are not written
     * before the JSON values replace them. Absent keys keep whatever the creation applied. The
     * update flag is only passed on to each nested Partecipants.
     */
    public static Businesscard createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("inAttesa")) {
            excludeFields.add("inAttesa");
        }
        if (json.has("confermati")) {
            excludeFields.add("confermati");
        }
        Businesscard obj = realm.createObjectInternal(Businesscard.class, true, excludeFields);
        final BusinesscardRealmProxyInterface objProxy = (BusinesscardRealmProxyInterface) obj;
        if (json.has("inAttesa")) {
            // An explicit JSON null clears the stored list through the setter's null path; a value
            // that is not an array makes getJSONArray throw JSONException.
            if (json.isNull("inAttesa")) {
                objProxy.realmSet$inAttesa(null);
            } else {
                // Clearing first makes the result hold exactly the array's elements in order; each
                // element must be a JSON object or getJSONObject throws.
                objProxy.realmGet$inAttesa().clear();
                JSONArray array = json.getJSONArray("inAttesa");
                for (int i = 0; i < array.length(); i++) {
                    // Each element becomes its own managed Partecipants, created or updated
                    // according to update, and is appended at its array position.
                    Partecipants item = PartecipantsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$inAttesa().add(item);
                }
            }
        }
        // Handled independently of inAttesa, so either key may appear alone.
        if (json.has("confermati")) {
            if (json.isNull("confermati")) {
                objProxy.realmSet$confermati(null);
            } else {
                objProxy.realmGet$confermati().clear();
                JSONArray array = json.getJSONArray("confermati");
                for (int i = 0; i < array.length(); i++) {
                    Partecipants item = PartecipantsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$confermati().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Businesscard and then copies it into
     * the Realm in a single step. Because obj is a plain Businesscard and not this proxy, the
     * setters and getters called here are the model's own. Unknown keys are consumed with
     * skipValue so the reader stays positioned at the next name.
     */
    @SuppressWarnings("cast")
    public static Businesscard createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Businesscard obj = new Businesscard();
        final BusinesscardRealmProxyInterface objProxy = (BusinesscardRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("inAttesa")) {
                // A null token must be consumed before the loop continues, or the next nextName
                // call would meet the pending value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$inAttesa(null);
                } else {
                    // A fresh list is set before reading, so the elements, each read as a nested
                    // object by PartecipantsRealmProxy, are appended in stream order; an empty
                    // array leaves an empty list.
                    objProxy.realmSet$inAttesa(new RealmList<Partecipants>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Partecipants item = PartecipantsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$inAttesa().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("confermati")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$confermati(null);
                } else {
                    objProxy.realmSet$confermati(new RealmList<Partecipants>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Partecipants item = PartecipantsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$confermati().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The whole unmanaged graph becomes managed here, and the returned object is the managed
        // copy rather than obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns object itself when it already belongs to a Realm at the same path, throws when it
     * belongs to a Realm on another thread, returns an earlier copy found in the cache, and
     * otherwise copies it. A proxy from a Realm at another path on the same thread is copied like
     * an unmanaged object.
     */
    public static Businesscard copyOrUpdate(Realm realm, Businesscard object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so a cross-thread object is
                // rejected even when the paths match.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this object was already copied earlier in the same operation, so its copy is
        // reused instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Businesscard) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed Businesscard and fills its two lists from newObject. The copy is
     * cached before the lists are walked, so a Partecipants graph that leads back to newObject
     * resolves to this same copy instead of recursing without end.
     */
    public static Businesscard copy(Realm realm, Businesscard newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Businesscard) cachedRealmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
            Businesscard realmObject = realm.createObjectInternal(Businesscard.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            BusinesscardRealmProxyInterface realmObjectSource = (BusinesscardRealmProxyInterface) newObject;
            BusinesscardRealmProxyInterface realmObjectCopy = (BusinesscardRealmProxyInterface) realmObject;

            RealmList<Partecipants> inAttesaList = realmObjectSource.realmGet$inAttesa();
            // A null source list leaves the new object's list as created; a non-null one is
            // cleared and rebuilt in source order.
            if (inAttesaList != null) {
                RealmList<Partecipants> inAttesaRealmList = realmObjectCopy.realmGet$inAttesa();
                inAttesaRealmList.clear();
                for (int i = 0; i < inAttesaList.size(); i++) {
                    Partecipants inAttesaItem = inAttesaList.get(i);
                    Partecipants cacheinAttesa = (Partecipants) cache.get(inAttesaItem);
                    if (cacheinAttesa != null) {
                        inAttesaRealmList.add(cacheinAttesa);
                    } else {
                        // An element not yet in the cache goes through copyOrUpdate, which caches
                        // it, so the same element appearing twice links to one copied row.
                        inAttesaRealmList.add(PartecipantsRealmProxy.copyOrUpdate(realm, inAttesaItem, update, cache));
                    }
                }
            }

            RealmList<Partecipants> confermatiList = realmObjectSource.realmGet$confermati();
            if (confermatiList != null) {
                RealmList<Partecipants> confermatiRealmList = realmObjectCopy.realmGet$confermati();
                confermatiRealmList.clear();
                for (int i = 0; i < confermatiList.size(); i++) {
                    Partecipants confermatiItem = confermatiList.get(i);
                    Partecipants cacheconfermati = (Partecipants) cache.get(confermatiItem);
                    if (cacheconfermati != null) {
                        confermatiRealmList.add(cacheconfermati);
                    } else {
                        confermatiRealmList.add(PartecipantsRealmProxy.copyOrUpdate(realm, confermatiItem, update, cache));
                    }
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes object directly into the table without building proxies and returns its row index. An
     * object already managed by a Realm at the same path is not written again; its existing row
     * index is returned.
     */
    public static long insert(Realm realm, Businesscard object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
         && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
         && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Businesscard.class);
        long tableNativePtr = table.getNativePtr();
        BusinesscardColumnInfo columnInfo = (BusinesscardColumnInfo) realm.getSchema().getColumnInfo(Businesscard.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the lists are processed, so nested Partecipants that refer back to this
        // object find its row instead of inserting another.
        cache.put(object, rowIndex);
        BusinesscardRealmProxyInterface businesscardRealmProxyInterface = (BusinesscardRealmProxyInterface) object;

        RealmList<Partecipants> inAttesaList = businesscardRealmProxyInterface.realmGet$inAttesa();
        if (inAttesaList != null) {
            // Binds to the new row's inAttesa list; each element's row index comes from the cache
            // or from inserting that Partecipants, and is appended in source order. A null list
            // leaves the column as the new row has it.
            OsList inAttesaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.inAttesaIndex);
            for (Partecipants inAttesaItem : inAttesaList) {
                Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                if (cacheItemIndexinAttesa == null) {
                    cacheItemIndexinAttesa = PartecipantsRealmProxy.insert(realm, inAttesaItem, cache);
                }
                inAttesaOsList.addRow(cacheItemIndexinAttesa);
            }
        }

        RealmList<Partecipants> confermatiList = businesscardRealmProxyInterface.realmGet$confermati();
        if (confermatiList != null) {
            OsList confermatiOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.confermatiIndex);
            for (Partecipants confermatiItem : confermatiList) {
                Long cacheItemIndexconfermati = cache.get(confermatiItem);
                if (cacheItemIndexconfermati == null) {
                    cacheItemIndexconfermati = PartecipantsRealmProxy.insert(realm, confermatiItem, cache);
                }
                confermatiOsList.addRow(cacheItemIndexconfermati);
            }
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: objects already in the cache are skipped, managed objects from a Realm
     * at the same path only have their existing row index recorded, and each other Businesscard
     * gets a new row filled as in the single-object insert. Each element of the iterator must be a
     * Businesscard or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Businesscard.class);
        long tableNativePtr = table.getNativePtr();
        BusinesscardColumnInfo columnInfo = (BusinesscardColumnInfo) realm.getSchema().getColumnInfo(Businesscard.class);
        Businesscard object = null;
        while (objects.hasNext()) {
            object = (Businesscard) objects.next();
            // Skipping cached objects keeps a Businesscard that appears twice, or was already
            // reached through a nested list, from gaining a second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                BusinesscardRealmProxyInterface businesscardRealmProxyInterface = (BusinesscardRealmProxyInterface) object;

                RealmList<Partecipants> inAttesaList = businesscardRealmProxyInterface.realmGet$inAttesa();
                if (inAttesaList != null) {
                    OsList inAttesaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.inAttesaIndex);
                    for (Partecipants inAttesaItem : inAttesaList) {
                        Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                        if (cacheItemIndexinAttesa == null) {
                            cacheItemIndexinAttesa = PartecipantsRealmProxy.insert(realm, inAttesaItem, cache);
                        }
                        inAttesaOsList.addRow(cacheItemIndexinAttesa);
                    }
                }

                RealmList<Partecipants> confermatiList = businesscardRealmProxyInterface.realmGet$confermati();
                if (confermatiList != null) {
                    OsList confermatiOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.confermatiIndex);
                    for (Partecipants confermatiItem : confermatiList) {
                        Long cacheItemIndexconfermati = cache.get(confermatiItem);
                        if (cacheItemIndexconfermati == null) {
                            cacheItemIndexconfermati = PartecipantsRealmProxy.insert(realm, confermatiItem, cache);
                        }
                        confermatiOsList.addRow(cacheItemIndexconfermati);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but nested Partecipants go through insertOrUpdate and each list is written with
     * the same size rule the setters use. A new row is created for object, and its index is cached
     * before the lists are processed.
     */
    public static long insertOrUpdate(Realm realm, Businesscard object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Businesscard.class);
        long tableNativePtr = table.getNativePtr();
        BusinesscardColumnInfo columnInfo = (BusinesscardColumnInfo) realm.getSchema().getColumnInfo(Businesscard.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        OsList inAttesaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.inAttesaIndex);
        BusinesscardRealmProxyInterface businesscardRealmProxyInterface = (BusinesscardRealmProxyInterface) object;

        RealmList<Partecipants> inAttesaList = businesscardRealmProxyInterface.realmGet$inAttesa();
        // When the source list and the stored list have equal sizes, each position is overwritten
        // with setRow. Otherwise, including a null source, the stored list is emptied and, for a
        // non-null source, refilled by appending. Example: sizes 2 and 2 give two setRow calls; a
        // source of 3 against a stored 0 gives removeAll and three addRow calls.
        if (inAttesaList != null && inAttesaList.size() == inAttesaOsList.size()) {
            // Same length: overwrite the existing rows in place.
            int objects = inAttesaList.size();
            for (int i = 0; i < objects; i++) {
                Partecipants inAttesaItem = inAttesaList.get(i);
                Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                if (cacheItemIndexinAttesa == null) {
                    cacheItemIndexinAttesa = PartecipantsRealmProxy.insertOrUpdate(realm, inAttesaItem, cache);
                }
                inAttesaOsList.setRow(i, cacheItemIndexinAttesa);
            }
        } else {
            // For a null source the list is left empty, so a null field clears the stored links.
            inAttesaOsList.removeAll();
            if (inAttesaList != null) {
                for (Partecipants inAttesaItem : inAttesaList) {
                    Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                    if (cacheItemIndexinAttesa == null) {
                        cacheItemIndexinAttesa = PartecipantsRealmProxy.insertOrUpdate(realm, inAttesaItem, cache);
                    }
                    inAttesaOsList.addRow(cacheItemIndexinAttesa);
                }
            }
        }

        // The same rule for confermati, decided separately, so the outcome for one list does not
        // affect the other.
        OsList confermatiOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.confermatiIndex);
        RealmList<Partecipants> confermatiList = businesscardRealmProxyInterface.realmGet$confermati();
        if (confermatiList != null && confermatiList.size() == confermatiOsList.size()) {
            // Same length: overwrite the existing rows in place.
            int objects = confermatiList.size();
            for (int i = 0; i < objects; i++) {
                Partecipants confermatiItem = confermatiList.get(i);
                Long cacheItemIndexconfermati = cache.get(confermatiItem);
                if (cacheItemIndexconfermati == null) {
                    cacheItemIndexconfermati = PartecipantsRealmProxy.insertOrUpdate(realm, confermatiItem, cache);
                }
                confermatiOsList.setRow(i, cacheItemIndexconfermati);
            }
        } else {
            confermatiOsList.removeAll();
            if (confermatiList != null) {
                for (Partecipants confermatiItem : confermatiList) {
                    Long cacheItemIndexconfermati = cache.get(confermatiItem);
                    if (cacheItemIndexconfermati == null) {
                        cacheItemIndexconfermati = PartecipantsRealmProxy.insertOrUpdate(realm, confermatiItem, cache);
                    }
                    confermatiOsList.addRow(cacheItemIndexconfermati);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache skipping and same-path shortcut as the bulk
     * insert; the loop bound is named objectsSize because objects already names the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Businesscard.class);
        long tableNativePtr = table.getNativePtr();
        BusinesscardColumnInfo columnInfo = (BusinesscardColumnInfo) realm.getSchema().getColumnInfo(Businesscard.class);
        Businesscard object = null;
        while (objects.hasNext()) {
            object = (Businesscard) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // The stored list is read after the row exists, so its size is the one compared
                // with the source list below.
                OsList inAttesaOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.inAttesaIndex);
                BusinesscardRealmProxyInterface businesscardRealmProxyInterface = (BusinesscardRealmProxyInterface) object;
                RealmList<Partecipants> inAttesaList = businesscardRealmProxyInterface.realmGet$inAttesa();

                if (inAttesaList != null && inAttesaList.size() == inAttesaOsList.size()) {
                    // Same length: overwrite the existing rows in place.
                    int objectsSize = inAttesaList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Partecipants inAttesaItem = inAttesaList.get(i);
                        Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                        if (cacheItemIndexinAttesa == null) {
                            cacheItemIndexinAttesa = PartecipantsRealmProxy.insertOrUpdate(realm, inAttesaItem, cache);
                        }
                        inAttesaOsList.setRow(i, cacheItemIndexinAttesa);
                    }
                } else {
                    inAttesaOsList.removeAll();
                    if (inAttesaList != null) {
                        for (Partecipants inAttesaItem : inAttesaList) {
                            Long cacheItemIndexinAttesa = cache.get(inAttesaItem);
                            if (cacheItemIndexinAttesa == null) {
                                cacheItemIndexinAttesa = PartecipantsRealmProxy.insertOrUpdate(realm, inAttesaItem, cache);
                            }
                            inAttesaOsList.addRow(cacheItemIndexinAttesa);
                        }
                    }
                }

                OsList confermatiOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.confermatiIndex);
                RealmList<Partecipants> confermatiList = businesscardRealmProxyInterface.realmGet$confermati();

                if (confermatiList != null && confermatiList.size() == confermatiOsList.size()) {
                    // Same length: overwrite the existing rows in place.
                    int objectsSize = confermatiList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Partecipants confermatiItem = confermatiList.get(i);
                        Long cacheItemIndexconfermati = cache.get(confermatiItem);
                        if (cacheItemIndexconfermati == null) {
                            cacheItemIndexconfermati = PartecipantsRealmProxy.insertOrUpdate(realm, confermatiItem, cache);
                        }
                        confermatiOsList.setRow(i, cacheItemIndexconfermati);
                    }
                } else {
                    confermatiOsList.removeAll();
                    if (confermatiList != null) {
                        for (Partecipants confermatiItem : confermatiList) {
                            Long cacheItemIndexconfermati = cache.get(confermatiItem);
                            if (cacheItemIndexconfermati == null) {
                                cacheItemIndexconfermati = PartecipantsRealmProxy.insertOrUpdate(realm, confermatiItem, cache);
                            }
                            confermatiOsList.addRow(cacheItemIndexconfermati);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject whose lists are followed to at most maxDepth levels,
     * and returns null past maxDepth or for null input. The cache records each copied object with
     * the shallowest depth at which it was reached. Reaching it again at the same or a greater
     * depth reuses the copy as is; reaching it shallower records the new depth and refills its
     * lists, so it can be copied deeper than before.
     */
    public static Businesscard createDetachedCopy(Businesscard realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final Businesscard unmanagedObject;
        if (cachedObject == null) {
            // Object does not exist. Create a new unmanaged object
            unmanagedObject = new Businesscard();
            // Add the unmanaged object to the cache before recursing to prevent infinite loops.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The object exists, decide whether it needs to be updated.
            if (currentDepth >= cachedObject.minDepth) {
                //noinspection unchecked
                return (Businesscard) cachedObject.object;
            } else {
                unmanagedObject = (Businesscard) cachedObject.object;
                // Lowering minDepth makes later visits at this depth or deeper stop at the cached
                // copy.
                cachedObject.minDepth = currentDepth;
            }
        }
        BusinesscardRealmProxyInterface unmanagedCopy = (BusinesscardRealmProxyInterface) unmanagedObject;
        BusinesscardRealmProxyInterface realmSource = (BusinesscardRealmProxyInterface) realmObject;

        // Deep copy of inAttesa
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$inAttesa(null);
        } else {
            RealmList<Partecipants> managedinAttesaList = realmSource.realmGet$inAttesa();
            RealmList<Partecipants> unmanagedinAttesaList = new RealmList<Partecipants>();
            unmanagedCopy.realmSet$inAttesa(unmanagedinAttesaList);
            // Each element is copied at nextDepth, which is at most maxDepth because this branch
            // runs only below the limit.
            int nextDepth = currentDepth + 1;
            int size = managedinAttesaList.size();
            for (int i = 0; i < size; i++) {
                Partecipants item = PartecipantsRealmProxy.createDetachedCopy(managedinAttesaList.get(i), nextDepth, maxDepth, cache);
                unmanagedinAttesaList.add(item);
            }
        }

        // Deep copy of confermati
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$confermati(null);
        } else {
            RealmList<Partecipants> managedconfermatiList = realmSource.realmGet$confermati();
            RealmList<Partecipants> unmanagedconfermatiList = new RealmList<Partecipants>();
            unmanagedCopy.realmSet$confermati(unmanagedconfermatiList);
            int nextDepth = currentDepth + 1;
            int size = managedconfermatiList.size();
            for (int i = 0; i < size; i++) {
                Partecipants item = PartecipantsRealmProxy.createDetachedCopy(managedconfermatiList.get(i), nextDepth, maxDepth, cache);
                unmanagedconfermatiList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Prints only the list sizes; for example, two waiting and no confirmed participants give
     * Businesscard =
     * proxy[{inAttesa:RealmList<Partecipants>[2]},{confermati:RealmList<Partecipants>[0]}]. An
     * invalid object, such as one that has been deleted, returns Invalid object instead of reading
     * its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Businesscard = proxy[");
        stringBuilder.append("{inAttesa:");
        stringBuilder.append("RealmList<Partecipants>[").append(realmGet$inAttesa().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confermati:");
        stringBuilder.append("RealmList<Partecipants>[").append(realmGet$confermati().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that other proxies' setters and the static routines use to read this
     * object's Realm and row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm path, table name and row index, the three values equals compares, so
     * equal proxies hash alike. The row index is folded into an int by XORing its high and low 32
     * bits; for row 5 that term is 5, giving 31 * (31 * (31 * 17 + pathHash) + tableHash) + 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share a class and point at the same row index of a
     * same-named table in a Realm at the same path, so two proxy instances for one stored object
     * compare equal. A plain unmanaged Businesscard never equals a proxy, because their classes
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BusinesscardRealmProxy aBusinesscard = (BusinesscardRealmProxy)o;

        String path1 = proxyState.getRealm$realm().getPath();
        String path2 = aBusinesscard.proxyState.getRealm$realm().getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aBusinesscard.proxyState.getRow$realm().getTable().getName();
        if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

        if (proxyState.getRow$realm().getIndex() != aBusinesscard.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }
}
