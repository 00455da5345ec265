package com.quamemex.fq.helper;

import com.warrioren.and.R;

/**
 * Live room constants.
 */
public class LiveHelper {
    /** The gift icons; a present's tag n (1-based) shows icon n-1. */
    public static int[] getGiftId() {
        return new int[]{R.drawable.gift_1, R.drawable.gift_2, R.drawable.gift_3};
    }
}
