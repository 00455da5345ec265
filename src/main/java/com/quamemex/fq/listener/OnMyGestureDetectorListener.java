/*
 * Callback reporting scroll direction as a single up-or-not flag.
 */
package com.quamemex.fq.listener;

public interface OnMyGestureDetectorListener {

    void onScroll(boolean isUp);
}
