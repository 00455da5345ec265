/*
 * Receives status changes from SlideDetailsLayout plus a continuous stream of distances while the
 * finger slides.
 */
package com.quamemex.fq.widget;

public interface OnSlideDetailsListener {
    void onStatusChanged(SlideDetailsLayout.Status status);

    /**
     * 跟随手指滑动的过程一直调用
     * @param inStatusChangedDistance
     */
    void inStatusChangedDistance(float inStatusChangedDistance);
}
