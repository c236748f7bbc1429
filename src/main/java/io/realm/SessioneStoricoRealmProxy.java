/*
 * Backs a SessioneStorico model with a row in a Realm database so that every property read and
 * write goes straight to the stored row. Nine properties are handled: eight nullable strings and
 * "intervento", a list of links to InterventoStorico rows. SessioneStoricoColumnInfo resolves each
 * property to a column index, and the instance accessors use those indexes through the ProxyState
 * injected by realm$injectObjectContext. The static methods move data in and out of the database:
 * they build rows from JSON objects or streams, copy unmanaged objects in, bulk-insert with or
 * without overwriting nulls and list contents, and produce detached copies down to a depth limit.
 * Each of these passes an identity cache through nested InterventoStoricoRealmProxy calls, so an
 * object reached twice maps to one row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import beready.echelon.model.InterventoStorico;
import beready.echelon.model.SessioneStorico;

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

/**
 * Proxy object for realm-managed object SessioneStorico.
 */
@SuppressWarnings("all")
public class SessioneStoricoRealmProxy extends SessioneStorico
    implements RealmObjectProxy, SessioneStoricoRealmProxyInterface {

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller shares this single description of the nine properties.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes for this object's table, taken from the thread's object context in
     * realm$injectObjectContext; every accessor reads a column through it, so it must be set
     * before any getter or setter runs.
     */
    private SessioneStoricoColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm and row and records whether construction is still in progress.
     * The constructor dereferences it, so it must already be non-null when the constructor body
     * runs; the only assignment here is in realm$injectObjectContext.
     */
    private ProxyState<SessioneStorico> proxyState;
    /**
     * Lazily created wrapper around the stored link list, reused by later realmGet$intervento
     * calls so that repeated reads return the same RealmList instance.
     */
    private RealmList<InterventoStorico> interventoRealmList;

    /**
     * Maps each of the nine property names to its column index in the "SessioneStorico" table;
     * super(9) sizes the base for exactly nine columns, which must match the number of
     * addColumnDetails calls below.
     */
    static final class SessioneStoricoColumnInfo extends ColumnInfo {
        long descrizioneIndex;
        long noInterventoIndex;
        long orarioSessioneIndex;
        long aulaIndex;
        long moderatoriIndex;
        long categoriaIndex;
        long categoriaImageIndex;
        long coloreIndex;
        long interventoIndex;

        /**
         * Looks up the "SessioneStorico" object schema once and resolves every property name
         * against it, keeping each returned index in its own field.
         */
        SessioneStoricoColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SessioneStorico");
            this.descrizioneIndex = addColumnDetails("descrizione", objectSchemaInfo);
            this.noInterventoIndex = addColumnDetails("noIntervento", objectSchemaInfo);
            this.orarioSessioneIndex = addColumnDetails("orarioSessione", objectSchemaInfo);
            this.aulaIndex = addColumnDetails("aula", objectSchemaInfo);
            this.moderatoriIndex = addColumnDetails("moderatori", objectSchemaInfo);
            this.categoriaIndex = addColumnDetails("categoria", objectSchemaInfo);
            this.categoriaImageIndex = addColumnDetails("categoriaImage", objectSchemaInfo);
            this.coloreIndex = addColumnDetails("colore", objectSchemaInfo);
            this.interventoIndex = addColumnDetails("intervento", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class takes src and the mutability flag, then copy(src, this)
         * transfers the nine index fields, which the base class does not know about.
         */
        SessioneStoricoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutableColumns) {
            // Returns a fresh instance holding the same indexes, with mutability chosen by the
            // caller.
            return new SessioneStoricoColumnInfo(this, mutableColumns);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SessioneStoricoColumnInfo src = (SessioneStoricoColumnInfo) rawSrc;
            final SessioneStoricoColumnInfo dst = (SessioneStoricoColumnInfo) rawDst;
            dst.descrizioneIndex = src.descrizioneIndex;
            dst.noInterventoIndex = src.noInterventoIndex;
            dst.orarioSessioneIndex = src.orarioSessioneIndex;
            dst.aulaIndex = src.aulaIndex;
            dst.moderatoriIndex = src.moderatoriIndex;
            dst.categoriaIndex = src.categoriaIndex;
            dst.categoriaImageIndex = src.categoriaImageIndex;
            dst.coloreIndex = src.coloreIndex;
            dst.interventoIndex = src.interventoIndex;
        }
    }

    /**
     * Property names in schema order, wrapped as unmodifiable so callers of getFieldNames cannot
     * alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<String>(9);
        field_names.add("descrizione");
        field_names.add("noIntervento");
        field_names.add("orarioSessione");
        field_names.add("aula");
        field_names.add("moderatori");
        field_names.add("categoria");
        field_names.add("categoriaImage");
        field_names.add("colore");
        field_names.add("intervento");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    /**
     * proxyState is used here without a null check, so the object context must have been injected
     * before this line runs; marking construction finished switches the setters from their
     * default-value branch to normal writes.
     */
    SessioneStoricoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Injects at most once: a second call returns at once because proxyState is already set.
     * Otherwise it reads the per-thread object context and copies its column info, Realm, row,
     * default-value flag and excluded field names into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SessioneStoricoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SessioneStorico>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$descrizione() {
        // checkIfValid runs before the row is read, so a read on a closed Realm or from the wrong
        // thread fails here instead of touching the row.
        proxyState.getRealm$realm().checkIfValid();
        // A null column value comes back as null, since the column was declared nullable in
        // createExpectedObjectSchemaInfo.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descrizioneIndex);
    }

    @Override
    public void realmSet$descrizione(String value) {
        // While the object is being constructed the write goes through the table with a final flag
        // of true, marking it as a default value, and checkIfValid is skipped. When the context
        // says not to accept default values, the assignment is dropped entirely, so the row keeps
        // whatever it held.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // null is stored as a null cell, not an empty string; the same rule applies after
            // construction below.
            if (value == null) {
                row.getTable().setNull(columnInfo.descrizioneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.descrizioneIndex, row.getIndex(), value, true);
            return;
        }
        // Once construction is finished, every write first checks that the Realm is still valid,
        // then goes through the Row directly.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descrizioneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descrizioneIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$noIntervento() {
        // Same pattern as realmGet$descrizione: validity check, then a read of the string column,
        // null included.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noInterventoIndex);
    }

    @Override
    public void realmSet$noIntervento(String value) {
        // Mirrors realmSet$descrizione: during construction the value is written as a default only
        // when the context accepts defaults; afterwards the Realm is validated before the row is
        // changed.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noInterventoIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.noInterventoIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noInterventoIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.noInterventoIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$orarioSessione() {
        // Reads the stored string for this row; a closed Realm fails in checkIfValid before the
        // read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orarioSessioneIndex);
    }

    @Override
    public void realmSet$orarioSessione(String value) {
        // The construction branch uses table-level setters with the row's index; after
        // construction the Row's own setters are used.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orarioSessioneIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.orarioSessioneIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orarioSessioneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.orarioSessioneIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$aula() {
        // No caching for string properties: each call reads the row again, so a changed value
        // shows up on the next read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aulaIndex);
    }

    @Override
    public void realmSet$aula(String value) {
        // A null argument clears the cell in both branches instead of being rejected.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.aulaIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.aulaIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aulaIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.aulaIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$moderatori() {
        // Validity is checked on every read, not once per object, because the Realm can be closed
        // between calls.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moderatoriIndex);
    }

    @Override
    public void realmSet$moderatori(String value) {
        // Early returns keep the two branches apart: a write during construction never reaches
        // checkIfValid or the Row setters below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moderatoriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.moderatoriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moderatoriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.moderatoriIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$categoria() {
        // Returns the current stored value or null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoriaIndex);
    }

    @Override
    public void realmSet$categoria(String value) {
        // Same default-value gate as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoriaIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.categoriaIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoriaIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.categoriaIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$categoriaImage() {
        // Reads the string column for this row after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoriaImageIndex);
    }

    @Override
    public void realmSet$categoriaImage(String value) {
        // Writes null or the string into the column; during construction only if defaults are
        // accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoriaImageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.categoriaImageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoriaImageIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.categoriaImageIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$colore() {
        // Reads the string column for this row after the validity check.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coloreIndex);
    }

    @Override
    public void realmSet$colore(String value) {
        // Like the other string setters, this one has two write paths: a table write flagged as a
        // default during construction, and a checked Row write afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.coloreIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.coloreIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.coloreIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.coloreIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<InterventoStorico> realmGet$intervento() {
        // The validity check runs even when the cached list is returned, so a closed Realm is
        // still reported.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (interventoRealmList != null) {
            return interventoRealmList;
        } else {
            // The wrapper is built only on first access, from the row's link list, and is bound to
            // this proxy's Realm.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.interventoIndex);
            interventoRealmList = new RealmList<InterventoStorico>(InterventoStorico.class, osList, proxyState.getRealm$realm());
            return interventoRealmList;
        }
    }

    @Override
    public void realmSet$intervento(RealmList<InterventoStorico> value) {
        // During construction the assignment is skipped when defaults are not accepted or when
        // "intervento" is among the excluded fields. createOrUpdateUsingJsonObject adds it to that
        // set so it can fill the list itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("intervento")) {
                return;
            }
            // An unmanaged list holds plain objects that have no rows yet. Each non-null unmanaged
            // item is copied into the Realm with copyToRealm, while null and already managed items
            // are kept as they are. The Realm is cast to Realm, so this path expects a typed
            // Realm, not a dynamic one.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<InterventoStorico> original = value;
                value = new RealmList<InterventoStorico>();
                for (InterventoStorico item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here both the construction path and the normal path write the links the same way.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.interventoIndex);
        // When the new list has as many items as the stored list, each slot is overwritten in
        // place with setRow. Example: stored 3 links, new list of 3, so slots 0, 1 and 2 are
        // replaced. With a new list of 2 the else branch empties the stored list and appends both
        // rows.
        if (value != null && value.size() == links.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InterventoStorico linkedObject = value.get(i);
                // Every element must be a valid managed object of this Realm; checkValidObject
                // rejects anything else before its row index is read through the RealmObjectProxy
                // cast.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // A null value leaves the link list empty rather than removing the column.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                InterventoStorico linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table as nine persisted properties and no computed ones. Each string
        // property passes false for all three flags, so none is a primary key, indexed or
        // required, and every string column accepts null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SessioneStorico", 9, 0);
        builder.addPersistedProperty("descrizione", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("noIntervento", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("orarioSessione", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("aula", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moderatori", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("categoria", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("categoriaImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("colore", RealmFieldType.STRING, false, false, false);
        // "intervento" is a LIST column whose elements link to rows of the "InterventoStorico"
        // class.
        builder.addPersistedLinkProperty("intervento", RealmFieldType.LIST, "InterventoStorico");
        return builder.build();
    }

    /**
     * Hands out the shared instance built at class load instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-index map from the supplied schema.
     */
    public static SessioneStoricoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SessioneStoricoColumnInfo(schemaInfo);
    }

    /**
     * The class name as used in the schema, matching the name given to the builder and to the
     * column info lookup.
     */
    public static String getSimpleClassName() {
        return "SessioneStorico";
    }

    /**
     * Shared unmodifiable list; callers receive the same instance each time.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static SessioneStorico createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // "intervento" is excluded from default-value assignment when the JSON carries it, so
        // construction does not fill a list that is about to be rebuilt from the array.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("intervento")) {
            excludeFields.add("intervento");
        }
        // The second argument is true, so default values from construction are accepted for all
        // non-excluded properties.
        SessioneStorico obj = realm.createObjectInternal(SessioneStorico.class, true, excludeFields);

        final SessioneStoricoRealmProxyInterface objProxy = (SessioneStoricoRealmProxyInterface) obj;
        if (json.has("descrizione")) {
            // isNull distinguishes an explicit JSON null, stored as null, from a present string; a
            // non-string value is converted to text by getString.
            if (json.isNull("descrizione")) {
                objProxy.realmSet$descrizione(null);
            } else {
                objProxy.realmSet$descrizione((String) json.getString("descrizione"));
            }
        }
        if (json.has("noIntervento")) {
            if (json.isNull("noIntervento")) {
                objProxy.realmSet$noIntervento(null);
            } else {
                objProxy.realmSet$noIntervento((String) json.getString("noIntervento"));
            }
        }
        if (json.has("orarioSessione")) {
            if (json.isNull("orarioSessione")) {
                objProxy.realmSet$orarioSessione(null);
            } else {
                objProxy.realmSet$orarioSessione((String) json.getString("orarioSessione"));
            }
        }
        if (json.has("aula")) {
            if (json.isNull("aula")) {
                objProxy.realmSet$aula(null);
            } else {
                objProxy.realmSet$aula((String) json.getString("aula"));
            }
        }
        if (json.has("moderatori")) {
            if (json.isNull("moderatori")) {
                objProxy.realmSet$moderatori(null);
            } else {
                objProxy.realmSet$moderatori((String) json.getString("moderatori"));
            }
        }
        if (json.has("categoria")) {
            if (json.isNull("categoria")) {
                objProxy.realmSet$categoria(null);
            } else {
                objProxy.realmSet$categoria((String) json.getString("categoria"));
            }
        }
        if (json.has("categoriaImage")) {
            if (json.isNull("categoriaImage")) {
                objProxy.realmSet$categoriaImage(null);
            } else {
                objProxy.realmSet$categoriaImage((String) json.getString("categoriaImage"));
            }
        }
        if (json.has("colore")) {
            if (json.isNull("colore")) {
                objProxy.realmSet$colore(null);
            } else {
                objProxy.realmSet$colore((String) json.getString("colore"));
            }
        }
        if (json.has("intervento")) {
            // A JSON null for the list goes through the setter, which empties the stored links.
            if (json.isNull("intervento")) {
                objProxy.realmSet$intervento(null);
            } else {
                // The list is cleared first so the result holds only the array's elements, in
                // array order. Each element is created or updated through
                // InterventoStoricoRealmProxy before being appended. Example: an array of two
                // objects gives a list of exactly two links.
                objProxy.realmGet$intervento().clear();
                JSONArray array = json.getJSONArray("intervento");
                for (int i = 0; i < array.length(); i++) {
                    InterventoStorico item = InterventoStoricoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$intervento().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static SessioneStorico createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SessioneStorico obj = new SessioneStorico();
        final SessioneStoricoRealmProxyInterface objProxy = (SessioneStoricoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("descrizione")) {
                // A JSON null token must be consumed with skipValue before the next name can be
                // read; the property is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$descrizione(null);
                } else {
                    objProxy.realmSet$descrizione((String) reader.nextString());
                }
            } else if (name.equals("noIntervento")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$noIntervento(null);
                } else {
                    objProxy.realmSet$noIntervento((String) reader.nextString());
                }
            } else if (name.equals("orarioSessione")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$orarioSessione(null);
                } else {
                    objProxy.realmSet$orarioSessione((String) reader.nextString());
                }
            } else if (name.equals("aula")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$aula(null);
                } else {
                    objProxy.realmSet$aula((String) reader.nextString());
                }
            } else if (name.equals("moderatori")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$moderatori(null);
                } else {
                    objProxy.realmSet$moderatori((String) reader.nextString());
                }
            } else if (name.equals("categoria")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$categoria(null);
                } else {
                    objProxy.realmSet$categoria((String) reader.nextString());
                }
            } else if (name.equals("categoriaImage")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$categoriaImage(null);
                } else {
                    objProxy.realmSet$categoriaImage((String) reader.nextString());
                }
            } else if (name.equals("colore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$colore(null);
                } else {
                    objProxy.realmSet$colore((String) reader.nextString());
                }
            } else if (name.equals("intervento")) {
                // A null list is consumed and stored as null on the unmanaged object; the later
                // copyToRealm decides how that is written.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$intervento(null);
                } else {
                    // A new empty list is installed before reading the array, so the add calls
                    // below append to it. Each nested element is read by
                    // InterventoStoricoRealmProxy from the same reader.
                    objProxy.realmSet$intervento(new RealmList<InterventoStorico>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        InterventoStorico item = InterventoStoricoRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$intervento().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Any name not in the nine properties has its value skipped, so extra fields in
                // the stream are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The copy happens after the whole object is read, so a malformed stream throws before any
        // row for this object is created.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object as is when it already belongs to this same Realm path. It throws if the
     * object is managed by a Realm on another thread. Otherwise it returns the copy already
     * recorded in cache for this object, or makes a new one through copy.
     */
    public static SessioneStorico copyOrUpdate(Realm realm, SessioneStorico object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Thread ids are compared first, so an object from another thread fails even when
                // its path equals this Realm's.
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
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SessioneStorico) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static SessioneStorico copy(Realm realm, SessioneStorico newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here because copy can also be entered through other paths that pass the
        // same cache.
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (SessioneStorico) realmObject;
        }

        final SessioneStorico realmObjectSource = (SessioneStorico) newObject;
        // The new row is created with default values turned off and no exclusions, so fields set
        // during construction do not overwrite what is copied below.
        SessioneStorico realmObjectCopy = realm.createObjectInternal(SessioneStorico.class, false, Collections.<String>emptyList());
        // The copy is cached before its fields are filled. A nested InterventoStorico that links
        // back to this object then finds this copy in the cache instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

        final SessioneStoricoRealmProxyInterface realmObjectSourceProxy = (SessioneStoricoRealmProxyInterface) realmObjectSource;
        final SessioneStoricoRealmProxyInterface realmObjectCopyProxy = (SessioneStoricoRealmProxyInterface) realmObjectCopy;

        // The eight string properties are copied one by one through the proxy interfaces, nulls
        // included.
        realmObjectCopyProxy.realmSet$descrizione(realmObjectSourceProxy.realmGet$descrizione());
        realmObjectCopyProxy.realmSet$noIntervento(realmObjectSourceProxy.realmGet$noIntervento());
        realmObjectCopyProxy.realmSet$orarioSessione(realmObjectSourceProxy.realmGet$orarioSessione());
        realmObjectCopyProxy.realmSet$aula(realmObjectSourceProxy.realmGet$aula());
        realmObjectCopyProxy.realmSet$moderatori(realmObjectSourceProxy.realmGet$moderatori());
        realmObjectCopyProxy.realmSet$categoria(realmObjectSourceProxy.realmGet$categoria());
        realmObjectCopyProxy.realmSet$categoriaImage(realmObjectSourceProxy.realmGet$categoriaImage());
        realmObjectCopyProxy.realmSet$colore(realmObjectSourceProxy.realmGet$colore());

        // A null source list leaves the copy's list as created; otherwise the copy's list is
        // cleared and refilled in source order.
        RealmList<InterventoStorico> interventoRealmList = realmObjectSourceProxy.realmGet$intervento();
        if (interventoRealmList != null) {
            RealmList<InterventoStorico> interventoRealmListCopy = realmObjectCopyProxy.realmGet$intervento();
            interventoRealmListCopy.clear();
            for (int i = 0; i < interventoRealmList.size(); i++) {
                InterventoStorico item = interventoRealmList.get(i);
                // An item already copied during this call is reused, so the same source item
                // appearing twice links to one row instead of two.
                InterventoStorico cacheitem = (InterventoStorico) cache.get(item);
                if (cacheitem != null) {
                    interventoRealmListCopy.add(cacheitem);
                } else {
                    // Uncached items go through copyOrUpdate, which returns items already managed
                    // by this Realm and otherwise copies them with the same cache.
                    interventoRealmListCopy.add(InterventoStoricoRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, SessioneStorico object, Map<RealmModel, Long> cache) {
        // An object already managed by this same Realm path is not inserted again; its existing
        // row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Writes through native table calls instead of proxy setters; it creates a row and returns
        // its index instead of building a managed object.
        Table table = realm.getTable(SessioneStorico.class);
        long tableNativePtr = table.getNativePtr();
        SessioneStoricoColumnInfo columnInfo = (SessioneStoricoColumnInfo) realm.getSchema().getColumnInfo(SessioneStorico.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before fields and links are written, so nested inserts that meet
        // this object again reuse this row.
        cache.put(object, rowIndex);
        String realmGet$descrizione = ((SessioneStoricoRealmProxyInterface) object).realmGet$descrizione();
        // Only non-null strings are written; for a null value the cell is left as the new row
        // holds it.
        if (realmGet$descrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
        }
        String realmGet$noIntervento = ((SessioneStoricoRealmProxyInterface) object).realmGet$noIntervento();
        if (realmGet$noIntervento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
        }
        String realmGet$orarioSessione = ((SessioneStoricoRealmProxyInterface) object).realmGet$orarioSessione();
        if (realmGet$orarioSessione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
        }
        String realmGet$aula = ((SessioneStoricoRealmProxyInterface) object).realmGet$aula();
        if (realmGet$aula != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
        }
        String realmGet$moderatori = ((SessioneStoricoRealmProxyInterface) object).realmGet$moderatori();
        if (realmGet$moderatori != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
        }
        String realmGet$categoria = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        }
        String realmGet$categoriaImage = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoriaImage();
        if (realmGet$categoriaImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
        }
        String realmGet$colore = ((SessioneStoricoRealmProxyInterface) object).realmGet$colore();
        if (realmGet$colore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
        }

        // Each list item becomes one appended link. An item already in the cache reuses its row
        // index; otherwise InterventoStoricoRealmProxy.insert creates the row and records it in
        // the same cache.
        RealmList<InterventoStorico> interventoRealmList = ((SessioneStoricoRealmProxyInterface) object).realmGet$intervento();
        if (interventoRealmList != null) {
            OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
            for (InterventoStorico interventoRealmListItem : interventoRealmList) {
                Long cacheItemIndexintervento = cache.get(interventoRealmListItem);
                if (cacheItemIndexintervento == null) {
                    cacheItemIndexintervento = InterventoStoricoRealmProxy.insert(realm, interventoRealmListItem, cache);
                }
                interventoOsList.addRow(cacheItemIndexintervento);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are looked up once
     * and reused for every object from the iterator. Each object must be a SessioneStorico, or the
     * cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SessioneStorico.class);
        long tableNativePtr = table.getNativePtr();
        SessioneStoricoColumnInfo columnInfo = (SessioneStoricoColumnInfo) realm.getSchema().getColumnInfo(SessioneStorico.class);
        SessioneStorico object = null;
        while (objects.hasNext()) {
            object = (SessioneStorico) objects.next();
            // Objects already in the cache, such as one that appears twice in the iterator, are
            // skipped, so each gets at most one row.
            if(!cache.containsKey(object)) {
                // Objects already managed by this Realm are only recorded with their existing row
                // index; nothing is written for them.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // From here the per-object writes match the single-object insert: non-null strings
                // only, then the link list appended item by item.
                String realmGet$descrizione = ((SessioneStoricoRealmProxyInterface) object).realmGet$descrizione();
                if (realmGet$descrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
                }
                String realmGet$noIntervento = ((SessioneStoricoRealmProxyInterface) object).realmGet$noIntervento();
                if (realmGet$noIntervento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
                }
                String realmGet$orarioSessione = ((SessioneStoricoRealmProxyInterface) object).realmGet$orarioSessione();
                if (realmGet$orarioSessione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
                }
                String realmGet$aula = ((SessioneStoricoRealmProxyInterface) object).realmGet$aula();
                if (realmGet$aula != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
                }
                String realmGet$moderatori = ((SessioneStoricoRealmProxyInterface) object).realmGet$moderatori();
                if (realmGet$moderatori != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
                }
                String realmGet$categoria = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoria();
                if (realmGet$categoria != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
                }
                String realmGet$categoriaImage = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoriaImage();
                if (realmGet$categoriaImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
                }
                String realmGet$colore = ((SessioneStoricoRealmProxyInterface) object).realmGet$colore();
                if (realmGet$colore != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
                }

                RealmList<InterventoStorico> interventoRealmList = ((SessioneStoricoRealmProxyInterface) object).realmGet$intervento();
                if (interventoRealmList != null) {
                    // The link list of the fresh row is filled in iteration order, reusing cached
                    // row indexes for items seen before.
                    OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
                    for (InterventoStorico interventoRealmListItem : interventoRealmList) {
                        Long cacheItemIndexintervento = cache.get(interventoRealmListItem);
                        if (cacheItemIndexintervento == null) {
                            cacheItemIndexintervento = InterventoStoricoRealmProxy.insert(realm, interventoRealmListItem, cache);
                        }
                        interventoOsList.addRow(cacheItemIndexintervento);
                    }
                }

            }
        }
    }

    /**
     * Unlike insert, every string column is written explicitly, with nativeSetNull for null
     * values, and nested items go through insertOrUpdate. A new row is still created on every
     * call, because no existing row is looked up here.
     */
    public static long insertOrUpdate(Realm realm, SessioneStorico object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SessioneStorico.class);
        long tableNativePtr = table.getNativePtr();
        SessioneStoricoColumnInfo columnInfo = (SessioneStoricoColumnInfo) realm.getSchema().getColumnInfo(SessioneStorico.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$descrizione = ((SessioneStoricoRealmProxyInterface) object).realmGet$descrizione();
        if (realmGet$descrizione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
        } else {
            // Nulls are stored explicitly, so the row's column ends up null and not in whatever
            // state creation left it.
            Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, false);
        }
        String realmGet$noIntervento = ((SessioneStoricoRealmProxyInterface) object).realmGet$noIntervento();
        if (realmGet$noIntervento != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, false);
        }
        String realmGet$orarioSessione = ((SessioneStoricoRealmProxyInterface) object).realmGet$orarioSessione();
        if (realmGet$orarioSessione != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, false);
        }
        String realmGet$aula = ((SessioneStoricoRealmProxyInterface) object).realmGet$aula();
        if (realmGet$aula != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aulaIndex, rowIndex, false);
        }
        String realmGet$moderatori = ((SessioneStoricoRealmProxyInterface) object).realmGet$moderatori();
        if (realmGet$moderatori != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, false);
        }
        String realmGet$categoria = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
        }
        String realmGet$categoriaImage = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoriaImage();
        if (realmGet$categoriaImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, false);
        }
        String realmGet$colore = ((SessioneStoricoRealmProxyInterface) object).realmGet$colore();
        if (realmGet$colore != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coloreIndex, rowIndex, false);
        }

        // The link list is read from the freshly created row before comparing sizes.
        OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
        RealmList<InterventoStorico> interventoRealmList = ((SessioneStoricoRealmProxyInterface) object).realmGet$intervento();
        // The list is rewritten in place only when the sizes match. On this new row the stored
        // list starts empty, so a match happens only when the source list is empty too, and the
        // loop then does nothing. Example: a source list of 2 items against 0 stored links takes
        // the else branch and appends both.
        if (interventoRealmList != null && interventoRealmList.size() == interventoOsList.size()) {
            // Update Existing List items
            int objectsCount = interventoRealmList.size();
            for (int i = 0; i < objectsCount; i++) {
                InterventoStorico interventoItem = interventoRealmList.get(i);
                Long cacheItemIndexintervento = cache.get(interventoItem);
                if (cacheItemIndexintervento == null) {
                    // An uncached item is written with insertOrUpdate, and its row index is
                    // recorded in the shared cache for any later occurrence.
                    cacheItemIndexintervento = InterventoStoricoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
                }
                interventoOsList.setRow(i, cacheItemIndexintervento);
            }
        } else {
            // Remove all items and insert new ones.
            interventoOsList.removeAll();
            if (interventoRealmList != null) {
                for (InterventoStorico interventoItem : interventoRealmList) {
                    Long cacheItemIndexintervento = cache.get(interventoItem);
                    if (cacheItemIndexintervento == null) {
                        cacheItemIndexintervento = InterventoStoricoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
                    }
                    interventoOsList.addRow(cacheItemIndexintervento);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same null handling and list rules, applied to each
     * object from the iterator not yet in the cache. Table, pointer and column info are looked up
     * once for the whole batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SessioneStorico.class);
        long tableNativePtr = table.getNativePtr();
        SessioneStoricoColumnInfo columnInfo = (SessioneStoricoColumnInfo) realm.getSchema().getColumnInfo(SessioneStorico.class);
        SessioneStorico object = null;
        while (objects.hasNext()) {
            object = (SessioneStorico) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this same Realm path is only mapped to its current row
                    // index and left unchanged.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // Each string column is written whether or not the value is null, so every column
                // of the new row is set explicitly.
                String realmGet$descrizione = ((SessioneStoricoRealmProxyInterface) object).realmGet$descrizione();
                if (realmGet$descrizione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, false);
                }
                String realmGet$noIntervento = ((SessioneStoricoRealmProxyInterface) object).realmGet$noIntervento();
                if (realmGet$noIntervento != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, false);
                }
                String realmGet$orarioSessione = ((SessioneStoricoRealmProxyInterface) object).realmGet$orarioSessione();
                if (realmGet$orarioSessione != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, false);
                }
                String realmGet$aula = ((SessioneStoricoRealmProxyInterface) object).realmGet$aula();
                if (realmGet$aula != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aulaIndex, rowIndex, false);
                }
                String realmGet$moderatori = ((SessioneStoricoRealmProxyInterface) object).realmGet$moderatori();
                if (realmGet$moderatori != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, false);
                }
                String realmGet$categoria = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoria();
                if (realmGet$categoria != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
                }
                String realmGet$categoriaImage = ((SessioneStoricoRealmProxyInterface) object).realmGet$categoriaImage();
                if (realmGet$categoriaImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, false);
                }
                String realmGet$colore = ((SessioneStoricoRealmProxyInterface) object).realmGet$colore();
                if (realmGet$colore != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coloreIndex, rowIndex, false);
                }

                // Same list handling as the single-object form: in-place setRow when sizes match,
                // otherwise clear and append.
                OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
                RealmList<InterventoStorico> interventoRealmList = ((SessioneStoricoRealmProxyInterface) object).realmGet$intervento();
                if (interventoRealmList != null && interventoRealmList.size() == interventoOsList.size()) {
                    // Update Existing List items
                    int objectsCount = interventoRealmList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        InterventoStorico interventoItem = interventoRealmList.get(i);
                        Long cacheItemIndexintervento = cache.get(interventoItem);
                        if (cacheItemIndexintervento == null) {
                            cacheItemIndexintervento = InterventoStoricoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
                        }
                        interventoOsList.setRow(i, cacheItemIndexintervento);
                    }
                } else {
                    // Remove all items and insert new ones.
                    interventoOsList.removeAll();
                    if (interventoRealmList != null) {
                        for (InterventoStorico interventoItem : interventoRealmList) {
                            Long cacheItemIndexintervento = cache.get(interventoItem);
                            if (cacheItemIndexintervento == null) {
                                // Nested items share this cache, so an InterventoStorico linked
                                // from several sessions in the batch is written once.
                                cacheItemIndexintervento = InterventoStoricoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
                            }
                            interventoOsList.addRow(cacheItemIndexintervento);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy whose links are followed to at most maxDepth levels. Returns null
     * when the depth is exceeded or the source is null. The cache maps each managed object to its
     * copy and to the lowest depth at which it was filled.
     */
    public static SessioneStorico createDetachedCopy(SessioneStorico realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // CacheData records the copy together with the depth it was filled at.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        SessioneStorico unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SessioneStorico();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SessioneStorico) cachedObject.object;
            }
            unmanagedObject = (SessioneStorico) cachedObject.object;
            // The existing instance is refilled instead of replaced, so copies that already
            // reference it see the deeper data.
            cachedObject.minDepth = currentDepth;
        }
        final SessioneStoricoRealmProxyInterface unmanagedCopy = (SessioneStoricoRealmProxyInterface) unmanagedObject;
        final SessioneStoricoRealmProxyInterface realmSource = (SessioneStoricoRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$descrizione(realmSource.realmGet$descrizione());
        unmanagedCopy.realmSet$noIntervento(realmSource.realmGet$noIntervento());
        unmanagedCopy.realmSet$orarioSessione(realmSource.realmGet$orarioSessione());
        unmanagedCopy.realmSet$aula(realmSource.realmGet$aula());
        unmanagedCopy.realmSet$moderatori(realmSource.realmGet$moderatori());
        unmanagedCopy.realmSet$categoria(realmSource.realmGet$categoria());
        unmanagedCopy.realmSet$categoriaImage(realmSource.realmGet$categoriaImage());
        unmanagedCopy.realmSet$colore(realmSource.realmGet$colore());

        // Deep copy of intervento
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$intervento(null);
        } else {
            final RealmList<InterventoStorico> managedinterventoList = realmSource.realmGet$intervento();
            final RealmList<InterventoStorico> unmanagedinterventoList = new RealmList<InterventoStorico>();
            // The new list is attached before it is filled, so items added in the loop appear in
            // the copy's list.
            unmanagedCopy.realmSet$intervento(unmanagedinterventoList);
            int nextDepth = currentDepth + 1;
            int size = managedinterventoList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper with the same cache, so shared or cyclic
                // InterventoStorico objects resolve to the same unmanaged instance.
                InterventoStorico item = InterventoStoricoRealmProxy.createDetachedCopy(managedinterventoList.get(i), nextDepth, maxDepth, cache);
                unmanagedinterventoList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or one from a closed Realm prints a fixed marker instead of reading its
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Gives "SessioneStorico = proxy[" followed by one "{name:value}" group per property,
        // separated by commas, then "]"; null strings print as the word null.
        StringBuilder stringBuilder = new StringBuilder("SessioneStorico = proxy[");
        stringBuilder.append("{descrizione:");
        stringBuilder.append(realmGet$descrizione() != null ? realmGet$descrizione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{noIntervento:");
        stringBuilder.append(realmGet$noIntervento() != null ? realmGet$noIntervento() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{orarioSessione:");
        stringBuilder.append(realmGet$orarioSessione() != null ? realmGet$orarioSessione() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aula:");
        stringBuilder.append(realmGet$aula() != null ? realmGet$aula() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moderatori:");
        stringBuilder.append(realmGet$moderatori() != null ? realmGet$moderatori() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoria:");
        stringBuilder.append(realmGet$categoria() != null ? realmGet$categoria() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoriaImage:");
        stringBuilder.append(realmGet$categoriaImage() != null ? realmGet$categoriaImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colore:");
        stringBuilder.append(realmGet$colore() != null ? realmGet$colore() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intervento:");
        // Only the size of the link list is printed, for example
        // "RealmList<InterventoStorico>[2]", not its elements.
        stringBuilder.append("RealmList<InterventoStorico>[").append(realmGet$intervento().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the realm and row binding to static helpers such as copyOrUpdate and insert,
        // which use it to spot objects already managed by a given Realm.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the Realm path, the table name and the row index, so two proxies
        // of the same stored row hash alike; it matches the three checks in equals.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XOR-ing its high half into its low half.
        // Example: row index 5 has no high bits and contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class compare equal, so an unmanaged SessioneStorico never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        SessioneStoricoRealmProxy aSessioneStorico = (SessioneStoricoRealmProxy)o;

        String realmName = proxyState.getRealm$realm().getPath();
        String otherRealmName = aSessioneStorico.proxyState.getRealm$realm().getPath();
        // A null path on either side counts as equal only when the other is also null; the same
        // rule applies to table names below.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSessioneStorico.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After the path and table match, the row index decides: two proxy instances for the same
        // row are equal.
        if (proxyState.getRow$realm().getIndex() != aSessioneStorico.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
