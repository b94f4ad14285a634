/*
 * An ObjectBox entity for a named favourites folder with a sort position, a system-folder flag and
 * a to-many link to AudioVO items. StarFolderVOCursor writes the plain fields first and then
 * applies changes made through audios.
 */
package com.quaretec.vbsq.vo;

import androidx.annotation.Keep;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToMany;

import java.io.Serializable;

/**
 * 感兴趣的收藏的文件夹
 */
@Keep
@Entity
public class StarFolderVO implements Serializable {

    private static final long serialVersionUID = 5396069105087316717L;

    /**
     * Stays 0 until the first put, when StarFolderVOCursor writes the assigned id back through
     * setId.
     */
    private long id;

    private String name;
    private int sortIndex;
    private boolean isSystemFolder;//true为系统自带的文件夹
    public static final long MY_VOICE_ALBUM_ID = 1L;

    public boolean isSystemFolder() {
        return isSystemFolder;
    }

    public void setSystemFolder(boolean systemFolder) {
        isSystemFolder = systemFolder;
    }

    /**
     * Created with this folder as its owner, so the relation can resolve its audio list through
     * __boxStore once a put has attached the store.
     */
    public ToMany<AudioVO> audios = new ToMany<>(this, StarFolderVO_.audios);

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public ToMany<AudioVO> getAudios() {
        return audios;
    }

    /**
     * After the list object is replaced, later puts apply changes from the new object instead of
     * the one created with this folder.
     */
    public void setAudios(ToMany<AudioVO> audios) {
        this.audios = audios;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Used to resolve relations
     */
    transient BoxStore __boxStore;
}
