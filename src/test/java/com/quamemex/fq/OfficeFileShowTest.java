/*
 * Opens the document viewer for a file in the app's files directory and checks when the reader
 * shows it: at once with no course, after a wait for c1, and for c4 only after the dialog's
 * positive button. It also checks that back finishes with RESULT_OK and, with no path, that only
 * the refused event closes the screen.
 */
package com.quamemex.fq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quamemex.fq.base.CommonActivity;
import com.quamemex.fq.ui.home.fragment.OfficeFileShowFragment;
import com.tencent.smtt.sdk.TbsReaderView;
import com.warrioren.and.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
public class OfficeFileShowTest {
    private File file;

    @Before
    public void setUp() throws Exception {
        StudyServer.start();
        file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.docx");
        // Only the file's name is checked in the reader, not its bytes.
        Files.write(file.toPath(), "plan".getBytes());
    }

    @After
    public void tearDown() throws Exception {
        StudyServer.stop();
    }

    /** Opens the screen through the host activity, its intent naming the fragment. */
    static CommonActivity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.EXTRA_FRAGMENT, fragment.getName()).putExtras(args);
        // setup() runs create, start, post-create, resume and visible, so the fragment is attached
        // when this returns.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    private CommonActivity viewer(String courseId, String path) {
        return open(OfficeFileShowFragment.class, OfficeFileShowFragment.newInstance(courseId, "计划书", path).getArguments());
    }

    private static String shown(Activity activity) {
        RelativeLayout root = activity.findViewById(R.id.rlRoot);
        // Null means no reader was added; an empty string means a reader with no child yet.
        if (root.getChildCount() == 0) return null;
        TbsReaderView reader = (TbsReaderView) root.getChildAt(0);
        return reader.getChildCount() == 0 ? "" : ((TextView) reader.getChildAt(0)).getText().toString();
    }

    @Test
    public void fileOpensAtOnceOrAfterTheAgreementIsSignedAndBackClosesWithOk() throws Exception {
        // An empty course id needs no waiting.
        CommonActivity noCourse = viewer("", file.getPath());
        assertEquals("plan.docx", shown(noCourse));
        CommonActivity signed = viewer("c1", file.getPath());
        Wait.until(() -> "plan.docx".equals(shown(signed)));
        assertEquals("plan.docx", shown(signed));
        CommonActivity unsigned = viewer("c4", file.getPath());
        // For c4 the reader stays empty until the dialog's positive button is pressed.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("", shown(unsigned));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "plan.docx".equals(shown(unsigned)));
        assertEquals("plan.docx", shown(unsigned));
        // A second c4 viewer opens the file with no button pressed, so the acceptance lasts for
        // the rest of this test.
        CommonActivity again = viewer("c4", file.getPath());
        Wait.until(() -> "plan.docx".equals(shown(again)));
        assertEquals("plan.docx", shown(again));

        ViewGroup title = noCourse.findViewById(R.id.title);
        // The title bar's first child acts as back.
        title.getChildAt(0).performClick();
        assertTrue(noCourse.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(noCourse).getResultCode());
    }

    @Test
    public void withoutPathNothingOpensAndOnlyARefusalCloses() {
        // A null path adds no reader at all.
        CommonActivity activity = viewer("c1", null);
        assertNull(shown(activity));
        // None of these may open a file or close the screen.
        EventBus.getDefault().post("success");
        EventBus.getDefault().post("orderRefreshEvent");
        EventBus.getDefault().post("FP001");
        assertNull(shown(activity));
        assertFalse(activity.isFinishing());
        EventBus.getDefault().post("refused");
        assertTrue(activity.isFinishing());
    }
}
