/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.quamemex.fq.bean;

public class PinTFoundListBean {
}
