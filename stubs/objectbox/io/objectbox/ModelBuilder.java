// Stand-in for ObjectBox's io.objectbox API (native engine not published for aarch64), written for this project.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Records the declared model as UTF-8 text, one declaration per line. The stand-in store does not
 * read it: the generated EntityInfo classes carry everything it uses.
 */
public class ModelBuilder {
    private final StringBuilder text = new StringBuilder("objectbox-standin-model 1\n");

    private void line(Object... parts) {
        for (int i = 0; i < parts.length; i++) {
            text.append(i == 0 ? "" : " ").append(parts[i]);
        }
        text.append('\n');
    }

    public EntityBuilder entity(String name) {
        line("entity", name);
        return new EntityBuilder();
    }

    public ModelBuilder lastEntityId(int id, long uid) { line("lastEntityId", id, uid); return this; }
    public ModelBuilder lastIndexId(int id, long uid) { line("lastIndexId", id, uid); return this; }
    public ModelBuilder lastRelationId(int id, long uid) { line("lastRelationId", id, uid); return this; }

    /**
     * Gives UTF-8 text lines, unlike ObjectBox, whose build() gives a FlatBuffers binary model for
     * its native store.
     */
    public byte[] build() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Declares one entity; finish it with {@link #entityDone()}. */
    public class EntityBuilder {
        private EntityBuilder() {
        }

        public EntityBuilder id(int id, long uid) { line(" id", id, uid); return this; }
        public EntityBuilder lastPropertyId(int id, long uid) { line(" lastPropertyId", id, uid); return this; }
        public EntityBuilder flags(int flags) { line(" flags", flags); return this; }

        public PropertyBuilder property(String name, int type) {
            line(" property", name, type);
            return new PropertyBuilder();
        }

        public EntityBuilder relation(String name, int relationId, long relationUid, int targetEntityId, long targetEntityUid) {
            line(" relation", name, relationId, relationUid, targetEntityId, targetEntityUid);
            return this;
        }

        public ModelBuilder entityDone() {
            line("entityDone");
            return ModelBuilder.this;
        }
    }

    /** Declares one property of the current entity. */
    public class PropertyBuilder {
        private PropertyBuilder() {
        }

        public PropertyBuilder id(int id, long uid) { line("  id", id, uid); return this; }
        public PropertyBuilder flags(int flags) { line("  flags", flags); return this; }
    }
}
