// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Configures and opens a {@link BoxStore}. */
public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";

    private final List<EntityInfo<?>> entities = new ArrayList<>();
    private File directory;
    private File baseDirectory;

    /** @param model the bytes of {@link ModelBuilder#build()}; kept for API compatibility only */
    public BoxStoreBuilder(byte[] model) {
        if (model == null) {
            throw new IllegalArgumentException("Model may not be null");
        }
    }

    /** Uses exactly this directory for the store files. */
    public BoxStoreBuilder directory(File directory) {
        this.directory = directory;
        return this;
    }

    /** Places the store in {@code <context.getFilesDir()>/objectbox/objectbox}. */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        File filesDir;
        try {
            filesDir = (File) context.getClass().getMethod("getFilesDir").invoke(context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Not an Android Context: " + context, e);
        }
        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        baseDirectory = new File(filesDir, DEFAULT_NAME);
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    /** Opens the store, reading back any data previously written to its directory. */
    public BoxStore build() {
        File dir = directory != null ? directory : new File(baseDirectory, DEFAULT_NAME);
        return new BoxStore(dir, entities);
    }
}
