/*
 * Writes AudioVO objects into ObjectBox with one native call per put. It takes property ids from
 * AudioVO_ and writes the assigned id back to the entity. The nested factory, exposed through
 * AudioVO_, lets the store build this cursor for a transaction.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that reads and writes {@link AudioVO} entities.
 */
public final class AudioVOCursor extends Cursor<AudioVO> {

    private final static AudioVO_.AudioVOIdGetter idGetter = AudioVO_.__ID_GETTER;

    private final static int __ID_audio_id = AudioVO_.audio_id.id;
    private final static int __ID_url = AudioVO_.url.id;
    private final static int __ID_name = AudioVO_.name.id;
    private final static int __ID_decode_version = AudioVO_.decode_version.id;
    private final static int __ID_album_id = AudioVO_.album_id.id;
    private final static int __ID_album_name = AudioVO_.album_name.id;
    private final static int __ID_sortIndex = AudioVO_.sortIndex.id;

    @Override
    public final long getId(AudioVO entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts the given AudioVO in this box and assigns its new ID to the objects field.
     */
    @Override
    public final long put(AudioVO entity) {
        String url = entity.getUrl();
        // A null string gets property id 0, so it is skipped instead of written; name and
        // album_name follow the same rule.
        int __id1 = url != null ? __ID_url : 0;
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String album_name = entity.getAlbum_name();
        int __id7 = album_name != null ? __ID_album_name : 0;

        // One call both opens and completes the object, so both flags are set. The call has slots
        // for four strings and several numbers. The fourth string slot and the unused numeric
        // slots are sent as id 0 with zero or null values. An entity id of 0 comes back as a newly
        // assigned id.
        long id = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, url, __id2, name, __id7, album_name, 0, null, __ID_audio_id, entity.getAudio_id(), __ID_album_id, entity.getAlbum_id(), __ID_decode_version, entity.getDecode_version(), __ID_sortIndex, entity.getSortIndex(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId( id);
        return id;
    }

    public AudioVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AudioVO_.__INSTANCE, boxStore);
    }

    static final class AudioVOCursorFactory implements CursorFactory<AudioVO> {

        @Override
        public Cursor<AudioVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AudioVOCursor(tx, cursor, boxStore);
        }
    }
}
