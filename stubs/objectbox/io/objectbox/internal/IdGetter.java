// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox.internal;

/** Reads an object's id; 0 means the object was never put. */
public interface IdGetter<T> {
    long getId(T object);
}
