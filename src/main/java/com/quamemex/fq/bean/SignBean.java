package com.quamemex.fq.bean;

/**
 * The user's signature of a course's agreement; the API answers none while it is unsigned.
 */
public class SignBean {
}
