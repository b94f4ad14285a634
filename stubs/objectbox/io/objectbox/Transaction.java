// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

/** Thin transaction object: the stand-in store serializes all work on the store instead. */
public class Transaction {
    private final BoxStore store;

    /**
     * The handle and commit count are ignored here; ObjectBox's Transaction keeps the native
     * transaction handle.
     */
    public Transaction(BoxStore store, long transaction, int initialCommitCount) {
        this.store = store;
    }

    public BoxStore getStore() {
        return store;
    }
}
