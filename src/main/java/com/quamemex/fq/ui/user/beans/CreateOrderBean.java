/*
 * An empty class with no fields or accessors for order data.
 */
package com.quamemex.fq.ui.user.beans;

public class CreateOrderBean {
}
