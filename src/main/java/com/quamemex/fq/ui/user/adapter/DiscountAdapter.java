/*
 * An empty class with no fields or methods, so it holds no adapter logic.
 */
package com.quamemex.fq.ui.user.adapter;

public class DiscountAdapter {
}
