/*
 * Room stores each instance as one row keyed by id, and the course (category) fields are copied
 * into every video row of that course. Every field here is a persisted column, selected included,
 * so a selection change lasts only if the row is written back.
 */
package com.quamemex.fq.database.table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.File;

/**
 * One offline video (a courseware of a course, the category). downStatus takes the
 * EAliVodDownloadState values: 1 downloading, 2 stopped or cancelled, 3 finished, 9 waiting.
 */
@Entity(tableName = "ali_vod_download_resource")
public class NewAliVodDownloadResource {
    /**
     * The primary key starts non-null, so Room's NonNull column holds even before setId is called.
     */
    @PrimaryKey
    @NonNull
    private String id = "";
    private String categoryId;
    private String categoryCover;
    private String categoryTitle;
    private String vodId;
    private String goodsId;
    private String title;
    private int type;
    private String cover;
    private String filePath;
    private boolean selected;
    /**
     * This field is public and also has a getter; getDownStatus and getState both read it, so a
     * change made either way shows in both.
     */
    public int downStatus;

    @NonNull
    public String getId() { return id; }

    public void setId(@NonNull String id) { this.id = id; }

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getCategoryCover() { return categoryCover; }

    public void setCategoryCover(String categoryCover) { this.categoryCover = categoryCover; }

    public String getCategoryTitle() { return categoryTitle; }

    public void setCategoryTitle(String categoryTitle) { this.categoryTitle = categoryTitle; }

    public String getVodId() { return vodId; }

    public void setVodId(String vodId) { this.vodId = vodId; }

    public String getGoodsId() { return goodsId; }

    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public int getDownStatus() { return downStatus; }

    public void setDownStatus(int downStatus) { this.downStatus = downStatus; }

    /** The download state, compared with EAliVodDownloadState; it is the stored downStatus. */
    public int getState() { return downStatus; }

    /**
     * True only when a path is stored and it names an existing regular file; a directory or a
     * deleted file gives false, so a row can be checked against what is actually on disk.
     */
    public boolean isFileExist() { return filePath != null && new File(filePath).isFile(); }
}
