/*
 * Callback interface with a single onBigClick method for implementers to handle that click.
 */
package com.quamemex.fq.calculator.widgets;

public interface onShowBigClick {
    void onBigClick();
}
