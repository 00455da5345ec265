/*
 * Runs the download queue repository against a Room database and a local study server under
 * Robolectric, checking status changes by reading rows straight from the DAO. Each test starts
 * from emptied tables and builds rows through the repository's own factory. It sets statuses
 * either by inserting rows directly or by calling repository methods, then polls until a row
 * reaches the expected status. The state helper maps a missing row to -1, so deletion is checked
 * the same way as any other status.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;

import androidx.lifecycle.LiveData;

import com.aliyun.player.source.VidSts;
import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.bean.VideoDownBean;
import com.quamemex.fq.database.dao.AliVodDownloadResourceDao;
import com.quamemex.fq.database.db.AliDownLoadDb;
import com.quamemex.fq.database.repository.AliDownLoadRepository;
import com.quamemex.fq.database.table.NewAliVodDownloadResource;
import com.quamemex.fq.ui.download.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class DownloadQueueTest {
    private AliDownLoadRepository repo;
    private AliVodDownloadResourceDao dao;

    @Before
    public void setUp() throws Exception {
        StudyServer.start();
        // Tables are cleared before the DAO and repository are taken, so rows left by an earlier
        // test cannot change the row counts and status checks below.
        AliDownLoadDb.getInstance().clearAllTables();
        dao = AliDownLoadDb.getInstance().resourceDao();
        repo = AliDownLoadRepository.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        Server.down();
    }

    /**
     * Every row built here belongs to course "c1", which is the id getDownloadItemsByCategoryId
     * later counts by.
     */
    private NewAliVodDownloadResource resource(String vid) {
        CourseInfoBean course = new CourseInfoBean();
        course.setCourseId("c1");
        course.setCourseName("Course");
        VideoDownBean video = new VideoDownBean();
        video.setCoursewareId(vid);
        video.setTitle("Video " + vid);
        return repo.creatDownloadResource(course, video);
    }

    /**
     * No test sets -1 as a status, so it stands for "no row with this id", which lets a wait such
     * as state("cw1") == -1 detect deletion.
     */
    private int state(String vid) {
        NewAliVodDownloadResource r = dao.loadResourcesByVodId(vid);
        return r == null ? -1 : r.getDownStatus();
    }

    /**
     * The failure callback stores nothing, so only getStsComplete fills the reference that the
     * wait polls.
     */
    private static VidSts sts(String vid) throws Exception {
        AtomicReference<VidSts> got = new AtomicReference<>();
        DownloadManager.getInstance().findOneVideo("c1", vid, new DownloadManager.RequestStsListener() {
            @Override
            public void getStsFailed(Exception e) {
            }

            @Override
            public void getStsComplete(VidSts vidSts) {
                got.set(vidSts);
            }
        });
        Wait.until(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void addedTaskDownloadsTheFileIsListedAndDeleted() throws Exception {
        NewAliVodDownloadResource res = resource("cw1");
        // The row is inserted with status 9 and then authenticated; the test expects it to reach 3
        // with the served body on disk.
        repo.insertAuthenticationDownloadResource(res, 9);
        repo.authenticationDownloadResource(res);
        Wait.until(() -> state("cw1") == 3);
        NewAliVodDownloadResource done = repo.getNewAliVodDownloadResourceById("cw1");
        assertEquals(3, done.getDownStatus());
        // The file is located through the finished row's path and must hold exactly the expected
        // body.
        assertEquals("stand-in video cw1\n", new String(java.nio.file.Files.readAllBytes(new File(done.getFilePath()).toPath())));
        assertEquals(1, repo.getDownloadItemsByCategoryId("c1").size());
        // Deleting must remove both the row and its file; the wait on -1 comes before the file
        // check because removal can finish after deleteFile returns.
        repo.deleteFile(done);
        Wait.until(() -> state("cw1") == -1);
        assertFalse(new File(done.getFilePath()).exists());
        assertEquals(0, repo.getDownloadItemsByCategoryId("c1").size());
    }

    @Test
    public void atMostThreeRunAndTheNextStartsWhenOneStops() throws Exception {
        // Three rows are inserted directly at status 1 without starting any download, so the
        // fourth task finds three rows already at 1.
        for (String vid : new String[]{"cw1", "cw2", "cw3"}) {
            NewAliVodDownloadResource running = resource(vid);
            running.setDownStatus(1);
            dao.insertDownloadResources(running);
        }
        NewAliVodDownloadResource fourth = resource("cw4");
        dao.insertDownloadResources(fourth);
        repo.addDownloadTask(sts("cw4"), RuntimeEnvironment.getApplication(), fourth);
        // With three rows at 1, the new task is expected to settle at 9; the 300 ms sleep then
        // checks that it stays there rather than starting a moment later.
        Wait.until(() -> state("cw4") == 9);
        Thread.sleep(300);
        assertEquals(9, state("cw4"));
        NewAliVodDownloadResource first = dao.loadResourcesByVodId("cw1");
        // Moving cw1 to 2 and calling updateDownloadStateAndDownNext should let cw4 go from 9 to 3
        // with its file present.
        first.setDownStatus(2);
        repo.updateDownloadStateAndDownNext(first);
        Wait.until(() -> state("cw4") == 3);
        assertTrue(dao.loadResourcesByVodId("cw4").isFileExist());
    }

    @Test
    public void restartStopsRunningAndWaitingRowsAndUnselects() throws Exception {
        // The ternary walks status 1 → 9 → 3, so cw1 starts at 1, cw2 at 9 and cw3 at 3, all
        // marked selected.
        int status = 1;
        for (String vid : new String[]{"cw1", "cw2", "cw3"}) {
            NewAliVodDownloadResource r = resource(vid);
            r.setDownStatus(status);
            r.setSelected(true);
            dao.insertDownloadResources(r);
            status = status == 1 ? 9 : 3;
        }
        // Expected result: the rows at 1 and 9 become 2, the row at 3 keeps its status, and no row
        // stays selected.
        repo.reStoreDownloadState();
        Wait.until(() -> state("cw1") == 2 && state("cw2") == 2);
        assertEquals(3, state("cw3"));
        for (NewAliVodDownloadResource r : repo.getDownloadItemsByCategoryId("c1")) assertFalse(r.isSelected());
    }

    @Test
    public void finishedRowsWithoutTheirFileAreDropped() throws Exception {
        NewAliVodDownloadResource gone = resource("cw1");
        gone.setDownStatus(3);
        // Status 3 with a path that is never written gives a finished row whose file is absent,
        // which the listing must leave out.
        gone.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "nothing.mp4").getPath());
        dao.insertDownloadResources(gone);
        NewAliVodDownloadResource waiting = resource("cw2");
        waiting.setDownStatus(9);
        dao.insertDownloadResources(waiting);
        LiveData<List<NewAliVodDownloadResource>> all = repo.loadAlldownloadResources();
        // The empty observer only keeps the LiveData active so it delivers a value to poll; only
        // cw2 should be listed.
        all.observeForever(list -> { });
        Wait.until(() -> all.getValue() != null && all.getValue().size() == 1);
        assertEquals("cw2", all.getValue().get(0).getVodId());
    }

    @Test
    public void missingRowsAreSkipped() throws Exception {
        NewAliVodDownloadResource res = resource("cw9");
        dao.insertDownloadResources(res);
        for (String vid : new String[]{"cw1", "cw2", "cw3"}) {
            NewAliVodDownloadResource running = resource(vid);
            running.setDownStatus(1);
            dao.insertDownloadResources(running);
        }
        repo.addDownloadTask(sts("cw9"), RuntimeEnvironment.getApplication(), res);
        Wait.until(() -> state("cw9") == 9);
        // The row is deleted after it was queued at 9, then cancel, downloadNext and stopDownload
        // all run for the missing id; none may throw or bring the row back, which the sleep and
        // the -1 check confirm.
        dao.deleteByVodId("cw9");
        repo.cancelDownloadTask("cw9");
        repo.downloadNext();
        repo.stopDownload("cw9");
        Thread.sleep(200);
        assertEquals(-1, state("cw9"));
    }
}
