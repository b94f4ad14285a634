/*
 * Writes AlbumVO objects into ObjectBox. put splits an album into its string and numeric
 * properties and pushes them to the native cursor in two calls, then stores the returned id on the
 * entity. Property ids are read once from AlbumVO_, which also exposes the nested factory the
 * store uses to create this cursor for a transaction.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor that reads and writes {@link AlbumVO} entities.
 */
public final class AlbumVOCursor extends Cursor<AlbumVO> {

    /**
     * Shared with AlbumVO_, so getId reads the id the same way the store does.
     */
    private final static AlbumVO_.AlbumVOIdGetter idGetter = AlbumVO_.__ID_GETTER;

    private final static int __ID_album_id = AlbumVO_.album_id.id;
    private final static int __ID_vip = AlbumVO_.vip.id;
    private final static int __ID_img_url = AlbumVO_.img_url.id;
    private final static int __ID_name = AlbumVO_.name.id;
    private final static int __ID_play_count = AlbumVO_.play_count.id;
    private final static int __ID_star_count = AlbumVO_.star_count.id;
    private final static int __ID_author = AlbumVO_.author.id;
    private final static int __ID_author_img_url = AlbumVO_.author_img_url.id;

    @Override
    public final long getId(AlbumVO entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts the given AlbumVO in this box and assigns its new ID to the objects field.
     */
    @Override
    public final long put(AlbumVO entity) {
        String img_url = entity.getImg_url();
        // A null string is sent with property id 0, so the native side skips it instead of writing
        // a value; the same holds for name, author and author_img_url.
        int __id2 = img_url != null ? __ID_img_url : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String author = entity.getAuthor();
        int __id7 = author != null ? __ID_author : 0;
        String author_img_url = entity.getAuthor_img_url();
        int __id8 = author_img_url != null ? __ID_author_img_url : 0;

        // PUT_FLAG_FIRST opens the object with the four strings. The next call adds album_id, vip,
        // play_count and star_count with PUT_FLAG_COMPLETE and returns the id. An entity id of 0
        // gets a newly assigned id, which setId writes back so a later put of the same object
        // updates it instead of inserting a copy.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id2, img_url, __id3, name, __id7, author, __id8, author_img_url);
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_album_id, entity.getAlbum_id(), __ID_vip, entity.getVip(), __ID_play_count, entity.getPlay_count(), __ID_star_count, entity.getStar_count());
        entity.setId( id);
        return id;
    }

    public AlbumVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AlbumVO_.__INSTANCE, boxStore);
    }

    static final class AlbumVOCursorFactory implements CursorFactory<AlbumVO> {

        @Override
        public Cursor<AlbumVO> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AlbumVOCursor(tx, cursor, boxStore);
        }
    }
}
