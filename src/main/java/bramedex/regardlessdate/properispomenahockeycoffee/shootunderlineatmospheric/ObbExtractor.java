/*
 * Unpacks a zip-format OBB file from obbDir into targetDir once, showing a loading overlay and a
 * percentage on the activity's UI thread while it works. The shared instance comes from
 * holder.getInstance(). Callers set obbDir, targetDir, obbName, activity, loadingRel and
 * loadingMsgTv before calling extract(). A "<obbName>.done" file in targetDir records a finished
 * run: extract() writes it last, and both extract() and isDone() check it, so a completed
 * extraction is skipped and a failed one runs again.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.shootunderlineatmospheric;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.warrioren.and.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ObbExtractor {
    private static final int BUFFER_SIZE = 4096;

    public static ObbExtractor instance;

    public static final Holder holder = new Holder(null);

    // directory holding the OBB file
    public String obbDir;

    // directory the OBB contents are extracted into
    public String targetDir;

    // name of the OBB file
    public String obbName;

    public Activity activity;

    // loading overlay
    public RelativeLayout loadingRel;

    // loading message
    public TextView loadingMsgTv;

    public static final class Holder {
        public Holder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        /**
         * Double-checked creation: the lock is taken only while instance is still null, so at most
         * one extractor is built.
         */
        public final ObbExtractor getInstance() {
            if (null == ObbExtractor.instance) {
                synchronized (ObbExtractor.class) {
                    if (null == ObbExtractor.instance) {
                        ObbExtractor.instance = new ObbExtractor();
                    }

                }
            }
            return ObbExtractor.instance;
        }
    }

    // true once the ".done" marker for the OBB file exists
    public final boolean isDone() {
        File doneFile = new File(targetDir + "/" + obbName + ".done");
        return doneFile.exists();
    }

    /**
     * Runs all file work on the calling thread and returns only when extraction ends or fails;
     * only the UI updates are posted to the activity.
     */
    public final void extract() {
        File doneFile = new File(targetDir + "/" + obbName + ".done");
        File file = new File(obbDir + "/" + obbName);

        // Does nothing when the marker already exists or there is no OBB file to unpack.
        if (!doneFile.exists() && file.exists()) {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    loadingRel.setVisibility(View.VISIBLE);
                    loadingMsgTv.setText(activity.getResources().getString(R.string.decompressing));
                }
            });
            // Entry names are appended to targetDir without a separator, so targetDir must end
            // with one: "/data/x/" plus "a/b.bin" gives "/data/x/a/b.bin".
            String PATH = targetDir;
            String LOCATION = file.getAbsolutePath();

            long current = 0;
            // sum of the uncompressed entry sizes, used for the progress value
            long totalTasks = 0;
            // A first pass over the zip's entry list totals the uncompressed sizes, so the
            // progress value can be a percentage of all bytes.
            try (ZipFile zipFile = new ZipFile(LOCATION)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    totalTasks += entries.nextElement().getSize();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            InputStream is;
            ZipInputStream zis;
            try {
                is = new FileInputStream(LOCATION);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry ze;

                byte[] buffer;
                int count;
                String basePath = new File(PATH).getCanonicalPath();
                // The trailing separator makes the prefix check reject sibling folders: with base
                // "/data/x", the path "/data/xy/f" does not start with "/data/x/".
                String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

                // any failure stops the extraction and leaves the OBB file in place
                while((ze = zis.getNextEntry()) != null)
                {
                    String fullPath = PATH + ze.getName();
                    File unzipFile = new File(fullPath);
                    String unzipPath = unzipFile.getCanonicalPath();
                    // Canonical paths resolve "..", so an entry like "../f" lands outside the base
                    // and aborts the whole extraction.
                    if (!unzipPath.equals(basePath) && !unzipPath.startsWith(basePrefix))
                    {
                        throw new IOException("Entry is outside of the target directory: " + ze.getName());
                    }
                    // Directory entries only create folders and carry no data to copy.
                    if (ze.getName().endsWith("/"))
                    {
                        unzipFile.mkdirs();
                        continue;
                    }
                    buffer = new byte[BUFFER_SIZE];

                    String path = unzipFile.getParent();
                    File pathFile = new File(path);

                    // Parent folders are made here as well, because a file entry can come before
                    // its directory entry or have none.
                    if (!pathFile.exists())
                    {
                        pathFile.mkdirs();
                    }
                    FileOutputStream fout = new FileOutputStream(unzipFile);
                    BufferedOutputStream baos = new BufferedOutputStream(fout, BUFFER_SIZE);
                    while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1)
                    {
                        current += count;
                        // With current 512000 of totalTasks 1024000 bytes this is 50; a value is
                        // posted after each read of up to 4096 bytes.
                        int progress = (int) ((current * 100) / totalTasks);
                        activity.runOnUiThread(new UnzipProgressRunnable(this, progress));
                        baos.write(buffer, 0, count);
                    }
                    baos.flush();
                    baos.close();
                }
                zis.close();
                // The OBB file is removed only after every entry has been written.
                file.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // no marker: a failed extraction runs again next time
                return;
            }

            try
            {
                // The marker is written only on success, which makes isDone() true and stops later
                // extract() calls.
                doneFile.createNewFile();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
