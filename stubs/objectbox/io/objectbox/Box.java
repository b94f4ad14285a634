// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.relation.RelationInfo;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Stores and reads the objects of one entity class; every read returns fresh objects. */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Inserts (id 0, a new id is assigned and set) or replaces the object; returns its id. */
    public long put(T entity) {
        return store.put(entityInfo, Collections.singletonList(entity));
    }

    public void put(Collection<T> entities) {
        store.put(entityInfo, entities);
    }

    /** The object with this id, or null. */
    public T get(long id) {
        return store.get(entityInfo, id);
    }

    /** All objects ordered by id. */
    public List<T> getAll() {
        return store.find(entityInfo, new int[0], new long[0]);
    }

    public long count() {
        return store.count(entityInfo);
    }

    /** Removes the object with this id and its relation links; true if it existed. */
    public boolean remove(long id) {
        return store.remove(entityInfo, id);
    }

    public boolean remove(T entity) {
        return remove(entityInfo.getIdGetter().getId(entity));
    }

    public void remove(Collection<T> entities) {
        long[] ids = new long[entities.size()];
        int i = 0;
        for (T entity : entities) {
            ids[i++] = entityInfo.getIdGetter().getId(entity);
        }
        store.remove(entityInfo, ids);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this, 0, entityInfo.getDbName());
    }

    /** Fresh target objects of a standalone relation from the source object {@code id}, by id. */
    public List<T> getRelationEntities(RelationInfo<?, T> relationInfo, long id) {
        return store.linked(entityInfo, relationInfo.relationId, id);
    }

    /**
     * Stand-in internal, used by {@link io.objectbox.query.Query}: objects whose property
     * {@code propertyIds[i]} holds {@code values[i]} (booleans as 1/0), ordered by id.
     */
    public List<T> internalFindEqual(int[] propertyIds, long[] values) {
        return store.find(entityInfo, propertyIds, values);
    }
}
