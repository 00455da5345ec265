/*
 * Callback for choosing an item by position, plus a separate dismissal notice.
 */
package com.quamemex.fq.listener;

public interface OnItemClickListener {

    void ItemClick(int position);

    void onDismiss();

}
