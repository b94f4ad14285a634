/*
 * Describes the StarFolderVO entity to ObjectBox: its names, entity id, four property descriptors,
 * an id getter, a cursor factory and a to-many relation to AudioVO. The instance methods only
 * return these static values, so they must agree with the constants.
 */
package com.quaretec.vbsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "StarFolderVO". Can be used for QueryBuilder and for referencing DB names.
 */
public final class StarFolderVO_ implements EntityInfo<StarFolderVO> {

    public static final String __DB_NAME = "StarFolderVO";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "StarFolderVO";

    public static final Class<StarFolderVO> __ENTITY_CLASS = StarFolderVO.class;

    public static final CursorFactory<StarFolderVO> __CURSOR_FACTORY = new StarFolderVOCursor.StarFolderVOCursorFactory();

    @SuppressWarnings("unused")

    static final StarFolderVOIdGetter __ID_GETTER = new StarFolderVOIdGetter();

    /**
     * This must stay above the Property and RelationInfo fields, because static fields initialize
     * in textual order and those constructors receive __INSTANCE; moved lower, they would get
     * null.
     */
    @SuppressWarnings("unused")

    public final static StarFolderVO_ __INSTANCE = new StarFolderVO_();

    /**
     * The arguments are ordinal 0 and property id 1. The extra true flag and db name appear only
     * here, marking this property as the entity's id.
     */
    public static final Property<StarFolderVO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StarFolderVO> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<StarFolderVO> sortIndex = new Property<>(__INSTANCE, 2, 3, int.class, "sortIndex");

    public static final Property<StarFolderVO> isSystemFolder = new Property<>(__INSTANCE, 3, 4, boolean.class, "isSystemFolder");

    /**
     * The array order follows the ordinals 0 to 3 passed to each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<StarFolderVO>[] __ALL_PROPERTIES = new Property[] {
            id,
            name,
            sortIndex,
            isSystemFolder
    };

    public static final Property<StarFolderVO> __ID_PROPERTY= id;

    /**
     * The getter reads the entity's audios field directly, so that field must stay reachable from
     * this package.
     */
    public static final RelationInfo<StarFolderVO, AudioVO> audios = new RelationInfo<>(__INSTANCE, AudioVO_.__INSTANCE,
            new ToManyGetter<StarFolderVO>() {
                @Override
                public List<AudioVO> getToMany(StarFolderVO entity) {
                    return entity.audios;
                }
            }, 1);

    @Override
    public Class<StarFolderVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // This literal repeats __ENTITY_NAME; renaming one requires renaming the other.
        return "StarFolderVO";
    }

    @Override
    public String getDbName() {
        return "StarFolderVO";
    }

    @Override
    public Property<StarFolderVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StarFolderVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StarFolderVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StarFolderVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        // This literal repeats __ENTITY_ID and must change with it.
        return 3;
    }

    static final class StarFolderVOIdGetter implements IdGetter<StarFolderVO> {
        @Override
        public long getId(StarFolderVO object) {
            // Delegates to the entity's getter rather than reading the id field.
            return object.getId();
        }
    }
}
