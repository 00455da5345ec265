/*
 * Shared stateless click listener that closes whichever dialog was clicked, for any button; the
 * single INSTANCE serves every dialog.
 */
package com.qualevel.game;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
