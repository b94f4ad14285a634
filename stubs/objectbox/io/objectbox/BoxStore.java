// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

import io.objectbox.exception.DbException;
import io.objectbox.relation.RelationInfo;

import java.io.*;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.*;

/**
 * In-memory object store that writes all its data to {@code data.bin} in its directory after each
 * write. A row maps property id to value (String, Long, Double or byte[]). All operations
 * synchronize on the store.
 */
public class BoxStore implements Closeable {
    /**
     * All data is held in memory and written out as one serialized file, unlike ObjectBox, whose
     * native engine keeps its data in its own database files.
     */
    private static final String DATA_FILE = "data.bin";
    private static final int FORMAT_VERSION = 1;
    private static final Set<String> OPEN_DIRECTORIES = new HashSet<>();

    private final File directory;
    private final File dataFile;
    private final String path;
    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final List<RelationInfo<?, ?>> relations = new ArrayList<>();
    private boolean closed;

    /** Entity db name -> (id -> row). */
    private HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> rows;
    /** Entity db name -> last id handed out. */
    private HashMap<String, Long> sequences;
    /** Relation id -> (source id -> target ids). */
    private HashMap<Integer, TreeMap<Long, TreeSet<Long>>> links;

    BoxStore(File directory, List<EntityInfo<?>> entities) {
        this.directory = directory;
        this.dataFile = new File(directory, DATA_FILE);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new DbException("Could not create directory: " + directory.getAbsolutePath());
        }
        for (EntityInfo<?> info : entities) {
            entityInfos.put(info.getEntityClass(), info);
            // the generated Xxx_ classes hold their relations in static RelationInfo fields
            for (Field field : info.getClass().getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && RelationInfo.class.isAssignableFrom(field.getType())) {
                    try {
                        relations.add((RelationInfo<?, ?>) field.get(null));
                    } catch (IllegalAccessException e) {
                        throw new DbException("Cannot read relation " + field, e);
                    }
                }
            }
        }
        String canonical;
        try {
            canonical = directory.getCanonicalPath();
        } catch (IOException e) {
            canonical = directory.getAbsolutePath();
        }
        path = canonical;
        synchronized (OPEN_DIRECTORIES) {
            if (!OPEN_DIRECTORIES.add(path)) {
                throw new DbException("Another BoxStore is still open for this directory: " + path
                        + ". Hint: for most apps it's recommended to keep a BoxStore for the app's life time.");
            }
        }
        try {
            load();
        } catch (RuntimeException e) {
            close();
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) boxes.computeIfAbsent(entityClass, c -> new Box<>(this, entityInfo(entityClass)));
    }

    /** Closes the store; its data stays in the directory for the next store opened there. */
    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            synchronized (OPEN_DIRECTORIES) {
                OPEN_DIRECTORIES.remove(path);
            }
        }
    }

    // ---- internals used by Box and Cursor ----

    @SuppressWarnings("unchecked")
    <T> EntityInfo<T> entityInfo(Class<T> entityClass) {
        EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
        if (info == null) {
            throw new IllegalArgumentException(entityClass + " is not a known entity. Please add it and trigger generation again.");
        }
        return info;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Store is closed");
        }
    }

    <T> Cursor<T> newCursor(Transaction tx, EntityInfo<T> info) {
        return info.getCursorFactory().createCursor(tx, Cursor.newHandle(), this);
    }

    /** Puts the objects through their generated cursor, all or nothing; returns the last id. */
    synchronized <T> long put(EntityInfo<T> info, Collection<? extends T> objects) {
        checkOpen();
        try {
            long id = 0;
            try (Cursor<T> cursor = newCursor(new Transaction(this, 0, 0), info)) {
                for (T object : objects) {
                    id = cursor.put(object);
                }
            }
            // Each write serializes the whole store again, so its cost grows with the total amount
            // of data, unlike ObjectBox, which does not rewrite all stored data on every
            // transaction.
            save();
            return id;
        } catch (RuntimeException | Error e) {
            load(); // roll back to the last saved state
            throw e;
        }
    }

    /** Called by the completing collect call of a put: stores the row and returns its id. */
    synchronized long commitRow(EntityInfo<?> info, long key, Map<Integer, Object> values) {
        long last = sequences.getOrDefault(info.getDbName(), 0L);
        long id = key;
        if (key == 0) {
            sequences.put(info.getDbName(), id = last + 1);
        } else if (key < 0 || key > last) {
            throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + key
                    + " (vs. " + (last + 1) + "). Use ID 0 (zero) to insert new objects.");
        }
        table(info).put(id, new HashMap<>(values));
        return id;
    }

    synchronized <T> T get(EntityInfo<T> info, long id) {
        checkOpen();
        HashMap<Integer, Object> row = table(info).get(id);
        return row == null ? null : materialize(info, id, row);
    }

    synchronized long count(EntityInfo<?> info) {
        checkOpen();
        return table(info).size();
    }

    /** Objects whose property {@code propertyIds[i]} holds the long {@code values[i]}, by id. */
    synchronized <T> List<T> find(EntityInfo<T> info, int[] propertyIds, long[] values) {
        checkOpen();
        List<T> result = new ArrayList<>();
        rowLoop:
        for (Map.Entry<Long, HashMap<Integer, Object>> e : table(info).entrySet()) {
            for (int i = 0; i < propertyIds.length; i++) {
                // Only values stored as Long can equal the boxed long, so conditions on string or
                // floating-point properties match nothing here, unlike ObjectBox queries, which
                // can compare those types.
                if (!Long.valueOf(values[i]).equals(e.getValue().get(propertyIds[i]))) {
                    continue rowLoop;
                }
            }
            result.add(materialize(info, e.getKey(), e.getValue()));
        }
        return result;
    }

    /** Removes the rows and every relation link they take part in; true if any row existed. */
    synchronized boolean remove(EntityInfo<?> info, long... ids) {
        checkOpen();
        boolean removed = false;
        for (long id : ids) {
            removed |= table(info).remove(id) != null;
            for (RelationInfo<?, ?> relation : relations) {
                TreeMap<Long, TreeSet<Long>> bySource = links.getOrDefault(relation.relationId, new TreeMap<>());
                if (relation.sourceInfo.getEntityClass() == info.getEntityClass()) {
                    bySource.remove(id);
                }
                if (relation.targetInfo.getEntityClass() == info.getEntityClass()) {
                    bySource.values().removeIf(targets -> targets.remove(id) && targets.isEmpty());
                }
            }
        }
        save();
        return removed;
    }

    /** Adds or removes links of a relation (saved by the enclosing put). */
    synchronized void modifyLinks(int relationId, long sourceId, long[] targetIds, boolean remove) {
        TreeMap<Long, TreeSet<Long>> bySource = links.computeIfAbsent(relationId, k -> new TreeMap<>());
        TreeSet<Long> targets = bySource.computeIfAbsent(sourceId, k -> new TreeSet<>());
        for (long targetId : targetIds) {
            if (remove) {
                targets.remove(targetId);
            } else {
                targets.add(targetId);
            }
        }
        if (targets.isEmpty()) {
            bySource.remove(sourceId);
        }
    }

    /** Fresh target objects linked from the source id, ordered by target id. */
    synchronized <T> List<T> linked(EntityInfo<T> targetInfo, int relationId, long sourceId) {
        List<T> result = new ArrayList<>();
        for (long id : links.getOrDefault(relationId, new TreeMap<>()).getOrDefault(sourceId, new TreeSet<>())) {
            T target = get(targetInfo, id);
            if (target != null) {
                result.add(target);
            }
        }
        return result;
    }

    private TreeMap<Long, HashMap<Integer, Object>> table(EntityInfo<?> info) {
        return rows.computeIfAbsent(info.getDbName(), k -> new TreeMap<>());
    }

    /** Builds a new object: no-arg constructor, then each property's field and __boxStore by reflection. */
    private <T> T materialize(EntityInfo<T> info, long id, Map<Integer, Object> row) {
        try {
            // Each entity needs a no-argument constructor here, unlike ObjectBox, which can also
            // build objects through a constructor that takes all properties.
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Field field = findField(object.getClass(), property.name);
                if (field == null) {
                    throw new DbException("No field " + property.name + " in " + object.getClass());
                }
                field.set(object, convert(property.type, property.isId ? Long.valueOf(id) : row.get(property.id)));
            }
            Field storeField = findField(object.getClass(), "__boxStore");
            if (storeField != null) {
                storeField.set(object, this);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DbException("Could not create object of " + info.getEntityClass(), e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Converts a stored value (Long, Double, String, byte[] or null) to the field's type. */
    private static Object convert(Class<?> type, Object value) {
        if (value == null) {
            return type.isPrimitive() ? convert(type, 0L) : null;
        }
        if (!(value instanceof Number)) {
            return value;
        }
        Number n = (Number) value;
        if (type == long.class || type == Long.class) return n.longValue();
        if (type == int.class || type == Integer.class) return n.intValue();
        if (type == short.class || type == Short.class) return n.shortValue();
        if (type == byte.class || type == Byte.class) return n.byteValue();
        if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
        if (type == char.class || type == Character.class) return (char) n.intValue();
        if (type == float.class || type == Float.class) return n.floatValue();
        return n.doubleValue();
    }

    // ---- persistence ----

    /** Writes rows, sequences and links to a temp file, then renames it over data.bin. */
    private void save() {
        File tmp = new File(directory, DATA_FILE + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(FORMAT_VERSION);
            out.writeObject(rows);
            out.writeObject(sequences);
            out.writeObject(links);
        } catch (IOException e) {
            throw new DbException("Could not write " + tmp.getAbsolutePath(), e);
        }
        if (!tmp.renameTo(dataFile) && !(dataFile.delete() && tmp.renameTo(dataFile))) {
            throw new DbException("Could not replace " + dataFile.getAbsolutePath());
        }
    }

    @SuppressWarnings("unchecked")
    private void load() {
        rows = new HashMap<>();
        sequences = new HashMap<>();
        links = new HashMap<>();
        if (!dataFile.isFile()) {
            return;
        }
        try (ObjectInputStream in = new DataFileInput(new BufferedInputStream(new FileInputStream(dataFile)))) {
            if (in.readInt() != FORMAT_VERSION) {
                throw new DbException("Unknown format of " + dataFile.getAbsolutePath());
            }
            Object r = in.readObject();
            Object s = in.readObject();
            Object l = in.readObject();
            rows = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) r;
            sequences = (HashMap<String, Long>) s;
            links = (HashMap<Integer, TreeMap<Long, TreeSet<Long>>>) l;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new DbException("Could not read " + dataFile.getAbsolutePath(), e);
        }
    }

    /** Deserializes only the collection and value classes the data file is made of. */
    private static final class DataFileInput extends ObjectInputStream {
        private static final Set<String> ALLOWED = new HashSet<>(Arrays.asList(
                "java.util.HashMap", "java.util.TreeMap", "java.util.TreeSet", "java.lang.Number",
                "java.lang.Long", "java.lang.Integer", "java.lang.Double", "java.lang.String", "[B"));

        DataFileInput(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            if (!ALLOWED.contains(desc.getName())) {
                throw new InvalidClassException(desc.getName(), "not allowed in " + DATA_FILE);
            }
            return super.resolveClass(desc);
        }
    }
}
