/*
 * Maps the ProgrammaOrario model onto a Realm table row that holds a nullable string column
 * "orario" and a list of links to Sessione rows. Each proxy instance reads and writes through a
 * ProxyState that carries the Realm and row, using column indices from ProgrammaOrarioColumnInfo;
 * realm$injectObjectContext must fill these before the constructor body runs. Static helpers
 * describe the expected schema, build managed objects from a JSONObject or a JsonReader, copy
 * unmanaged objects into a Realm, insert rows through native table calls, and make detached
 * unmanaged copies. Every walk into Sessione goes through SessioneRealmProxy with a shared
 * identity map, so an object met twice maps to one row or copy. equals and hashCode identify a
 * proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import beready.echelon.model.ProgrammaOrario;
import beready.echelon.model.Sessione;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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

public class ProgrammaOrarioRealmProxy extends ProgrammaOrario
    implements RealmObjectProxy, ProgrammaOrarioRealmProxyInterface {

    /**
     * Holds the resolved column indices for the two persisted fields, so accessors can address
     * columns by index instead of looking up names on each call.
     */
    static final class ProgrammaOrarioColumnInfo extends ColumnInfo {
        long orarioIndex;
        long sessioniIndex;

        ProgrammaOrarioColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 2 matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProgrammaOrario");
            this.orarioIndex = addColumnDetails("orario", objectSchemaInfo);
            this.sessioniIndex = addColumnDetails("sessioni", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info; copy(src, this) transfers the two indices after
         * the base class has taken over its own state.
         */
        ProgrammaOrarioColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ProgrammaOrarioColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast, so passing column info of another model class throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ProgrammaOrarioColumnInfo src = (ProgrammaOrarioColumnInfo) rawSrc;
            final ProgrammaOrarioColumnInfo dst = (ProgrammaOrarioColumnInfo) rawDst;
            dst.orarioIndex = src.orarioIndex;
            dst.sessioniIndex = src.sessioniIndex;
        }
    }

    /**
     * Set only by realm$injectObjectContext; until then the column info and proxy state are null
     * and every accessor would fail.
     */
    private ProgrammaOrarioColumnInfo columnInfo;
    private ProxyState<ProgrammaOrario> proxyState;
    /**
     * Lazily built wrapper around the native list, reused by later realmGet$sessioni calls on this
     * proxy.
     */
    private RealmList<Sessione> sessioniRealmList;

    /**
     * proxyState must already be non-null here, so realm$injectObjectContext has to run before
     * this body; setConstructionFinished ends the phase in which setters only write default
     * values.
     */
    ProgrammaOrarioRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection run once: a second call keeps the context that was captured first.
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context carries the Realm, row, column info and flags of the object
        // currently being created, and they are copied into this proxy's state.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProgrammaOrarioColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ProgrammaOrario>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$orario() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.orarioIndex);
    }

    @Override
    public void realmSet$orario(String value) {
        // During construction a setter is only writing a field default: it is dropped unless
        // defaults are accepted, and it is written through the table with the trailing default
        // flag set.
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orarioIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.orarioIndex, row.getIndex(), value, true);
            return;
        }

        // After construction checkIfValid guards against use of a closed Realm or from another
        // thread before the row is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orarioIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.orarioIndex, value);
    }

    @Override
    public RealmList<Sessione> realmGet$sessioni() {
        // The returned list is backed by the native OsList, so it sees later changes to the row
        // without being rebuilt.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sessioniRealmList != null) {
            return sessioniRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sessioniIndex);
            sessioniRealmList = new RealmList<Sessione>(Sessione.class, osList, proxyState.getRealm$realm());
            return sessioniRealmList;
        }
    }

    @Override
    public void realmSet$sessioni(RealmList<Sessione> value) {
        // While under construction the list is written only when defaults are accepted and
        // "sessioni" is not excluded; an unmanaged list is then rebuilt with each unmanaged item
        // copied in via copyToRealm, keeping null and managed items as they are, and control falls
        // through to the write below.
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("sessioni")) {
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<Sessione> original = value;
                    value = new RealmList<Sessione>();
                    for (Sessione item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The list is reconciled with the row's native list: equal lengths are overwritten slot by
        // slot, otherwise the list is emptied and refilled. For example, 3 stored links and 3 new
        // items give setRow for slots 0 to 2; 3 stored and 2 new give removeAll and then two
        // addRow calls; a null value just leaves the list empty.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sessioniIndex);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element is vetted by checkValidObject before it is cast to RealmObjectProxy
                // and its row index is linked.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Declares the table as 2 persisted and 0 computed properties; orario is passed false for
     * primary key, indexed and required, so the column is nullable, and sessioni is a list link to
     * the Sessione table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ProgrammaOrario", 2, 0);
        builder.addPersistedProperty("orario", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("sessioni", RealmFieldType.LIST, "Sessione");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ProgrammaOrarioColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProgrammaOrarioColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ProgrammaOrario";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Built once when the class is loaded and shared by every call to getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Read-only list of persisted field names, in the same order as the schema properties.
     */
    private static final List<String> FIELD_NAMES;
    static {
        final List<String> fieldNames = new ArrayList<String>(2);
        fieldNames.add("orario");
        fieldNames.add("sessioni");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * "sessioni" is put in the excluded fields when the JSON carries it, so construction does not
     * write a default for it before the JSON value is applied. The object is created managed with
     * defaults accepted; orario is set only when its key is present, a JSON null clears it, and
     * update is only passed on to the nested Sessione calls.
     */
    public static ProgrammaOrario createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("sessioni")) {
            excludeFields.add("sessioni");
        }
        ProgrammaOrario obj = realm.createObjectInternal(ProgrammaOrario.class, true, excludeFields);

        final ProgrammaOrarioRealmProxyInterface objProxy = (ProgrammaOrarioRealmProxyInterface) obj;
        if (json.has("orario")) {
            if (json.isNull("orario")) {
                objProxy.realmSet$orario(null);
            } else {
                objProxy.realmSet$orario(json.getString("orario"));
            }
        }
        if (json.has("sessioni")) {
            // A JSON null empties the link list through realmSet$sessioni; an array first clears
            // the list and then appends one Sessione per element in array order.
            if (json.isNull("sessioni")) {
                objProxy.realmSet$sessioni(null);
            } else {
                objProxy.realmGet$sessioni().clear();
                JSONArray array = json.getJSONArray("sessioni");
                for (int i = 0; i < array.length(); i++) {
                    Sessione item = SessioneRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sessioni().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Fills a plain ProgrammaOrario from the stream and only at the end copies it into the Realm,
     * so the returned object is the managed copy and not obj. Keys other than orario and sessioni
     * are skipped with their values.
     */
    public static ProgrammaOrario createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ProgrammaOrario obj = new ProgrammaOrario();
        final ProgrammaOrarioRealmProxyInterface objProxy = (ProgrammaOrarioRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("orario")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$orario(reader.nextString());
                } else {
                    // The null token must be consumed with skipValue before the field is set, or
                    // the reader would stay on it.
                    reader.skipValue();
                    objProxy.realmSet$orario(null);
                }
            } else if (name.equals("sessioni")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sessioni(null);
                } else {
                    // A fresh unmanaged list is installed, and each array element is read from the
                    // same reader as one nested Sessione object.
                    objProxy.realmSet$sessioni(new RealmList<Sessione>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Sessione item = SessioneRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sessioni().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * An object already managed by a Realm on this thread with the same path is returned as it is;
     * one from another thread throws IllegalArgumentException; one from a Realm with another path
     * is copied like an unmanaged object. A cache hit returns the copy made earlier in this
     * operation.
     */
    public static ProgrammaOrario copyOrUpdate(Realm realm, ProgrammaOrario object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ProgrammaOrario) cachedRealmObject;
        }

        return copy(realm, object, update, cache);
    }

    /**
     * The new row is created with defaults not accepted and nothing excluded, and it is put in the
     * cache before any field is copied, so a Sessione that leads back to this object resolves to
     * the new row instead of recursing again.
     */
    public static ProgrammaOrario copy(Realm realm, ProgrammaOrario newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ProgrammaOrario) cachedRealmObject;
        }

        ProgrammaOrario realmObject = realm.createObjectInternal(ProgrammaOrario.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final ProgrammaOrarioRealmProxyInterface realmObjectSource = (ProgrammaOrarioRealmProxyInterface) newObject;
        final ProgrammaOrarioRealmProxyInterface realmObjectCopy = (ProgrammaOrarioRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$orario(realmObjectSource.realmGet$orario());

        // A null source list leaves the new row's list empty; otherwise each item is taken from
        // the cache or copied through SessioneRealmProxy.copyOrUpdate, in source order.
        RealmList<Sessione> sessioniList = realmObjectSource.realmGet$sessioni();
        if (sessioniList != null) {
            RealmList<Sessione> sessioniRealmList = realmObjectCopy.realmGet$sessioni();
            sessioniRealmList.clear();
            for (int i = 0; i < sessioniList.size(); i++) {
                Sessione item = sessioniList.get(i);
                Sessione cacheitem = (Sessione) cache.get(item);
                if (cacheitem != null) {
                    sessioniRealmList.add(cacheitem);
                } else {
                    sessioniRealmList.add(SessioneRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Returns the existing row index for an object already in this Realm file; otherwise it
     * creates a row and caches its index before following links, so cycles resolve to that index.
     * A null orario is not written, leaving the column at its initial value.
     */
    public static long insert(Realm realm, ProgrammaOrario object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ProgrammaOrario.class);
        long tableNativePtr = table.getNativePtr();
        ProgrammaOrarioColumnInfo columnInfo = (ProgrammaOrarioColumnInfo) realm.getSchema().getColumnInfo(ProgrammaOrario.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        ProgrammaOrarioRealmProxyInterface objectProxy = (ProgrammaOrarioRealmProxyInterface) object;
        String realmGet$orario = objectProxy.realmGet$orario();
        if (realmGet$orario != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orarioIndex, rowIndex, realmGet$orario, false);
        }

        RealmList<Sessione> sessioniList = objectProxy.realmGet$sessioni();
        if (sessioniList != null) {
            // Link items already in the cache reuse their row index; others are inserted
            // recursively and then appended.
            OsList sessioniOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sessioniIndex);
            for (Sessione sessioniItem : sessioniList) {
                Long cacheItemIndexsessioni = cache.get(sessioniItem);
                if (cacheItemIndexsessioni == null) {
                    cacheItemIndexsessioni = SessioneRealmProxy.insert(realm, sessioniItem, cache);
                }
                sessioniOsList.addRow(cacheItemIndexsessioni);
            }
        }

        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, with the table and column info looked up once
     * for the whole batch. Objects already in the cache are skipped, and objects managed by this
     * Realm only have their existing row index recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProgrammaOrario.class);
        long tableNativePtr = table.getNativePtr();
        ProgrammaOrarioColumnInfo columnInfo = (ProgrammaOrarioColumnInfo) realm.getSchema().getColumnInfo(ProgrammaOrario.class);
        ProgrammaOrario object = null;
        while (objects.hasNext()) {
            object = (ProgrammaOrario) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$orario = ((ProgrammaOrarioRealmProxyInterface) object).realmGet$orario();
                if (realmGet$orario != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orarioIndex, rowIndex, realmGet$orario, false);
                }

                RealmList<Sessione> sessioniList = ((ProgrammaOrarioRealmProxyInterface) object).realmGet$sessioni();
                if (sessioniList != null) {
                    OsList sessioniOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sessioniIndex);
                    for (Sessione sessioniItem : sessioniList) {
                        Long cacheItemIndexsessioni = cache.get(sessioniItem);
                        if (cacheItemIndexsessioni == null) {
                            cacheItemIndexsessioni = SessioneRealmProxy.insert(realm, sessioniItem, cache);
                        }
                        sessioniOsList.addRow(cacheItemIndexsessioni);
                    }
                }

            }
        }
    }

    /**
     * Unlike insert, this writes a null orario explicitly and reconciles the link list. Because
     * the row has just been created its native list is empty, so the slot-by-slot branch runs only
     * for an empty source list, and any other list goes through removeAll and addRow.
     */
    public static long insertOrUpdate(Realm realm, ProgrammaOrario object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(ProgrammaOrario.class);
        long tableNativePtr = table.getNativePtr();
        ProgrammaOrarioColumnInfo columnInfo = (ProgrammaOrarioColumnInfo) realm.getSchema().getColumnInfo(ProgrammaOrario.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        ProgrammaOrarioRealmProxyInterface objectProxy = (ProgrammaOrarioRealmProxyInterface) object;
        String realmGet$orario = objectProxy.realmGet$orario();
        if (realmGet$orario != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orarioIndex, rowIndex, realmGet$orario, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orarioIndex, rowIndex, false);
        }

        OsList sessioniOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sessioniIndex);
        RealmList<Sessione> sessioniList = objectProxy.realmGet$sessioni();
        if (sessioniList != null && sessioniList.size() == sessioniOsList.size()) {
            // For lists of equal lengths, set each element directly.
            int objects = sessioniList.size();
            for (int i = 0; i < objects; i++) {
                Sessione sessioniItem = sessioniList.get(i);
                Long cacheItemIndexsessioni = cache.get(sessioniItem);
                if (cacheItemIndexsessioni == null) {
                    cacheItemIndexsessioni = SessioneRealmProxy.insertOrUpdate(realm, sessioniItem, cache);
                }
                sessioniOsList.setRow(i, cacheItemIndexsessioni);
            }
        } else {
            sessioniOsList.removeAll();
            if (sessioniList != null) {
                for (Sessione sessioniItem : sessioniList) {
                    Long cacheItemIndexsessioni = cache.get(sessioniItem);
                    if (cacheItemIndexsessioni == null) {
                        cacheItemIndexsessioni = SessioneRealmProxy.insertOrUpdate(realm, sessioniItem, cache);
                    }
                    sessioniOsList.addRow(cacheItemIndexsessioni);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the same null handling and list reconciliation per object,
     * with the cache and managed-object checks of the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ProgrammaOrario.class);
        long tableNativePtr = table.getNativePtr();
        ProgrammaOrarioColumnInfo columnInfo = (ProgrammaOrarioColumnInfo) realm.getSchema().getColumnInfo(ProgrammaOrario.class);
        ProgrammaOrario object = null;
        while (objects.hasNext()) {
            object = (ProgrammaOrario) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    BaseRealm baseRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (baseRealm != null && baseRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$orario = ((ProgrammaOrarioRealmProxyInterface) object).realmGet$orario();
                if (realmGet$orario != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orarioIndex, rowIndex, realmGet$orario, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orarioIndex, rowIndex, false);
                }

                OsList sessioniOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sessioniIndex);
                RealmList<Sessione> sessioniList = ((ProgrammaOrarioRealmProxyInterface) object).realmGet$sessioni();
                if (sessioniList != null && sessioniList.size() == sessioniOsList.size()) {
                    // For lists of equal lengths, set each element directly.
                    int objectsSize = sessioniList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        Sessione sessioniItem = sessioniList.get(i);
                        Long cacheItemIndexsessioni = cache.get(sessioniItem);
                        if (cacheItemIndexsessioni == null) {
                            cacheItemIndexsessioni = SessioneRealmProxy.insertOrUpdate(realm, sessioniItem, cache);
                        }
                        sessioniOsList.setRow(i, cacheItemIndexsessioni);
                    }
                } else {
                    sessioniOsList.removeAll();
                    if (sessioniList != null) {
                        for (Sessione sessioniItem : sessioniList) {
                            Long cacheItemIndexsessioni = cache.get(sessioniItem);
                            if (cacheItemIndexsessioni == null) {
                                cacheItemIndexsessioni = SessioneRealmProxy.insertOrUpdate(realm, sessioniItem, cache);
                            }
                            sessioniOsList.addRow(cacheItemIndexsessioni);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns null past maxDepth or for a null source. The cache records for each managed object
     * its copy and the lowest depth it was seen at: a copy made at that depth or shallower is
     * reused, while one made deeper is refilled in place so its links can reach further. For
     * example, with maxDepth 2, an object first met at depth 2 gets null links; met again at depth
     * 1, its minDepth becomes 1 and its list is rebuilt with children at depth 2.
     */
    public static ProgrammaOrario createDetachedCopy(ProgrammaOrario realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ProgrammaOrario unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ProgrammaOrario();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ProgrammaOrario)cachedObject.object;
            }
            unmanagedObject = (ProgrammaOrario)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final ProgrammaOrarioRealmProxyInterface unmanagedCopy = (ProgrammaOrarioRealmProxyInterface) unmanagedObject;
        final ProgrammaOrarioRealmProxyInterface realmSource = (ProgrammaOrarioRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$orario(realmSource.realmGet$orario());

        // Deep copy of sessioni
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$sessioni(null);
        } else {
            RealmList<Sessione> managedsessioniList = realmSource.realmGet$sessioni();
            final RealmList<Sessione> unmanagedsessioniList = new RealmList<Sessione>();
            unmanagedCopy.realmSet$sessioni(unmanagedsessioniList);
            int nextDepth = currentDepth + 1;
            int size = managedsessioniList.size();
            for (int i = 0; i < size; i++) {
                Sessione item = SessioneRealmProxy.createDetachedCopy(managedsessioniList.get(i), nextDepth, maxDepth, cache);
                unmanagedsessioniList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Prints "Invalid object" for a deleted row or closed Realm; otherwise orario (or "null") and
     * only the list length, such as ProgrammaOrario =
     * proxy[{orario:x},{sessioni:RealmList<Sessione>[3]}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ProgrammaOrario = proxy[");
        stringBuilder.append("{orario:");
        stringBuilder.append(realmGet$orario() != null ? realmGet$orario() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessioni:");
        stringBuilder.append("RealmList<Sessione>[").append(realmGet$sessioni().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the same three values that equals compares, starting at 17 with multiplier 31; the
     * long row index is folded to an int by XOR of its high and low halves.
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
     * Two distinct proxy instances are equal when they have the same class, the same Realm path,
     * the same table name and the same row index, that is, when they point at the same stored row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProgrammaOrarioRealmProxy aProgrammaOrario = (ProgrammaOrarioRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aProgrammaOrario.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProgrammaOrario.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aProgrammaOrario.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
