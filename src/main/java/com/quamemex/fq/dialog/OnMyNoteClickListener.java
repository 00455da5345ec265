/*
 * Cancel and confirm callbacks; the confirm callback passes three strings and an int useWay.
 */
package com.quamemex.fq.dialog;

public interface OnMyNoteClickListener {
    void onCancelClick();
    void onSureClick(String title, String academicDirection, String periodOfValidity, int useWay);
}
