/*
 * Serializable bean holding up to five MessageInfo entries read from a JSON object whose keys are
 * the strings "1" to "5". The same key mapping is declared for both Gson and fastjson, so either
 * library fills the fields. A getter returns null when its key was absent from the parsed JSON.
 */
package com.quamemex.fq.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InformationBean implements Serializable {

    /**
     * The field names differ from the JSON keys and the annotations carry the mapping. Renaming a
     * field is harmless, but changing an annotation value changes which key it reads.
     */
    @SerializedName("1")
    @JSONField(name = "1")
    private InformationBean.MessageInfo one;

    @SerializedName("2")
    @JSONField(name = "2")
    private InformationBean.MessageInfo two;

    @SerializedName("3")
    @JSONField(name = "3")
    private InformationBean.MessageInfo three;

    @SerializedName("4")
    @JSONField(name = "4")
    private InformationBean.MessageInfo four;

    @SerializedName("5")
    @JSONField(name = "5")
    private InformationBean.MessageInfo five;

    public InformationBean.MessageInfo getOne() {
        return one;
    }

    public void setOne(InformationBean.MessageInfo one) {
        this.one = one;
    }

    public InformationBean.MessageInfo getTwo() {
        return two;
    }

    public void setTwo(InformationBean.MessageInfo two) {
        this.two = two;
    }

    public InformationBean.MessageInfo getThree() {
        return three;
    }

    public void setThree(InformationBean.MessageInfo three) {
        this.three = three;
    }

    public InformationBean.MessageInfo getFour() {
        return four;
    }

    public void setFour(InformationBean.MessageInfo four) {
        this.four = four;
    }

    public InformationBean.MessageInfo getFive() {
        return five;
    }

    public void setFive(InformationBean.MessageInfo five) {
        this.five = five;
    }

    /**
     * Declares no fields, so whatever content sits under keys "1" to "5" is not kept when parsed.
     * It implements Serializable so the outer bean can be serialized with it.
     */
    public static class MessageInfo implements Serializable {
    }
}
