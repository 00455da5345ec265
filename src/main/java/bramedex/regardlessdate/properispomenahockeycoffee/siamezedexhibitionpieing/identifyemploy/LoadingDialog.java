/*
 * Shows a loading dialog that the user cannot cancel. Its window is centred, stretched to full
 * width and only as tall as its content.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.warrioren.and.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }
}
