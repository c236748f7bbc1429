/*
 * Maps the Sessione model onto one row of a Realm table: eight nullable string columns plus a list
 * of links to Intervento rows. SessioneColumnInfo resolves each column index by name from the
 * schema, and the instance accessors read and write the row through proxyState, with a separate
 * path for writes made while the object is still being constructed. The static helpers fill rows
 * from a JSONObject or a streaming JsonReader, copy unmanaged objects into a Realm, bulk-insert
 * through native table calls, and build detached unmanaged copies down to a depth limit. Each
 * helper passes the intervento list to the matching InterventoRealmProxy method and shares an
 * identity cache map with it, so an object reached twice maps to one row or one copy. The
 * constructor dereferences proxyState, so realm$injectObjectContext must already have set it by
 * the time the constructor body runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import beready.echelon.model.Intervento;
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

@SuppressWarnings("all")
public class SessioneRealmProxy extends Sessione
    implements RealmObjectProxy, SessioneRealmProxyInterface {

  /**
   * Holds the column index of each persisted Sessione property, looked up by property name in the
   * "Sessione" object schema rather than by position. Every accessor and every insert helper
   * addresses a cell through these indices, so the physical column order in the Realm file does
   * not matter.
   */
  static final class SessioneColumnInfo extends ColumnInfo {
    /**
     * Each index below is filled once by addColumnDetails in the schema constructor and copied
     * field by field in copy(ColumnInfo, ColumnInfo). A new persisted property therefore needs a
     * field here, a lookup in the schema constructor and a line in copy, or the copy will carry a
     * zero index.
     */
    long descrizioneIndex;
    long noInterventoIndex;
    long orarioSessioneIndex;
    long aulaIndex;
    long moderatoriIndex;
    long categoriaIndex;
    long categoriaImageIndex;
    long coloreIndex;
    long interventoIndex;

    SessioneColumnInfo(OsSchemaInfo schemaInfo) {
      // The nine passed to the base class is the number of columns tracked, and it matches the
      // nine addColumnDetails calls below.
      super(9);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Sessione");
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
     * Builds a snapshot of another column info. The base class receives the mutable flag, and
     * copy(src, this) then fills the nine index fields, which the base class does not know about.
     */
    SessioneColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      // Used by the base class when it needs an independent copy, for example a frozen or a
      // mutable snapshot, and it keeps the concrete subclass so the index fields survive.
      return new SessioneColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments are cast to SessioneColumnInfo, so passing column info of any other model
      // class fails here with a ClassCastException rather than copying wrong indices.
      final SessioneColumnInfo src = (SessioneColumnInfo) rawSrc;
      final SessioneColumnInfo dst = (SessioneColumnInfo) rawDst;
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
   * Built once at class load and shared by every caller of getExpectedObjectSchemaInfo. It is
   * initialised before the static block below, which is harmless because
   * createExpectedObjectSchemaInfo does not read FIELD_NAMES.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;
  static {
    // The names are listed in the same order as the schema builder and the column info use them,
    // and the list is wrapped as unmodifiable so callers of getFieldNames cannot change the shared
    // list.
    List<String> fieldNames = new ArrayList<String>(9);
    fieldNames.add("descrizione");
    fieldNames.add("noIntervento");
    fieldNames.add("orarioSessione");
    fieldNames.add("aula");
    fieldNames.add("moderatori");
    fieldNames.add("categoria");
    fieldNames.add("categoriaImage");
    fieldNames.add("colore");
    fieldNames.add("intervento");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * This field and proxyState are only set by realm$injectObjectContext; on an instance that was
   * never injected both stay null and every accessor would throw a NullPointerException.
   */
  private SessioneColumnInfo columnInfo;
  private ProxyState<Sessione> proxyState;
  /**
   * Lazily created wrapper around the row's native link list, reused by later calls of
   * realmGet$intervento.
   */
  private RealmList<Intervento> interventoRealmList;

  SessioneRealmProxy() {
    // Marks the end of construction, after which the setters stop treating writes as default
    // values and take the normal validated path instead.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (SessioneColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Sessione>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$descrizione() {
    // checkIfValid runs before the row is touched, so a read from a closed Realm or from the wrong
    // thread fails there instead of in native code; a null cell comes back as a Java null.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descrizioneIndex);
  }

  public void realmSet$descrizione(String value) {
    // While the object is under construction, the value comes from the model's own field
    // initialisation. It is written only when the context accepted defaults, and it goes straight
    // through the Table with a trailing true that marks the write as a default value. No validity
    // check is made on this path.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.descrizioneIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.descrizioneIndex, row.getIndex(), value, true);
      }
      return;
    }

    // After construction every write is checked against the Realm's state first. A null value
    // becomes a null cell rather than an empty string, which the schema allows because the column
    // is not required.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descrizioneIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.descrizioneIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$noIntervento() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noInterventoIndex);
  }

  /**
   * Follows the same two-path scheme as realmSet$descrizione: defaults during construction only
   * when accepted, and checked row writes afterwards.
   */
  public void realmSet$noIntervento(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.noInterventoIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.noInterventoIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.noInterventoIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.noInterventoIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$orarioSessione() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.orarioSessioneIndex);
  }

  /**
   * Construction-time writes are silently dropped when defaults are not accepted, which is how
   * copy() keeps the model's initial values out of a row it is about to fill from a source object.
   */
  public void realmSet$orarioSessione(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.orarioSessioneIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.orarioSessioneIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.orarioSessioneIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.orarioSessioneIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$aula() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aulaIndex);
  }

  /**
   * A null here clears the aula cell on a live row; during construction it writes a null default
   * only if defaults are accepted.
   */
  public void realmSet$aula(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.aulaIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.aulaIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.aulaIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.aulaIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$moderatori() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moderatoriIndex);
  }

  public void realmSet$moderatori(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.moderatoriIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.moderatoriIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.moderatoriIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.moderatoriIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$categoria() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoriaIndex);
  }

  /**
   * Like the other string setters, this one must be called inside a write transaction once
   * construction is over, because setString and setNull change the stored row.
   */
  public void realmSet$categoria(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.categoriaIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.categoriaIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.categoriaIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.categoriaIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$categoriaImage() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoriaImageIndex);
  }

  /**
   * Same two-path scheme, against the categoriaImage column.
   */
  public void realmSet$categoriaImage(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.categoriaImageIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.categoriaImageIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.categoriaImageIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.categoriaImageIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$colore() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coloreIndex);
  }

  /**
   * Same two-path scheme, against the colore column; this is the last string property, and
   * intervento below is the only link property.
   */
  public void realmSet$colore(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.coloreIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.coloreIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.coloreIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.coloreIndex, value);
    }
  }

  /**
   * The first call wraps the row's native list in a RealmList and caches it, and later calls
   * return that same object. The list is live: items added or removed through it change the stored
   * links at once, and the wrapper is never rebuilt for this proxy.
   */
  public RealmList<Intervento> realmGet$intervento() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (interventoRealmList != null) {
      return interventoRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.interventoIndex);
      interventoRealmList = new RealmList<Intervento>(Intervento.class, osList, proxyState.getRealm$realm());
      return interventoRealmList;
    }
  }

  public void realmSet$intervento(RealmList<Intervento> value) {
    // Unlike the string setters, the construction branch has no return of its own. Once it has
    // prepared the value it falls through to the normal write below, so an accepted default list
    // is stored through the same row path.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject puts "intervento" on the exclusion list when the JSON has
      // that key, so the model's default list is skipped here and the list from the JSON is the
      // only one stored.
      if (proxyState.getExcludeFields$realm().contains("intervento")) {
        return;
      }
      // An unmanaged default list may hold unmanaged items. Each one is copied into the Realm with
      // copyToRealm, while null and already managed items are kept as they are, so that every item
      // has a row index to link to. The cast to Realm means this path needs a typed Realm
      // instance.
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Intervento> original = value;
        value = new RealmList<Intervento>();
        for (Intervento item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.interventoIndex);
    // When the new list has as many items as the stored one, each link is overwritten in place
    // with setRow; otherwise the stored list is emptied and rebuilt. For example, a stored list of
    // 3 replaced by 3 items takes three setRow calls, while replacing it with 2 items takes
    // removeAll and then two addRow calls. A null value just empties the list.
    if (value != null && value.size() == osList.size()) {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        Intervento linkedObject = value.get(i);
        // Each item is checked through proxyState before it is cast to RealmObjectProxy to read
        // its row index; only that row index is stored in the link list, not the Java object.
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
        Intervento linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares nine persisted properties and no computed ones. The three false flags on each
    // string mean not a primary key, not indexed and not required, so every string column accepts
    // null. Because there is no primary key, every create, copy or insert helper in this class
    // adds a new row rather than matching an existing one.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Sessione", 9, 0);
    builder.addPersistedProperty("descrizione", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("noIntervento", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("orarioSessione", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("aula", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("moderatori", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("categoria", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("categoriaImage", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("colore", RealmFieldType.STRING, false, false, false);
    // The list links to rows of the "Intervento" table, which must be part of the same schema for
    // this description to build.
    builder.addPersistedLinkProperty("intervento", RealmFieldType.LIST, "Intervento");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    // Returns the one instance built at class load; callers share it and get no copy.
    return expectedObjectSchemaInfo;
  }

  public static SessioneColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    // Builds fresh column indices for the given schema, so each Realm file gets indices that match
    // its own layout.
    return new SessioneColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "Sessione";
  }

  public static List<String> getFieldNames() {
    // Returns the shared unmodifiable list of the nine property names, in schema order.
    return FIELD_NAMES;
  }

  @SuppressWarnings("cast")
  public static Sessione createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // The exclusion list is built before the row exists because defaults are written while the
    // object is created; excluding "intervento" stops a default list from being stored and then
    // thrown away.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("intervento")) {
      excludeFields.add("intervento");
    }
    Sessione obj = realm.createObjectInternal(Sessione.class, true, excludeFields);

    final SessioneRealmProxyInterface objProxy = (SessioneRealmProxyInterface) obj;
    if (json.has("descrizione")) {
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
      if (json.isNull("intervento")) {
        objProxy.realmSet$intervento(null);
      } else {
        // The existing list is cleared first, then each array element is turned into an Intervento
        // by InterventoRealmProxy and appended in array order, so the stored order matches the
        // JSON. getJSONArray throws JSONException when the value is present but is not an array.
        objProxy.realmGet$intervento().clear();
        JSONArray array = json.getJSONArray("intervento");
        for (int i = 0; i < array.length(); i++) {
          Intervento item = InterventoRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$intervento().add(item);
        }
      }
    }
    return obj;
  }

  @SuppressWarnings("cast")
  public static Sessione createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    Sessione obj = new Sessione();
    final SessioneRealmProxyInterface objProxy = (SessioneRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("descrizione")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$descrizione((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$descrizione(null);
        }
      } else if (name.equals("noIntervento")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$noIntervento((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$noIntervento(null);
        }
      } else if (name.equals("orarioSessione")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$orarioSessione((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$orarioSessione(null);
        }
      } else if (name.equals("aula")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$aula((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$aula(null);
        }
      } else if (name.equals("moderatori")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$moderatori((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$moderatori(null);
        }
      } else if (name.equals("categoria")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$categoria((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$categoria(null);
        }
      } else if (name.equals("categoriaImage")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$categoriaImage((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$categoriaImage(null);
        }
      } else if (name.equals("colore")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$colore((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$colore(null);
        }
      } else if (name.equals("intervento")) {
        // A null list token is consumed and stored as a null list. Any other token must be an
        // array, because beginArray throws otherwise.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$intervento(null);
        } else {
          // A fresh RealmList is set before the array is read so that realmGet$intervento on the
          // in-memory object has a list to append each streamed item to, in stream order.
          objProxy.realmSet$intervento(new RealmList<Intervento>());
          reader.beginArray();
          while (reader.hasNext()) {
            Intervento item = InterventoRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$intervento().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    // copyToRealm returns the managed copy. The in-memory object built above stays unmanaged and
    // is not returned.
    return realm.copyToRealm(obj);
  }

  public static Sessione copyOrUpdate(Realm realm, Sessione object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // A proxy that already belongs to a Realm with the same file path is returned unchanged,
    // without being copied. A proxy from a Realm on another thread is rejected with
    // IllegalArgumentException, and a proxy from a different file falls through and is copied like
    // an unmanaged object.
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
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
    // The cache maps source objects to the copies already made during this call tree, so a
    // Sessione reached again through some link returns its first copy instead of a second row.
    RealmModel realmObject = (RealmModel) cache.get(object);
    if (realmObject != null) {
      return (Sessione) realmObject;
    }

    return copy(realm, object, update, cache);
  }

  public static Sessione copy(Realm realm, Sessione newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    // The cache is checked again because copy can be called directly, not only through
    // copyOrUpdate.
    RealmObjectProxy realmObject = (RealmObjectProxy) cache.get(newObject);
    if (realmObject != null) {
      return (Sessione) realmObject;
    }

    final SessioneRealmProxyInterface realmSource = (SessioneRealmProxyInterface) newObject;

    // The row is created with defaults refused and nothing excluded, so the model's initial values
    // are not written and every value comes from the source object below.
    Sessione realmTarget = realm.createObjectInternal(Sessione.class, false, Collections.<String>emptyList());
    // The target is put in the cache before the list is copied. An Intervento that links back to
    // this Sessione then resolves to this target instead of recursing without end.
    cache.put(newObject, (RealmObjectProxy) realmTarget);

    final SessioneRealmProxyInterface realmTargetProxy = (SessioneRealmProxyInterface) realmTarget;

    realmTargetProxy.realmSet$descrizione(realmSource.realmGet$descrizione());
    realmTargetProxy.realmSet$noIntervento(realmSource.realmGet$noIntervento());
    realmTargetProxy.realmSet$orarioSessione(realmSource.realmGet$orarioSessione());
    realmTargetProxy.realmSet$aula(realmSource.realmGet$aula());
    realmTargetProxy.realmSet$moderatori(realmSource.realmGet$moderatori());
    realmTargetProxy.realmSet$categoria(realmSource.realmGet$categoria());
    realmTargetProxy.realmSet$categoriaImage(realmSource.realmGet$categoriaImage());
    realmTargetProxy.realmSet$colore(realmSource.realmGet$colore());

    // A null source list leaves the target's list untouched. Otherwise the target list is cleared,
    // and each item is taken from the cache when already copied or passed to
    // InterventoRealmProxy.copyOrUpdate, which returns items already managed by this Realm as they
    // are.
    RealmList<Intervento> interventoList = realmSource.realmGet$intervento();
    if (interventoList != null) {
      RealmList<Intervento> interventoRealmList = realmTargetProxy.realmGet$intervento();
      interventoRealmList.clear();
      for (int i = 0; i < interventoList.size(); i++) {
        Intervento interventoItem = interventoList.get(i);
        Intervento cacheintervento = (Intervento) cache.get(interventoItem);
        if (cacheintervento != null) {
          interventoRealmList.add(cacheintervento);
        } else {
          interventoRealmList.add(InterventoRealmProxy.copyOrUpdate(realm, interventoItem, update, cache));
        }
      }
    }

    return realmTarget;
  }

  public static long insert(Realm realm, Sessione object, Map<RealmModel, Long> cache) {
    // An object already stored in this Realm file is not inserted again; its existing row index is
    // returned and nothing is written.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    // Writes go straight to the native table through its pointer, bypassing proxies, so no
    // Sessione object is created for the new row.
    Table table = realm.getTable(Sessione.class);
    long tableNativePtr = table.getNativePtr();
    SessioneColumnInfo columnInfo = (SessioneColumnInfo) realm.getSchema().getColumnInfo(Sessione.class);
    long rowIndex = OsObject.createRow(table);
    // The new row index is cached before any field or link is written, so cycles and repeated
    // references through the Intervento items resolve to this row.
    cache.put(object, rowIndex);
    String realmGet$descrizione = ((SessioneRealmProxyInterface) object).realmGet$descrizione();
    // Null strings are simply not written here, which leaves the new row's cell as it was created;
    // insertOrUpdate instead writes the null explicitly. The final false marks the write as a real
    // value rather than a default.
    if (realmGet$descrizione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
    }
    String realmGet$noIntervento = ((SessioneRealmProxyInterface) object).realmGet$noIntervento();
    if (realmGet$noIntervento != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
    }
    String realmGet$orarioSessione = ((SessioneRealmProxyInterface) object).realmGet$orarioSessione();
    if (realmGet$orarioSessione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
    }
    String realmGet$aula = ((SessioneRealmProxyInterface) object).realmGet$aula();
    if (realmGet$aula != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
    }
    String realmGet$moderatori = ((SessioneRealmProxyInterface) object).realmGet$moderatori();
    if (realmGet$moderatori != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
    }
    String realmGet$categoria = ((SessioneRealmProxyInterface) object).realmGet$categoria();
    if (realmGet$categoria != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
    }
    String realmGet$categoriaImage = ((SessioneRealmProxyInterface) object).realmGet$categoriaImage();
    if (realmGet$categoriaImage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
    }
    String realmGet$colore = ((SessioneRealmProxyInterface) object).realmGet$colore();
    if (realmGet$colore != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
    }

    RealmList<Intervento> interventoList = ((SessioneRealmProxyInterface) object).realmGet$intervento();
    if (interventoList != null) {
      // Items are linked in iteration order. An item already in the cache reuses its row index,
      // and the rest are inserted through InterventoRealmProxy.insert. For example, with the list
      // [a, b, a], where a gets row 5, the second a is found in the cache and the links become [5,
      // b's row, 5].
      OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
      for (Intervento interventoItem : interventoList) {
        Long cacheItemIndexintervento = cache.get(interventoItem);
        if (cacheItemIndexintervento == null) {
          cacheItemIndexintervento = InterventoRealmProxy.insert(realm, interventoItem, cache);
        }
        interventoOsList.addRow(cacheItemIndexintervento);
      }
    }

    return rowIndex;
  }

  /**
   * The table, its native pointer and the column info are looked up once for the whole batch. Each
   * element is cast to Sessione, so an iterator of mixed model types fails with ClassCastException
   * at the first foreign element.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(Sessione.class);
    long tableNativePtr = table.getNativePtr();
    SessioneColumnInfo columnInfo = (SessioneColumnInfo) realm.getSchema().getColumnInfo(Sessione.class);
    Sessione object = null;
    while (objects.hasNext()) {
      object = (Sessione) objects.next();
      // An object already present in the cache, such as a duplicate in the iterator or one reached
      // earlier through a link, is skipped, so it yields only one row.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // An object already managed by this Realm file is only recorded with its existing row
          // index, so later links to it point at that row.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$descrizione = ((SessioneRealmProxyInterface) object).realmGet$descrizione();
        if (realmGet$descrizione != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
        }
        String realmGet$noIntervento = ((SessioneRealmProxyInterface) object).realmGet$noIntervento();
        if (realmGet$noIntervento != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
        }
        String realmGet$orarioSessione = ((SessioneRealmProxyInterface) object).realmGet$orarioSessione();
        if (realmGet$orarioSessione != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
        }
        String realmGet$aula = ((SessioneRealmProxyInterface) object).realmGet$aula();
        if (realmGet$aula != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
        }
        String realmGet$moderatori = ((SessioneRealmProxyInterface) object).realmGet$moderatori();
        if (realmGet$moderatori != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
        }
        String realmGet$categoria = ((SessioneRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        }
        String realmGet$categoriaImage = ((SessioneRealmProxyInterface) object).realmGet$categoriaImage();
        if (realmGet$categoriaImage != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
        }
        String realmGet$colore = ((SessioneRealmProxyInterface) object).realmGet$colore();
        if (realmGet$colore != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
        }

        RealmList<Intervento> interventoList = ((SessioneRealmProxyInterface) object).realmGet$intervento();
        if (interventoList != null) {
          OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
          for (Intervento interventoItem : interventoList) {
            Long cacheItemIndexintervento = cache.get(interventoItem);
            if (cacheItemIndexintervento == null) {
              cacheItemIndexintervento = InterventoRealmProxy.insert(realm, interventoItem, cache);
            }
            interventoOsList.addRow(cacheItemIndexintervento);
          }
        }

      }
    }
  }

  public static long insertOrUpdate(Realm realm, Sessione object, Map<RealmModel, Long> cache) {
    // Sessione has no primary key, so this method also always creates a new row. It differs from
    // insert in two ways: null strings are written explicitly as null cells, and the list is
    // written with the same in-place-or-rebuild rule as realmSet$intervento.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(Sessione.class);
    long tableNativePtr = table.getNativePtr();
    SessioneColumnInfo columnInfo = (SessioneColumnInfo) realm.getSchema().getColumnInfo(Sessione.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$descrizione = ((SessioneRealmProxyInterface) object).realmGet$descrizione();
    if (realmGet$descrizione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
    } else {
      // Writing the null explicitly means the cell is null no matter what value the new row
      // started with.
      Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, false);
    }
    String realmGet$noIntervento = ((SessioneRealmProxyInterface) object).realmGet$noIntervento();
    if (realmGet$noIntervento != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, false);
    }
    String realmGet$orarioSessione = ((SessioneRealmProxyInterface) object).realmGet$orarioSessione();
    if (realmGet$orarioSessione != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, false);
    }
    String realmGet$aula = ((SessioneRealmProxyInterface) object).realmGet$aula();
    if (realmGet$aula != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.aulaIndex, rowIndex, false);
    }
    String realmGet$moderatori = ((SessioneRealmProxyInterface) object).realmGet$moderatori();
    if (realmGet$moderatori != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, false);
    }
    String realmGet$categoria = ((SessioneRealmProxyInterface) object).realmGet$categoria();
    if (realmGet$categoria != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
    }
    String realmGet$categoriaImage = ((SessioneRealmProxyInterface) object).realmGet$categoriaImage();
    if (realmGet$categoriaImage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, false);
    }
    String realmGet$colore = ((SessioneRealmProxyInterface) object).realmGet$colore();
    if (realmGet$colore != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.coloreIndex, rowIndex, false);
    }

    // The native list is opened before the size comparison. On the row just created it starts
    // empty, so the in-place branch only runs for an empty source list, where its loop does
    // nothing, and any non-empty list goes through removeAll and append.
    OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
    RealmList<Intervento> interventoList = ((SessioneRealmProxyInterface) object).realmGet$intervento();
    if (interventoList != null && interventoList.size() == interventoOsList.size()) {
      int objectCount = interventoList.size();
      for (int i = 0; i < objectCount; i++) {
        Intervento interventoItem = interventoList.get(i);
        Long cacheItemIndexintervento = cache.get(interventoItem);
        if (cacheItemIndexintervento == null) {
          // Items missing from the cache are written with InterventoRealmProxy.insertOrUpdate,
          // which keeps the whole object graph on the insert-or-update path.
          cacheItemIndexintervento = InterventoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
        }
        interventoOsList.setRow(i, cacheItemIndexintervento);
      }
    } else {
      // A null source list leaves the native list emptied and adds nothing.
      interventoOsList.removeAll();
      if (interventoList != null) {
        for (Intervento interventoItem : interventoList) {
          Long cacheItemIndexintervento = cache.get(interventoItem);
          if (cacheItemIndexintervento == null) {
            cacheItemIndexintervento = InterventoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
          }
          interventoOsList.addRow(cacheItemIndexintervento);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate. It keeps the same duplicate skip and already-managed shortcut as
   * the batch insert, and the per-object writes of the single-object insertOrUpdate.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(Sessione.class);
    long tableNativePtr = table.getNativePtr();
    SessioneColumnInfo columnInfo = (SessioneColumnInfo) realm.getSchema().getColumnInfo(Sessione.class);
    Sessione object = null;
    while (objects.hasNext()) {
      object = (Sessione) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$descrizione = ((SessioneRealmProxyInterface) object).realmGet$descrizione();
        if (realmGet$descrizione != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, realmGet$descrizione, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.descrizioneIndex, rowIndex, false);
        }
        String realmGet$noIntervento = ((SessioneRealmProxyInterface) object).realmGet$noIntervento();
        if (realmGet$noIntervento != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, realmGet$noIntervento, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.noInterventoIndex, rowIndex, false);
        }
        String realmGet$orarioSessione = ((SessioneRealmProxyInterface) object).realmGet$orarioSessione();
        if (realmGet$orarioSessione != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, realmGet$orarioSessione, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.orarioSessioneIndex, rowIndex, false);
        }
        String realmGet$aula = ((SessioneRealmProxyInterface) object).realmGet$aula();
        if (realmGet$aula != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.aulaIndex, rowIndex, realmGet$aula, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.aulaIndex, rowIndex, false);
        }
        String realmGet$moderatori = ((SessioneRealmProxyInterface) object).realmGet$moderatori();
        if (realmGet$moderatori != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, realmGet$moderatori, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.moderatoriIndex, rowIndex, false);
        }
        String realmGet$categoria = ((SessioneRealmProxyInterface) object).realmGet$categoria();
        if (realmGet$categoria != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.categoriaIndex, rowIndex, realmGet$categoria, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.categoriaIndex, rowIndex, false);
        }
        String realmGet$categoriaImage = ((SessioneRealmProxyInterface) object).realmGet$categoriaImage();
        if (realmGet$categoriaImage != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, realmGet$categoriaImage, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.categoriaImageIndex, rowIndex, false);
        }
        String realmGet$colore = ((SessioneRealmProxyInterface) object).realmGet$colore();
        if (realmGet$colore != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.coloreIndex, rowIndex, realmGet$colore, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.coloreIndex, rowIndex, false);
        }

        OsList interventoOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.interventoIndex);
        RealmList<Intervento> interventoList = ((SessioneRealmProxyInterface) object).realmGet$intervento();
        // The same size rule as the single-object version: an empty source list matches the new
        // row's empty list, and anything else is rebuilt with removeAll followed by addRow.
        if (interventoList != null && interventoList.size() == interventoOsList.size()) {
          int objectCount = interventoList.size();
          for (int i = 0; i < objectCount; i++) {
            Intervento interventoItem = interventoList.get(i);
            Long cacheItemIndexintervento = cache.get(interventoItem);
            if (cacheItemIndexintervento == null) {
              cacheItemIndexintervento = InterventoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
            }
            interventoOsList.setRow(i, cacheItemIndexintervento);
          }
        } else {
          interventoOsList.removeAll();
          if (interventoList != null) {
            for (Intervento interventoItem : interventoList) {
              Long cacheItemIndexintervento = cache.get(interventoItem);
              if (cacheItemIndexintervento == null) {
                cacheItemIndexintervento = InterventoRealmProxy.insertOrUpdate(realm, interventoItem, cache);
              }
              interventoOsList.addRow(cacheItemIndexintervento);
            }
          }
        }

      }
    }
  }

  public static Sessione createDetachedCopy(Sessione realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Sessione unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (Sessione) cachedObject.object;
      }
      unmanagedObject = (Sessione) cachedObject.object;
      // Example with maxDepth 2: a Sessione first reached at depth 2 gets a null list. Reached
      // again at depth 0, its minDepth drops to 0 and its fields are refilled, so its list is now
      // copied with items at depth 1.
      cachedObject.minDepth = currentDepth;
    } else {
      unmanagedObject = new Sessione();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    final SessioneRealmProxyInterface unmanagedCopy = (SessioneRealmProxyInterface) unmanagedObject;
    final SessioneRealmProxyInterface realmSource = (SessioneRealmProxyInterface) realmObject;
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
      RealmList<Intervento> managedinterventoList = realmSource.realmGet$intervento();
      // The new unmanaged list is attached to the copy before it is filled, so the copy already
      // refers to it while items are being added.
      RealmList<Intervento> unmanagedinterventoList = new RealmList<Intervento>();
      unmanagedCopy.realmSet$intervento(unmanagedinterventoList);
      int nextDepth = currentDepth + 1;
      int size = managedinterventoList.size();
      for (int i = 0; i < size; i++) {
        // Here nextDepth never exceeds maxDepth, so an item comes back null only if the stored
        // item itself is null; items shared with other parts of the graph resolve through the same
        // cache.
        Intervento item = InterventoRealmProxy.createDetachedCopy(managedinterventoList.get(i), nextDepth, maxDepth, cache);
        unmanagedinterventoList.add(item);
      }
    }

    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // A deleted or closed object gives "Invalid object" without touching the row. Otherwise each
    // string prints as stored, with a null printed as the word null.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Sessione = proxy[");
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
    // The list is shown only by its size, for example "{intervento:RealmList<Intervento>[3]}".
    // Calling realmGet$intervento here also creates and caches the list wrapper if it did not
    // exist yet.
    stringBuilder.append("RealmList<Intervento>[").append(realmGet$intervento().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    // Returns null on an instance that realm$injectObjectContext has not yet bound.
    return proxyState;
  }

  @Override
  public int hashCode() {
    // The hash is built only from the Realm file path, the table name and the row index, the same
    // three values equals compares, so two proxies for one row hash alike. It reads the row
    // directly, without the checkIfValid call the getters make.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit row index is folded into 32 bits by XOR-ing its high half into its low half; for
    // row 5 the high half is zero and the term is just 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another SessioneRealmProxy can be equal, so a plain unmanaged Sessione never equals a
    // proxy, even with identical field values.
    if (o == null || getClass() != o.getClass()) return false;

    SessioneRealmProxy aSession = (SessioneRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aSession.proxyState.getRealm$realm().getPath();
    // The paths are compared in a null-safe way: two null paths count as equal, and a null path
    // never equals a non-null one.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aSession.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Two proxies in the same file and table are equal only when they point at the same row index,
    // whatever their field values are.
    if (proxyState.getRow$realm().getIndex() != aSession.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
