package com.quamemex.fq.video.view.popwindow;

import android.widget.PopupWindow;

/**
 * The live stream's definition chooser; the room only holds a reference to it.
 */
public class LiveDefinitionPopupWindow extends PopupWindow {
}
