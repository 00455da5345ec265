/*
 * A Robolectric harness with no assertions. It starts the activity named by the activity system
 * property with LocalServer running, then follows up to five activity starts, building each from
 * the intent the previous one sent. It stops early at an intent with no component, printing its
 * action and data. At the end it prints the non-empty text of every visible view, plus that of a
 * dialog that is showing. It also renders the last activity's decor view into target/screen.png
 * using native graphics.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import server.LocalServer;

/** Starts -Dactivity=<class> with the local server up, follows the screens it opens, prints what shows and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test public void run() throws Exception {
        LocalServer.start();
        // Granting the permission up front lets storage checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without -Dactivity, getProperty gives null and Class.forName throws.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("activity")));
        Activity activity = null;
        // Ends after five screens or when a screen starts nothing.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            if (intent.getComponent() == null) {
                System.out.println("== opens " + intent.getAction() + " " + intent.getData());
                break;
            }
            System.out.println("== " + intent.getComponent().getClassName());
            // Passing the intent carries its extras to the new activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Waits about 10 seconds at most, in 200 polls of 50 ms of real time. Each poll idles
            // the main looper so that work posted from other threads runs.
            for (int i = 0; i < 200 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(50);
            }
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        // createBitmap throws if the decor view has a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalServer.stop();
    }

    static void print(View view) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
