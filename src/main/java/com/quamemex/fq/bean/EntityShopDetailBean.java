/*
 * Declares no fields; its nested class is empty as well.
 */
package com.quamemex.fq.bean;

public class EntityShopDetailBean {
    public static class SkusBean {
    }
}
