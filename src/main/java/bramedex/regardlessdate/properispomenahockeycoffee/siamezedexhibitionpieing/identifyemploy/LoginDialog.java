/*
 * Presents a dialog with two sign-in buttons that the user cannot cancel. Each click first
 * dismisses the dialog, then calls the matching listener field if it is non-null. Callers may
 * assign googleListener or facebookListener at any time before the click, because the handlers
 * read the fields only when clicked.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.identifyemploy;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.warrioren.and.R;

import java.util.Objects;

public class LoginDialog extends Dialog {

    public GoogleLoginListener googleListener;
    public FacebookLoginListener facebookListener;

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_login);

        // requireNonNull throws at once if the dialog has no window; the next line reuses that
        // same window without a check.
        Objects.requireNonNull(getWindow()).setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        Button googleBtn = (Button) findViewById(R.id.googleLoginBtn);
        Button facebookBtn = (Button) findViewById(R.id.facebookLoginBtn);

        googleBtn.setOnClickListener(v -> {
            LoginDialog.this.dismiss();
            if (googleListener != null) {
                googleListener.onLogin();
            }
        });
        facebookBtn.setOnClickListener(v -> {
            LoginDialog.this.dismiss();
            if (facebookListener != null) {
                facebookListener.onLogin();
            }
        });
    }

    public interface GoogleLoginListener {
        void onLogin();
    }

    public interface FacebookLoginListener {
        void onLogin();
    }
}
