package com.quamemex.fq.widget;

import android.widget.SeekBar;

public interface OnIndicatorSeekBarChangeListener {

    /**
     * Notification that the progress level has changed.
     *
     * @param seekBar       The SeekBar whose progress has changed
     * @param progress      The current progress level
     * @param progressFloat The current progress as a float
     */
    void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(SeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStopTrackingTouch(SeekBar seekBar);
}
