/*
 * WebView client for an activity that asks the user what to do on each SSL error and stops local
 * JavaScript files from being loaded as pages. The dialog's two buttons and its key listener all
 * settle the paused request through the same SslErrorHandler, and both URL overrides apply one
 * rule to the requested address.
 */
package bramedex.regardlessdate.properispomenahockeycoffee;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import android.app.Activity;

public final class SslWebViewClient extends WebViewClient {
    public final Activity activity;

    public SslWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("ssl error");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
                handler.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Releasing the back key cancels the request and closes the dialog
                if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    // Any other key, and the back key's press-down, fall through to the dialog's
                    // default handling.
                    return false;
                }
                handler.cancel();
                dialogInterface.dismiss();
                return true;
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Only local .js files are intercepted; everything else loads in the WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("file://")) {
            return url.endsWith(".js");
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String uri = webResourceRequest.getUrl().toString();
        if (!uri.startsWith("file://")) {
            return false;
        }
        return uri.endsWith(".js");
    }
}
