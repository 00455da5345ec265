/*
 * Holds the Room database of offline-download rows, built once on the first getInstance() call
 * from the application context and reused after that; resourceDao() gives access to the rows.
 */
package com.quamemex.fq.database.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quamemex.fq.app.App;
import com.quamemex.fq.database.dao.AliVodDownloadResourceDao;
import com.quamemex.fq.database.table.NewAliVodDownloadResource;

/**
 * The offline-download database; the repository also queries it on the caller's thread.
 */
@Database(entities = {NewAliVodDownloadResource.class}, version = 1, exportSchema = false)
public abstract class AliDownLoadDb extends RoomDatabase {
    private static AliDownLoadDb instance;

    // Synchronized so two threads calling this for the first time cannot each build a database;
    // allowMainThreadQueries stops Room from throwing when the DAO runs on the UI thread.
    public static synchronized AliDownLoadDb getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.getInstance(), AliDownLoadDb.class, "ali_download.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    public abstract AliVodDownloadResourceDao resourceDao();
}
