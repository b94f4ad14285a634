// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox.internal;

import java.io.Serializable;
import java.util.List;

/** Reads a to-many relation list from a source object. */
public interface ToManyGetter<SOURCE> extends Serializable {
    <TARGET> List<TARGET> getToMany(SOURCE object);
}
