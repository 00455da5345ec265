/*
 * Room access to the ali_vod_download_resource table, filtered by download state codes taken from
 * EAliVodDownloadState. Package-private queries do the raw SQL work, and the public methods wrap
 * them with the state each caller needs. Methods with plain return types run the query when
 * called. The LiveData ones let Room rerun the query as the table changes.
 */
package com.quamemex.fq.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.quamemex.fq.database.table.NewAliVodDownloadResource;
import com.quamemex.fq.video.enums.EAliVodDownloadState;

import java.util.List;

@Dao
public abstract class AliVodDownloadResourceDao {
    /**
     * State codes are read from the enum once when the class loads and then used as SQL
     * parameters.
     */
    private static final int DOWNLOADING = EAliVodDownloadState.DOWNLOADING.getState();
    private static final int SUCCESS = EAliVodDownloadState.SUCCESS.getState();

    @Query("SELECT * FROM ali_vod_download_resource WHERE downStatus = :status")
    abstract List<NewAliVodDownloadResource> loadByStatus(int status);

    @Query("SELECT * FROM ali_vod_download_resource WHERE categoryId = :categoryId AND downStatus = :status")
    abstract LiveData<List<NewAliVodDownloadResource>> loadByCategoryAndStatus(String categoryId, int status);

    @Query("SELECT * FROM ali_vod_download_resource WHERE downStatus != :status")
    abstract LiveData<List<NewAliVodDownloadResource>> loadOtherThan(int status);

    /**
     * Moves every row in state from to state to in one statement; rows in other states are
     * untouched.
     */
    @Query("UPDATE ali_vod_download_resource SET downStatus = :to WHERE downStatus = :from")
    abstract void changeStatus(int from, int to);

    /**
     * Sets or clears the selected flag on every row, as there is no WHERE clause.
     */
    @Query("UPDATE ali_vod_download_resource SET selected = :selected")
    abstract void setSelected(boolean selected);

    /** The rows downloading now. */
    public List<NewAliVodDownloadResource> loadDowningResourcesNum() {
        return loadByStatus(DOWNLOADING);
    }

    /**
     * LIMIT 1 returns one row, or null when no row has this vodId.
     */
    @Query("SELECT * FROM ali_vod_download_resource WHERE vodId = :vodId LIMIT 1")
    public abstract NewAliVodDownloadResource loadResourcesByVodId(String vodId);

    @Query("SELECT * FROM ali_vod_download_resource WHERE categoryId = :categoryId")
    public abstract List<NewAliVodDownloadResource> loadResourcesByCategoryId(String categoryId);

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertDownloadResources(NewAliVodDownloadResource resource);

    /**
     * Matches by primary key; a resource with no row in the table changes nothing.
     */
    @Update
    public abstract void updateResource(NewAliVodDownloadResource resource);

    /** After a restart no download runs: downloading rows become stopped. */
    public void updateToStop() {
        // For example, a row left at DOWNLOADING when the app stopped now shows as STOP.
        changeStatus(DOWNLOADING, EAliVodDownloadState.STOP.getState());
    }

    /** After a restart no task is queued: waiting rows become stopped too. */
    public void updateToUnDownload() {
        changeStatus(EAliVodDownloadState.WAIT.getState(), EAliVodDownloadState.STOP.getState());
    }

    public void updateToUnSelect() {
        setSelected(false);
    }

    @Query("DELETE FROM ali_vod_download_resource WHERE vodId = :vodId")
    public abstract void deleteByVodId(String vodId);

    /** The finished videos of a course. */
    public LiveData<List<NewAliVodDownloadResource>> loadAllResourcesByCategoryId(String categoryId) {
        // Emits again whenever the table changes, so observers see newly finished videos.
        return loadByCategoryAndStatus(categoryId, SUCCESS);
    }

    /** The videos not finished yet. */
    public LiveData<List<NewAliVodDownloadResource>> loadDowningResources() {
        // Every state except SUCCESS, which includes waiting, downloading and stopped rows.
        return loadOtherThan(SUCCESS);
    }

    /**
     * The whole table, finished or not.
     */
    @Query("SELECT * FROM ali_vod_download_resource")
    public abstract LiveData<List<NewAliVodDownloadResource>> loadAllResources();
}
