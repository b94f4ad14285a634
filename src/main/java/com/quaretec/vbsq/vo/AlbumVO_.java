/*
 * Describes the AlbumVO entity to ObjectBox: its name, entity id, class, id getter, cursor factory
 * and one Property per persisted field. The store reads this metadata through the EntityInfo
 * getters, queries use the Property constants, and AlbumVOCursor reads each Property's id to tag
 * the values it writes in put. Every getter here just returns one of the static constants.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AlbumVO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AlbumVO_ implements EntityInfo<AlbumVO> {

    public static final String __ENTITY_NAME = "AlbumVO";

    public static final int __ENTITY_ID = 1;

    public static final Class<AlbumVO> __ENTITY_CLASS = AlbumVO.class;

    public static final String __DB_NAME = "AlbumVO";

    public static final CursorFactory<AlbumVO> __CURSOR_FACTORY = new AlbumVOCursor.AlbumVOCursorFactory();

    static final AlbumVOIdGetter __ID_GETTER = new AlbumVOIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in textual order, and each
     * Property is constructed with __INSTANCE, which would still be null if this line moved below
     * them.
     */
    public final static AlbumVO_ __INSTANCE = new AlbumVO_();

    /**
     * The arguments are ordinal, property id, Java type and name, and the trailing true marks the
     * id property. Ordinals run from 0 to 8 in the same order as __ALL_PROPERTIES, while the
     * property id is what AlbumVOCursor sends with each value.
     */
    public final static io.objectbox.Property<AlbumVO> id = new io.objectbox.Property<>(__INSTANCE, 0, 9, long.class, "id", true, "id");

    public final static io.objectbox.Property<AlbumVO> album_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "album_id");

    public final static io.objectbox.Property<AlbumVO> vip = new io.objectbox.Property<>(__INSTANCE, 2, 10, int.class, "vip");

    public final static io.objectbox.Property<AlbumVO> img_url = new io.objectbox.Property<>(__INSTANCE, 3, 3, String.class, "img_url");

    public final static io.objectbox.Property<AlbumVO> name = new io.objectbox.Property<>(__INSTANCE, 4, 4, String.class, "name");

    public final static io.objectbox.Property<AlbumVO> play_count = new io.objectbox.Property<>(__INSTANCE, 5, 5, int.class, "play_count");

    public final static io.objectbox.Property<AlbumVO> star_count = new io.objectbox.Property<>(__INSTANCE, 6, 6, int.class, "star_count");

    public final static io.objectbox.Property<AlbumVO> author = new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "author");

    public final static io.objectbox.Property<AlbumVO> author_img_url = new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "author_img_url");

    /**
     * Kept in ordinal order, so a property's ordinal is its index here. A field added to AlbumVO
     * needs a Property above, an entry here and a matching id in AlbumVOCursor.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<AlbumVO>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            album_id,
            vip,
            img_url,
            name,
            play_count,
            star_count,
            author,
            author_img_url
    };

    public final static io.objectbox.Property<AlbumVO> __ID_PROPERTY = id;

    @Override
    public Class<AlbumVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<AlbumVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AlbumVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AlbumVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AlbumVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class AlbumVOIdGetter implements IdGetter<AlbumVO> {

        @Override
        public long getId(AlbumVO object) {
            // AlbumVOCursor.getId delegates here, so the cursor and the store read the id the same
            // way.
            return object.getId();
        }
    }

}
