// Stand-in for Realm Java (4.3-era API) for this build: keeps the model objects in memory, one store
// per configuration name and app files directory, with write transactions, JSON import and queries.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** The tables of one Realm file: the objects of each model class, in insertion order. */
    private static final class Store {
        final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        Map<Class<?>, List<RealmModel>> savedTables;
        Map<RealmModel, Object[]> savedFields;
        long version;
    }

    /**
     * Nothing here is written to disk, so the data ends with the process; Realm keeps it in the
     * file.
     */
    private static final Map<String, Store> STORES = new HashMap<>();
    /** Like Realm, one instance per thread and file, counting the getDefaultInstance calls that close has not yet ended. */
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private int references;

    private Realm(String path, Store store) {
        super(path);
        this.store = store;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Only the configuration's name reaches the store here; Realm also opens the file with the
        // configuration's other settings.
        String path = new File(filesDir, defaultConfiguration.name).getPath();
        Realm realm = INSTANCES.get().computeIfAbsent(path, p -> new Realm(p, STORES.computeIfAbsent(p, q -> new Store())));
        realm.references++;
        return realm;
    }

    /** Ends one getDefaultInstance; the last one closes this thread's instance, which then can't be used. */
    public void close() {
        // No thread check here; Realm throws when close is called on a thread other than the one
        // that opened the instance.
        if (references > 0 && --references == 0) {
            INSTANCES.get().remove(getPath());
            closed = true;
        }
    }

    public void beginTransaction() {
        // Only closing is checked; Realm's checkIfValid also refuses an instance used from another
        // thread.
        checkIfValid();
        store.writeLock.lock();
        if (store.writeLock.getHoldCount() > 1) {
            store.writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        synchronized (store) {
            store.savedTables = new HashMap<>();
            store.savedFields = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : store.tables.entrySet()) {
                store.savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel object : table.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] values = new Object[fields.size() * 2];
                    for (int i = 0; i < fields.size(); i++) {
                        values[2 * i] = get(object, fields.get(i));
                        if (values[2 * i] instanceof List) {
                            values[2 * i + 1] = new ArrayList<>((List<?>) values[2 * i]);
                        }
                    }
                    store.savedFields.put(object, values);
                }
            }
        }
    }

    public void commitTransaction() {
        endTransaction();
    }

    /** Puts every table, field and list back as they were at beginTransaction. */
    @SuppressWarnings("unchecked")
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(store.savedTables);
            for (Map.Entry<RealmModel, Object[]> saved : store.savedFields.entrySet()) {
                List<Field> fields = fields(saved.getKey().getClass());
                Object[] values = saved.getValue();
                for (int i = 0; i < fields.size(); i++) {
                    set(saved.getKey(), fields.get(i), values[2 * i]);
                    if (values[2 * i + 1] != null) {
                        ((List<Object>) values[2 * i]).clear();
                        ((List<Object>) values[2 * i]).addAll((List<Object>) values[2 * i + 1]);
                    }
                }
            }
        }
        endTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    private void endTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.savedTables = null;
            store.savedFields = null;
            store.version++;
        }
        store.writeLock.unlock();
    }

    private void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /** Deletes every object of the class; lists lose them and links to them become null. */
    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            List<RealmModel> deleted = store.tables.remove(clazz);
            if (deleted == null) {
                return;
            }
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(deleted);
            for (List<RealmModel> table : store.tables.values()) {
                for (RealmModel object : table) {
                    for (Field field : fields(object.getClass())) {
                        Object value = get(object, field);
                        if (value instanceof List) {
                            ((List<?>) value).removeIf(gone::contains);
                        } else if (gone.contains(value)) {
                            set(object, field, null);
                        }
                    }
                }
            }
            store.version++;
        }
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, String json) {
        importArray(clazz, json, false);
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        importArray(clazz, json, true);
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        try {
            return createOrUpdateObjectFromJson(clazz, new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON object from string", e);
        }
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkInTransaction();
        try {
            synchronized (store) {
                return importObject(clazz, json, true);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON", e);
        }
    }

    private <E extends RealmModel> void importArray(Class<E> clazz, String json, boolean update) {
        checkInTransaction();
        try {
            JSONArray array = new JSONArray(json);
            synchronized (store) {
                for (int i = 0; i < array.length(); i++) {
                    importObject(clazz, array.getJSONObject(i), update);
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    /**
     * Stores a new object filled from the JSON keys that name its fields, or with update fills the
     * stored object that has the same primary key. Nested objects are stored in their own tables.
     */
    private <E extends RealmModel> E importObject(Class<E> clazz, JSONObject json, boolean update)
            throws JSONException {
        E object = newInstance(clazz);
        Field key = primaryKey(clazz);
        // A class with no primary key is simply added, even on update; Realm's createOrUpdate
        // methods throw for such a class.
        int index = key == null ? -1
                : indexOfKey(table(clazz), key, json.has(key.getName()) ? jsonValue(key, json, update) : get(object, key));
        if (index >= 0 && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + json.opt(key.getName()));
        }
        if (index >= 0) {
            object = clazz.cast(table(clazz).get(index));
        } else {
            table(clazz).add(object);
        }
        for (Field field : fields(clazz)) {
            if (json.has(field.getName())) {
                set(object, field, jsonValue(field, json, update));
            }
        }
        store.version++;
        return object;
    }

    private Object jsonValue(Field field, JSONObject json, boolean update) throws JSONException {
        String name = field.getName();
        Class<?> type = field.getType();
        if (json.isNull(name)) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + name + "' to null.");
            }
            return type == RealmList.class ? new RealmList<>() : null;
        }
        if (type == String.class) {
            return json.getString(name);
        } else if (type == boolean.class || type == Boolean.class) {
            return json.getBoolean(name);
        } else if (type == int.class || type == Integer.class) {
            return json.getInt(name);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(name);
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(name);
        } else if (type == float.class || type == Float.class) {
            return (float) json.getDouble(name);
        } else if (type == RealmList.class) {
            Class<? extends RealmModel> element = ((Class<?>) ((ParameterizedType) field.getGenericType())
                    .getActualTypeArguments()[0]).asSubclass(RealmModel.class);
            JSONArray array = json.getJSONArray(name);
            RealmList<RealmModel> list = new RealmList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(importObject(element, array.getJSONObject(i), update));
            }
            return list;
        }
        // Date, byte[], short and byte fields reach this cast and fail, while Realm imports them
        // from JSON.
        return importObject(type.asSubclass(RealmModel.class), json.getJSONObject(name), update);
    }

    /**
     * The caller's object itself is stored and returned, and a null argument throws
     * NullPointerException; Realm returns a managed copy, leaves the argument unmanaged and
     * refuses null with IllegalArgumentException.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        synchronized (store) {
            return put(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        synchronized (store) {
            // Here a new argument becomes the stored object itself; Realm's insertOrUpdate copies
            // it and leaves it unmanaged.
            put(object, true);
        }
    }

    /**
     * Stores the object and the objects it links to. An object already stored stays as it is; one
     * with the primary key of a stored object is copied onto that object (update) or refused.
     */
    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E put(E object, boolean update) {
        List<RealmModel> table = table(object.getClass());
        for (RealmModel stored : table) {
            if (stored == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        int index = key == null ? -1 : indexOfKey(table, key, get(object, key));
        if (index >= 0 && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(object, key));
        }
        E stored = index >= 0 ? (E) table.get(index) : object;
        if (index < 0) {
            // Later field writes on this object go unchecked, whereas Realm refuses changes to
            // managed objects outside a write transaction.
            table.add(object);
        }
        for (Field field : fields(object.getClass())) {
            Object value = get(object, field);
            if (value instanceof RealmModel) {
                value = put((RealmModel) value, update);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmModel) {
                        list.set(i, put((RealmModel) list.get(i), update));
                    }
                }
            }
            set(stored, field, value);
        }
        store.version++;
        return stored;
    }

    /** A copy of the class's table as it is now. */
    List<RealmModel> rows(Class<?> clazz) {
        synchronized (store) {
            return new ArrayList<>(store.tables.getOrDefault(clazz, Collections.emptyList()));
        }
    }

    long version() {
        synchronized (store) {
            return store.version;
        }
    }

    private List<RealmModel> table(Class<?> clazz) {
        return store.tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static int indexOfKey(List<RealmModel> table, Field key, Object value) {
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(get(table.get(i), key), value)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getSimpleName(), e);
        }
    }

    /** The persisted fields of a model class: all instance fields that are not transient. */
    static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    // Fields annotated @Ignore are kept here, while Realm leaves them out.
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    /** The value of the named field of a model object. */
    static Object get(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return get(object, field);
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + object.getClass().getSimpleName() + "'.");
    }

    private static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Called only by the generated proxies; the stand-in keeps plain model objects, not native rows.

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw new UnsupportedOperationException();
    }

    RealmSchema getSchema() {
        throw new UnsupportedOperationException();
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw new UnsupportedOperationException();
    }
}
