/*
 * Holds one album's data as an ObjectBox entity that can also be Java-serialized; it has only
 * fields with plain getters and setters. @Keep stops code shrinking from removing or renaming the
 * class, whose fields the entity mapping and serialization need.
 */
package com.quaretec.vbsq.vo;

import androidx.annotation.Keep;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

/**
 * 语音专辑
 */
@Keep
@Entity
public class AlbumVO implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized objects still be read after the class is rebuilt,
     * instead of using a computed one.
     */
    private static final long serialVersionUID = 2957950519631410640L;

    /**
     * `id` and album_id are separate values; no setter links one to the other.
     */
    private long id;

    private long album_id;
    private int vip;
    private String img_url;
    private String name;
    private int play_count;
    private int star_count;
    private String author;
    private String author_img_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getStar_count() {
        return star_count;
    }

    public void setStar_count(int star_count) {
        this.star_count = star_count;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor_img_url() {
        return author_img_url;
    }

    public void setAuthor_img_url(String author_img_url) {
        this.author_img_url = author_img_url;
    }
}
