/*
 * Writes StarFolderVO objects into ObjectBox. put stores name, sortIndex and isSystemFolder in one
 * native call, writes back the id, attaches the store to the entity, then saves pending changes to
 * its audios relation. Property ids come from StarFolderVO_, which also supplies the factory the
 * store uses to build this cursor.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that reads and writes {@link StarFolderVO} entities.
 */
public final class StarFolderVOCursor extends Cursor<StarFolderVO> {

    private final static StarFolderVO_.StarFolderVOIdGetter idGetter = StarFolderVO_.__ID_GETTER;

    private final static int __ID_name = StarFolderVO_.name.id;
    private final static int __ID_sortIndex = StarFolderVO_.sortIndex.id;
    private final static int __ID_isSystemFolder = StarFolderVO_.isSystemFolder.id;

    @Override
    public final long getId(StarFolderVO entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts the given StarFolderVO in this box and assigns its new ID to the objects field.
     */
    @Override
    public final long put(StarFolderVO entity) {
        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        // The boolean is sent as a long, 1 for true and 0 for false. Unused string and numeric
        // slots go out with id 0, and a null name is skipped the same way.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, name, 0, null, 0, null, 0, null, __ID_sortIndex, entity.getSortIndex(), __ID_isSystemFolder, entity.isSystemFolder() ? 1L : 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId( id);
        // Attaching the store lets the audios ToMany load its targets later without the caller
        // passing the store.
        attachBoxStore(entity);
        // Runs after setId because the relation entries reference the folder by its assigned id.
        checkApplyToManyToDb(entity.audios, AudioVO.class);
        return id;
    }

    private void attachBoxStore(StarFolderVO entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public StarFolderVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StarFolderVO_.__INSTANCE, boxStore);
    }

    static final class StarFolderVOCursorFactory implements CursorFactory<StarFolderVO> {

        @Override
        public Cursor<StarFolderVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StarFolderVOCursor(tx, cursor, boxStore);
        }
    }
}
