/*
 * Describes the AudioVO entity to ObjectBox: its name, entity id, class, id getter, cursor factory
 * and a Property for each of its eight persisted fields. The store uses these through the
 * EntityInfo getters, queries reference the Property constants, and AudioVOCursor reads each
 * Property's id when it writes values.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "AudioVO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class AudioVO_ implements EntityInfo<AudioVO> {

    public static final String __ENTITY_NAME = "AudioVO";

    public static final int __ENTITY_ID = 2;

    public static final Class<AudioVO> __ENTITY_CLASS = AudioVO.class;

    public static final String __DB_NAME = "AudioVO";

    public static final CursorFactory<AudioVO> __CURSOR_FACTORY = new AudioVOCursor.AudioVOCursorFactory();

    static final AudioVOIdGetter __ID_GETTER = new AudioVOIdGetter();

    /**
     * Must stay above the Property fields, because static initialization runs top to bottom and
     * each Property is constructed with __INSTANCE.
     */
    public final static AudioVO_ __INSTANCE = new AudioVO_();

    /**
     * The arguments are ordinal, property id, Java type and name, and true marks the id property.
     * Ordinals 0 to 7 match positions in __ALL_PROPERTIES, while property ids do not follow the
     * ordinals.
     */
    public final static io.objectbox.Property<AudioVO> id = new io.objectbox.Property<>(__INSTANCE, 0, 7, long.class, "id", true, "id");

    public final static io.objectbox.Property<AudioVO> audio_id = new io.objectbox.Property<>(__INSTANCE, 1, 2, long.class, "audio_id");

    public final static io.objectbox.Property<AudioVO> url = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "url");

    public final static io.objectbox.Property<AudioVO> name = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static io.objectbox.Property<AudioVO> decode_version = new io.objectbox.Property<>(__INSTANCE, 4, 5, int.class, "decode_version");

    public final static io.objectbox.Property<AudioVO> album_id = new io.objectbox.Property<>(__INSTANCE, 5, 6, long.class, "album_id");

    public final static io.objectbox.Property<AudioVO> album_name = new io.objectbox.Property<>(__INSTANCE, 6, 8, String.class, "album_name");

    public final static io.objectbox.Property<AudioVO> sortIndex = new io.objectbox.Property<>(__INSTANCE, 7, 9, int.class, "sortIndex");

    /**
     * Kept in ordinal order. A field added to AudioVO needs a Property above, an entry here and a
     * matching id in AudioVOCursor.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<AudioVO>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            audio_id,
            url,
            name,
            decode_version,
            album_id,
            album_name,
            sortIndex
    };

    public final static io.objectbox.Property<AudioVO> __ID_PROPERTY = id;

    @Override
    public Class<AudioVO> getEntityClass() {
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
    public CursorFactory<AudioVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<AudioVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AudioVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AudioVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class AudioVOIdGetter implements IdGetter<AudioVO> {

        @Override
        public long getId(AudioVO object) {
            // AudioVOCursor.getId delegates here, so the store and the cursor read the id the same
            // way.
            return object.getId();
        }
    }

}
