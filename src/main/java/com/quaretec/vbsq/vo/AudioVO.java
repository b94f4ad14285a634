/*
 * Holds one voice clip as an ObjectBox entity that can also be Java-serialized, with plain getters
 * and setters. ChangeFragment fills in name, url, album_name and sortIndex for a saved recording,
 * and leaves audio_id, album_id and decode_version at zero.
 */
package com.quaretec.vbsq.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * 一条语音，属于某个专辑，可被收藏进收藏夹
 */
@Keep
@Entity
public class AudioVO implements Serializable {

    private static final long serialVersionUID = 8796781546021827324L;

    private long id;

    private long audio_id;
    /**
     * For clips saved by ChangeFragment, this is the absolute path of the local wav.
     */
    private String url;
    private String name;
    private int decode_version;
    private long album_id;
    private String album_name;
    /**
     * Position inside its folder; ChangeFragment sets it to the folder's clip count before the
     * clip is added.
     */
    private int sortIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(long audio_id) {
        this.audio_id = audio_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDecode_version() {
        return decode_version;
    }

    public void setDecode_version(int decode_version) {
        this.decode_version = decode_version;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }
}
