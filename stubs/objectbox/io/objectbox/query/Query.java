// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;

/** A built query; it can be run any number of times. */
public class Query<T> {
    private final Box<T> box;
    private final int[] propertyIds;
    private final long[] values;

    Query(Box<T> box, int[] propertyIds, long[] values) {
        this.box = box;
        this.propertyIds = propertyIds;
        this.values = values;
    }

    /** Fresh objects matching all conditions, ordered by id. */
    public List<T> find() {
        return box.internalFindEqual(propertyIds, values);
    }
}
