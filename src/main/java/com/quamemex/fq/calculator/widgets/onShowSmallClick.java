/*
 * Callback interface with a single onSmallClick method for implementers to handle that click.
 */
package com.quamemex.fq.calculator.widgets;

public interface onShowSmallClick {
    void onSmallClick();
}
