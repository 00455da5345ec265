/*
 * Singleton that runs video downloads. It keeps one downloader per vod id in a concurrent map and
 * stores each task's state as a row through the DAO. It allows at most MAX_DOWN_SIZE downloads at
 * a time, counted from the rows returned by loadDowningResourcesNum. The usual path is
 * creatDownloadResource, then authenticationDownloadResource, which fetches STS credentials and
 * calls addDownloadTask. That step marks the row WAIT, reuses or creates the downloader, and
 * starts it if a slot is free. stopDownload writes STOP and calls downloadNext, which starts the
 * next waiting task. Most writes run later on executor threads, while several reads run at once on
 * the caller's thread. The LiveData loaders expose query results and delete SUCCESS rows whose
 * file is gone.
 */
package com.quamemex.fq.database.repository;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;

import com.aliyun.player.source.VidSts;
import com.quamemex.fq.app.App;
import com.quamemex.fq.app.AppExecutors;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.VideoDownBean;
import com.quamemex.fq.database.dao.AliVodDownloadResourceDao;
import com.quamemex.fq.database.db.AliDownLoadDb;
import com.quamemex.fq.database.table.NewAliVodDownloadResource;
import com.quamemex.fq.ui.download.DownloadManager;
import com.quamemex.fq.ui.download.NewAliVodDownloader;
import com.quamemex.fq.video.VideoUtils;
import com.quamemex.fq.video.enums.EAliVodDownloadState;
import com.quamemex.fq.video.enums.EAliVodMusicDefinition;
import com.quamemex.fq.video.enums.EAliVodVideoDefinition;
import com.quamemex.fq.video.model.AliVodDownloaderConfig;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阿里播放器下载
 */

public class AliDownLoadRepository {
    /**
     * Limit checked by downloadAble: with 2 rows counted it returns true, and with 3 or more it
     * returns false.
     */
    private static final int MAX_DOWN_SIZE=3;

    /**
     * volatile pairs with the double-checked locking in getInstance, so a thread that sees a
     * non-null instance sees it fully constructed.
     */
    private static volatile AliDownLoadRepository instance;

    private Context context;
    /**
     * Downloaders keyed by vod id. addDownloadTask adds entries. reMoveDownloadTask, deleteFile
     * and a stopDownload on a finished task remove them. cancelDownloadTask leaves them in place.
     */
    private Map<String, NewAliVodDownloader> currentMaps = new ConcurrentHashMap<>();
    private AliVodDownloadResourceDao resourceDao;
    private AppExecutors appExecutors;
    /**
     * Replaced by a new object on each call to loadAllResourcesByCategoryId, so the field refers
     * only to the most recently returned LiveData.
     */
    private MediatorLiveData<List<NewAliVodDownloadResource>> downloadResourcesInCategory;

    private MediatorLiveData<List<NewAliVodDownloadResource>> downloadingResources;
    /**
     * Holds the application context, not a caller's context, so the long-lived singleton does not
     * keep a screen's context.
     */
    private AliDownLoadRepository() {
        this.context = App.getInstance().getApplicationContext();
        this.appExecutors = App.getmAppExecutors();
        resourceDao = AliDownLoadDb.getInstance().resourceDao();
    }

    public static AliDownLoadRepository getInstance() {
        if (instance == null) {
            synchronized (AliDownLoadRepository.class) {
                if (instance == null) {
                    instance = new AliDownLoadRepository();
                }
            }
        }
        return instance;
    }



    /**
     * Static synchronized, so concurrent checks are serialized on the class lock. The DAO query
     * runs on the calling thread, and a null list counts as zero.
     */
    public synchronized static boolean downloadAble() {
        List<NewAliVodDownloadResource> list = AliDownLoadDb.getInstance().resourceDao().loadDowningResourcesNum();
        if (list != null) {
            if (list.size() >= MAX_DOWN_SIZE) {
                return false;
            }
        }
        return true;
    }

    /**
     * 鉴权成功后下载
     */
    public void authenticationDownloadResource(NewAliVodDownloadResource resource) {
        // Requests STS credentials for the resource's category and vod id. The failure callback is
        // empty, so when the request fails no task is added and no status changes.
        DownloadManager.getInstance().findOneVideo(resource.getCategoryId(),resource.getVodId(), new DownloadManager.RequestStsListener() {
            @Override
            public void getStsFailed(Exception e) {
            }

            @Override
            public void getStsComplete(VidSts vidSts) {
                // Passes the repository's application context to the task, not a caller's context.
                addDownloadTask(vidSts, context, resource);
            }
        });
    }


    /**
     * 创建下载
     */
    public NewAliVodDownloadResource creatDownloadResource(CourseInfoBean courseInfo,VideoDownBean video) {
        // The courseware id is used as both id and vod id, so the vod-id lookups elsewhere find
        // this row. The status is left unset here; insertAuthenticationDownloadResource or
        // addDownloadTask sets it.
        NewAliVodDownloadResource resource = null;
        resource = new NewAliVodDownloadResource();
        resource.setId(video.getCoursewareId());
        resource.setCategoryId(courseInfo.getCourseId());
        resource.setCategoryCover(courseInfo.getCoverUrl());
        resource.setCategoryTitle(courseInfo.getCourseName());
        resource.setVodId(video.getCoursewareId());
        resource.setGoodsId(video.getGoodsId());
        resource.setTitle(video.getTitle());
        resource.setType(video.getType());
        resource.setCover(video.getConverImg());
        return resource;
    }

    /**
     * 鉴权成功后 保存状态
     * 根据downStatus 判断 添加不同状态
     */
    public void insertAuthenticationDownloadResource(NewAliVodDownloadResource resource, final int downStatus) {
        // Runs synchronously on the caller's thread. If a row exists, only its status is changed
        // and written, and the other fields of the passed resource are not applied. Otherwise the
        // passed resource is inserted on diskIO with the given status.
        NewAliVodDownloadResource newAliVodDownloadResource = resourceDao.loadResourcesByVodId(resource.getVodId());
        if (newAliVodDownloadResource != null) {
            newAliVodDownloadResource.setDownStatus(downStatus);
            updateDownloadState(newAliVodDownloadResource);
        }else {
            resource.setDownStatus(downStatus);
            appExecutors.diskIO().execute(() -> {
                resourceDao.insertDownloadResources(resource);
            });
        }
    }

    /**
     * 添加下载任务
     */
    public void addDownloadTask(VidSts vidSts, Context context, NewAliVodDownloadResource resource) {
        // The audio and video definitions come from the download settings held by VideoUtils.
        AliVodDownloaderConfig config = new AliVodDownloaderConfig();
        config.setAliVodMusicDefinition(EAliVodMusicDefinition.getDefinition(VideoUtils.getInstance().getDownEAliVodMusicDefinition()));
        config.setAliVodVideoDefinition(EAliVodVideoDefinition.getDefinition(VideoUtils.getInstance().getDownEAliVodVideoDefinition()));
        // WAIT is saved before the limit check, so a task that cannot start now is the one
        // downloadNext picks up later.
        resource.setDownStatus(EAliVodDownloadState.WAIT.getState());
        updateDownloadState(resource);

        NewAliVodDownloader currentDownloader;
        // A second call for the same vod id reuses the existing downloader, so the new vidSts and
        // config are used only when none exists yet.
        currentDownloader = currentMaps.get(resource.getVodId());
        if (currentDownloader == null) {
            currentDownloader = new NewAliVodDownloader(context, config, vidSts, resource);
            currentMaps.put(resource.getVodId(), currentDownloader);
        }
        // If the limit is reached, the downloader stays in the map with WAIT stored, to be started
        // later by downloadNext.
        if (downloadAble()) {
            starSingleDown(resource.getVodId());
        }
    }

    /**
     * 同步下载
     */
    public void starSingleDown(String vodId) {
        NewAliVodDownloader currentDownloader = currentMaps.get(vodId);
        // The limit is checked again here, so a direct call while 3 downloads are counted does
        // nothing.
        if (null != currentDownloader && downloadAble()) {
            currentDownloader.download();
        }
    }

    /**
     * 取消（等待中）
     */
    public void cancelDownloadTask(String vodId) {
            // The downloader stays in currentMaps; only the stored status changes, to STOP.
            appExecutors.networkIO().execute(()-> {
                // Runs on networkIO. A missing row ends the task with no change.
                NewAliVodDownloadResource aliVodDownloadResource = resourceDao.loadResourcesByVodId(vodId);
                if (aliVodDownloadResource == null) {
                    return;
                }
                aliVodDownloadResource.setDownStatus(EAliVodDownloadState.STOP.getState());
                updateDownloadState(aliVodDownloadResource);
            });
    }

    /**
     * 移除任务
     */
    public void reMoveDownloadTask(String vodId) {

        // The downloader is released before it is removed. An unknown vod id makes both steps
        // no-ops.
        NewAliVodDownloader currentDownloader = currentMaps.get(vodId);
        if (null != currentDownloader) {
            currentDownloader.release();
        }
        currentMaps.remove(vodId);
    }

    /**
     * 更新下载状态
     */
    public void updateDownloadState(NewAliVodDownloadResource resource) {
        // Asynchronous: the method returns before the row is written, so an immediate read may
        // still see the old status.
        appExecutors.networkIO().execute(() -> resourceDao.updateResource(resource));
    }

    /**
     *更新状态后继续下载
     */
    public void updateDownloadStateAndDownNext(NewAliVodDownloadResource resource) {
        // The write and downloadNext run in the same task, so the new status, for example STOP, is
        // stored before downloadNext counts the downloading rows.
        appExecutors.networkIO().execute(()-> {
            resourceDao.updateResource(resource);
            downloadNext();
        });
    }

    /**
     * 根据id查询本地资源是否存在
     */
    public NewAliVodDownloadResource getNewAliVodDownloadResourceById(String id) {
        // Synchronous query on the caller's thread; returns null when no row has this vod id.
        return resourceDao.loadResourcesByVodId(id);
    }

    /**
     * 停止下载
     */
    public void stopDownload(String vodId) {
        // Without a downloader in the map this does nothing, even when a row exists.
        NewAliVodDownloader currentDownloader = currentMaps.get(vodId);
        NewAliVodDownloadResource aliVodDownloadResource = null;
        if (null != currentDownloader) {
            aliVodDownloadResource = resourceDao.loadResourcesByVodId(vodId);
            // A deleted row has nothing to record: the download is just dropped.
            if (aliVodDownloadResource == null) {
                reMoveDownloadTask(vodId);
                return;
            }
            // Any status but SUCCESS stops the download, sets STOP and starts the next task.
            // SUCCESS only drops the downloader.
            if (aliVodDownloadResource.getDownStatus()!=EAliVodDownloadState.SUCCESS.getState()) {
                currentDownloader.stopDownload();
                aliVodDownloadResource.setDownStatus(EAliVodDownloadState.STOP.getState());
                updateDownloadStateAndDownNext(aliVodDownloadResource);
            }else {
                // For a finished task the stored status stays SUCCESS, and the downloader is
                // released and removed so the map no longer holds it.
                aliVodDownloadResource.setDownStatus(EAliVodDownloadState.SUCCESS.getState());
                updateDownloadState(aliVodDownloadResource);
                currentDownloader.release();
                currentMaps.remove(vodId);
            }

        }
    }

    /**
     * 初始化数据，考虑到数据数据可能停止下载。
     */
    public void reStoreDownloadState() {
        // The three bulk updates run in one networkIO task, so they apply in this order and after
        // any status writes queued earlier on networkIO.
        appExecutors.networkIO().execute(()->{
            resourceDao.updateToStop();
            //移除任务后，还原下载状态
            resourceDao.updateToUnDownload();
            resourceDao.updateToUnSelect();

        });
    }

    /**
     * 删除下载数据
     */
    private void deleteDownloadReord(String vodId) {
        // Deletes the row on diskIO; the file itself is handled by deleteFile.
        appExecutors.diskIO().execute(() -> {
            resourceDao.deleteByVodId(vodId);
        });
    }

    /**
     * 删除数据
     */
    public void deleteFile(NewAliVodDownloadResource resource) {
        if (resource == null) {
            return;
        }
        //如果非下载完成
        if (resource.getDownStatus()!=EAliVodDownloadState.SUCCESS.getState()) {
            NewAliVodDownloader currentDownloader = currentMaps.get(resource.getVodId());
            if (null != currentDownloader) {
                currentDownloader.deleteFile();
                reMoveDownloadTask(resource.getVodId());
            }
        }
        // The result of file.delete is not checked, and the row deletion is queued even when the
        // path is null or the file is missing.
        try{
            if (resource.getFilePath() != null) {
                File file = new File(resource.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
            }
            deleteDownloadReord(resource.getVodId());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载下一个
     */
    public void downloadNext() {
            // Iterating a ConcurrentHashMap tolerates concurrent changes, but the order is not the
            // insertion order. At most one downloader is started: the first whose stored status is
            // WAIT while under the limit.
            for (String key:currentMaps.keySet()){
                // Skips a key whose entry was removed between iterating keySet and calling get.
                NewAliVodDownloader currentDownloader=currentMaps.get(key);
                if(currentDownloader==null){continue;}
                // The status is read from the stored row, not from the downloader's in-memory
                // resource, because the other methods record status changes in the rows.
                NewAliVodDownloadResource currentDownloadResource= resourceDao
                        .loadResourcesByVodId(currentDownloader.getCurrentDownloadResource().getVodId());
                if (currentDownloadResource == null) {
                    continue;
                }
                if(downloadAble() && currentDownloadResource.downStatus==EAliVodDownloadState.WAIT.getState()) {
                    currentDownloader.download();
                    break;
                }

            }
    }


    /**
     *
     * 获取当前课时下的视频
     * @param vId 课时ID
     */
    public List<NewAliVodDownloadResource> getDownloadItemsByCategoryId(String vId) {
        // Synchronous DAO query on the caller's thread.
        return resourceDao.loadResourcesByCategoryId(vId);
    }



    /**
     * 查询所有已下载完成的视频
     */
    public MediatorLiveData<List<NewAliVodDownloadResource>> loadAllResourcesByCategoryId(String categoryId) {
        // Each emission from the DAO source is forwarded to observers first and then checked by
        // cleanDatas.
        downloadResourcesInCategory = new MediatorLiveData<>();
           downloadResourcesInCategory.addSource(resourceDao.loadAllResourcesByCategoryId(categoryId), resources -> {
                        downloadResourcesInCategory.setValue(resources);
                        cleanDatas(resources);
                    }
            );

        return downloadResourcesInCategory;
    }


    private MediatorLiveData<List<NewAliVodDownloadResource>> alldownloadResources;
    /**
     * 清除数据库中文件不存在的数据
     */
    private void cleanDatas(List<NewAliVodDownloadResource> resources) {
        // A null list is ignored. A row is queued for deletion only when getState equals SUCCESS
        // and isFileExist is false; other rows are kept.
        if(resources!=null){
            for (NewAliVodDownloadResource resourceTemp : resources) {
                if (EAliVodDownloadState.SUCCESS.getState() == resourceTemp.getState() && !resourceTemp.isFileExist()) {
                    deleteDownloadReord(resourceTemp.getVodId());
                }
            }
        }
    }

    /**
     * 查询正在下载的数据
     */
    public MediatorLiveData<List<NewAliVodDownloadResource>> loadDownloadingResources() {

        // Unlike the other two loaders, this one forwards the rows without calling cleanDatas.
        downloadingResources = new MediatorLiveData<>();
        downloadingResources.addSource(resourceDao.loadDowningResources(),
                resources -> {
                    downloadingResources.setValue(resources);
                }
        );
        return downloadingResources;
    }

    /**
     * 查询全部的下载记录
     */
    public MediatorLiveData<List<NewAliVodDownloadResource>> loadAlldownloadResources() {
        // The field is overwritten on each call, and each emission is forwarded and then passed to
        // cleanDatas, as in loadAllResourcesByCategoryId.
        alldownloadResources = new MediatorLiveData<>();
        alldownloadResources.addSource(resourceDao.loadAllResources(), resources -> {
            alldownloadResources.setValue(resources);
            cleanDatas(resources);
        });

        return alldownloadResources;
    }

}
