/*
 * Pairs one AliMediaDownloader with one database row and its STS credentials, and acts as that
 * downloader's listener. download writes the DOWNLOADING state before starting. The completion and
 * error callbacks each write a final state and hand off to AliDownLoadRepository. stop, deleteFile
 * and release pass straight to the downloader.
 */
package com.quamemex.fq.ui.download;

import android.content.Context;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.source.VidSts;
import com.quamemex.fq.database.db.AliDownLoadDb;
import com.quamemex.fq.database.repository.AliDownLoadRepository;
import com.quamemex.fq.database.table.NewAliVodDownloadResource;
import com.quamemex.fq.video.enums.EAliVodDownloadState;
import com.quamemex.fq.video.model.AliVodDownloaderConfig;

import java.io.File;

/**
 * Downloads one resource into the app's download folder. Starting marks the row downloading at
 * once (the 3-at-once count reads it); the end or an error stores the state and lets the queue
 * start the next task.
 */
public class NewAliVodDownloader implements AliMediaDownloader.Listener {
    private final VidSts vidSts;
    private final NewAliVodDownloadResource resource;
    private final AliMediaDownloader downloader;

    public NewAliVodDownloader(Context context, AliVodDownloaderConfig config, VidSts vidSts, NewAliVodDownloadResource resource) {
        this.vidSts = vidSts;
        this.resource = resource;
        // Files go to a "download" folder under the app's private files directory, and the row's
        // vod id is given to the downloader as well.
        downloader = new AliMediaDownloader(new File(context.getFilesDir(), "download"), resource.getVodId(), this);
    }

    public void download() {
        resource.setDownStatus(EAliVodDownloadState.DOWNLOADING.getState());
        // The row is saved before start, so a callback that fires right away writes its final
        // state after DOWNLOADING and not under it.
        AliDownLoadDb.getInstance().resourceDao().updateResource(resource);
        downloader.start(vidSts);
    }

    public void stopDownload() {
        downloader.stop();
    }

    public void deleteFile() {
        downloader.deleteFile();
    }

    public void release() {
        downloader.release();
    }

    public NewAliVodDownloadResource getCurrentDownloadResource() {
        return resource;
    }

    @Override
    public void onCompletion(String filePath) {
        // The path reported on completion is stored in the row together with SUCCESS, in the same
        // repository update.
        resource.setFilePath(filePath);
        resource.setDownStatus(EAliVodDownloadState.SUCCESS.getState());
        AliDownLoadRepository.getInstance().updateDownloadStateAndDownNext(resource);
    }

    @Override
    public void onError(String message) {
        // An error is recorded with the STOP state, and the queue moves on through the same
        // repository call that completion uses.
        resource.setDownStatus(EAliVodDownloadState.STOP.getState());
        AliDownLoadRepository.getInstance().updateDownloadStateAndDownNext(resource);
    }
}
