/*
 * Supplies one shared, stateless click handler that closes the clicked dialog whatever the button;
 * the private constructor leaves DISMISS as the only instance.
 */
package bramedex.regardlessdate.properispomenahockeycoffee.siamezedexhibitionpieing.neutraltechnicalthermometer;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener DISMISS = new DismissListener();

    private DismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
