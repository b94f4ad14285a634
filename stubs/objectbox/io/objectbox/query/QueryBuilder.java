// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/** Collects equality conditions (combined with AND) for a {@link Query}. */
public class QueryBuilder<T> {
    private final Box<T> box;
    private final List<Integer> propertyIds = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();
    private boolean closed;

    /**
     * storeHandle and entityName are ignored here; ObjectBox passes them on to create its native
     * query builder.
     */
    public QueryBuilder(Box<T> box, long storeHandle, String entityName) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        checkOpen();
        propertyIds.add(property.id);
        values.add(value ? 1L : 0L);
        return this;
    }

    /** Builds the query; this builder cannot be used afterwards. */
    public Query<T> build() {
        checkOpen();
        closed = true;
        int[] ids = new int[propertyIds.size()];
        long[] vals = new long[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = propertyIds.get(i);
            vals[i] = values.get(i);
        }
        return new Query<>(box, ids, vals);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This QueryBuilder has already been closed. Please use a new instance.");
        }
    }
}
