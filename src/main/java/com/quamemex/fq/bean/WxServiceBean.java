/*
 * Declares an empty public class with no fields or methods.
 */
package com.quamemex.fq.bean;

public class WxServiceBean {
}
