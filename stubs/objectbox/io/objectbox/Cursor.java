// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

import io.objectbox.relation.ToMany;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the generated cursors. The static collect methods record property values by property id
 * into the cursor found through its handle; the completing call stores the row in the store.
 */
public abstract class Cursor<T> implements Closeable {
    /** First collect call of a put: starts a new row. */
    protected static final int PUT_FLAG_FIRST = 1;
    /** Completing collect call of a put: carries the key and stores the row. */
    protected static final int PUT_FLAG_COMPLETE = 2;

    /**
     * Handles here come from this counter and are looked up in OPEN_CURSORS, where the library
     * uses native cursor pointers.
     */
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, Cursor<?>> OPEN_CURSORS = new ConcurrentHashMap<>();

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private Map<Integer, Object> pendingRow = new HashMap<>();

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
        OPEN_CURSORS.put(cursor, this);
    }

    static long newHandle() {
        return NEXT_HANDLE.getAndIncrement();
    }

    protected abstract long getId(T entity);

    /** Puts the object and returns its id (assigned when the object's id was 0). */
    public abstract long put(T entity);

    public Transaction getTx() {
        return tx;
    }

    @Override
    public void close() {
        OPEN_CURSORS.remove(cursor, this);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1, int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idLong3, long valueLong3, int idInt1, int valueInt1, int idInt2, int valueInt2,
            int idInt3, int valueInt3, int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags, int idStr1, String valueStr1,
            int idStr2, String valueStr2, int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2,
                idStr3, valueStr3, idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags, int idLong1, long valueLong1,
            int idLong2, long valueLong2, int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }

    /** Records (property id, value) pairs; id 0 or a null value skips the slot. */
    private static long collect(long handle, long key, int flags, Object... idValuePairs) {
        Cursor<?> c = OPEN_CURSORS.get(handle);
        if (c == null) {
            throw new IllegalStateException("Cursor is closed: " + handle);
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            c.pendingRow = new HashMap<>();
        }
        for (int i = 0; i < idValuePairs.length; i += 2) {
            int id = (Integer) idValuePairs[i];
            Object value = idValuePairs[i + 1];
            if (value instanceof Float || value instanceof Double) {
                value = ((Number) value).doubleValue();
            } else if (value instanceof Number) {
                value = ((Number) value).longValue(); // ints; booleans already arrive as 1/0 longs
            }
            if (id != 0 && value != null) {
                c.pendingRow.put(id, value);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> row = c.pendingRow;
        c.pendingRow = new HashMap<>();
        return c.boxStoreForEntities.commitRow(c.entityInfo, key, row);
    }

    protected <TARGET> Cursor<TARGET> getRelationTargetCursor(Class<TARGET> targetClass) {
        return boxStoreForEntities.newCursor(tx, boxStoreForEntities.entityInfo(targetClass));
    }

    /** Adds (or removes) links from the source object {@code key} to the target ids. */
    public void modifyRelations(int relationId, long key, long[] targetKeys, boolean remove) {
        boxStoreForEntities.modifyLinks(relationId, key, targetKeys, remove);
    }

    /** Called by a generated put once the source id is known: writes a changed ToMany's links. */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> orderedTargets, Class<TARGET> targetClass) {
        if (orderedTargets instanceof ToMany) {
            ToMany<TARGET> toMany = (ToMany<TARGET>) orderedTargets;
            if (toMany.internalCheckApplyToDbRequired()) {
                try (Cursor<TARGET> targetCursor = getRelationTargetCursor(targetClass)) {
                    toMany.internalApplyToDb(this, targetCursor);
                }
            }
        }
    }
}
