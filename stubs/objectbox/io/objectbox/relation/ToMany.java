// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox.relation;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.IdGetter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The targets of a standalone relation, as a list. Loaded on first use (ordered by target id) from
 * the store in the source object's {@code __boxStore} field; changes are written to the store when
 * the source object is put. Not thread-safe for concurrent modification, like a plain list.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> implements List<TARGET>, Serializable {
    private static final long serialVersionUID = 1L;

    private final Object entity;
    private final RelationInfo<?, TARGET> relationInfo;
    /** The targets; null until first used. */
    private volatile ArrayList<TARGET> entities;
    /** Target ids linked in the store when the list was loaded or last written. */
    private TreeSet<Long> storedIds;
    private boolean changed;

    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        if (sourceEntity == null || relationInfo == null) {
            throw new IllegalArgumentException("No source entity or relation info given (null)");
        }
        this.entity = sourceEntity;
        this.relationInfo = relationInfo;
    }

    /** Loads the targets on first use; a source with id 0 or without a store starts empty. */
    private ArrayList<TARGET> resolved() {
        if (entities == null) {
            ArrayList<TARGET> loaded = new ArrayList<>();
            TreeSet<Long> ids = new TreeSet<>();
            long sourceId = sourceId();
            // A source with an id but no __boxStore loads as empty here, while ObjectBox throws
            // DbDetachedException for such a detached source.
            BoxStore store = sourceId == 0 ? null : storeOf(entity);
            if (store != null) {
                loaded.addAll(store.boxFor(relationInfo.targetInfo.getEntityClass()).getRelationEntities(relationInfo, sourceId));
                loaded.forEach(target -> ids.add(targetId(target)));
            }
            synchronized (this) { // loaded outside the lock: a store call never waits on this list
                if (entities == null) {
                    storedIds = ids;
                    entities = loaded;
                }
            }
        }
        return entities;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private long sourceId() {
        return ((IdGetter) relationInfo.sourceInfo.getIdGetter()).getId(entity);
    }

    private long targetId(TARGET target) {
        return relationInfo.targetInfo.getIdGetter().getId(target);
    }

    private static BoxStore storeOf(Object entity) {
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("__boxStore");
                field.setAccessible(true);
                return (BoxStore) field.get(entity);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    @Override
    public TARGET get(int index) {
        return resolved().get(index);
    }

    @Override
    public int size() {
        return resolved().size();
    }

    @Override
    public TARGET set(int index, TARGET element) {
        ArrayList<TARGET> list = resolved();
        synchronized (this) {
            changed = true;
            return list.set(index, element);
        }
    }

    @Override
    public void add(int index, TARGET element) {
        ArrayList<TARGET> list = resolved();
        synchronized (this) {
            list.add(index, element);
            changed = true;
            modCount++;
        }
    }

    @Override
    public TARGET remove(int index) {
        ArrayList<TARGET> list = resolved();
        synchronized (this) {
            changed = true;
            modCount++;
            return list.remove(index);
        }
    }

    /** True if the list was loaded and changed since it was loaded or last written. */
    public synchronized boolean internalCheckApplyToDbRequired() {
        return entities != null && changed;
    }

    /**
     * Puts targets with id 0 through the target cursor, then links targets new to the list and
     * unlinks targets no longer in it (targets themselves are never removed here).
     */
    public synchronized void internalApplyToDb(Cursor<?> sourceCursor, Cursor<TARGET> targetCursor) {
        if (entities == null) {
            return;
        }
        TreeSet<Long> ids = new TreeSet<>();
        for (TARGET target : entities) {
            long id = targetId(target);
            ids.add(id != 0 ? id : targetCursor.put(target));
        }
        long sourceId = sourceId();
        sourceCursor.modifyRelations(relationInfo.relationId, sourceId, missingFrom(storedIds, ids), true);
        sourceCursor.modifyRelations(relationInfo.relationId, sourceId, missingFrom(ids, storedIds), false);
        storedIds = ids;
        changed = false;
    }

    private static long[] missingFrom(TreeSet<Long> from, TreeSet<Long> other) {
        return from.stream().filter(id -> !other.contains(id)).mapToLong(Long::longValue).toArray();
    }
}
