/*
 * Puts a user name into a text template and colours the name yellow.
 */
package com.quamemex.fq.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Fills a live-room text template with a user's name, the name highlighted.
 */
public class LiveChatTextSpan {
    public static final String NAME = "{name}";

    public static SpannableString replaceTextSpan(String template, String name) {
        // A null name becomes empty, which gives a zero-length span.
        String who = name == null ? "" : name;
        int at = template.indexOf(NAME);
        SpannableString text = new SpannableString(at < 0 ? template : template.replace(NAME, who));
        // Every "{name}" is replaced, but only the first is coloured: "{name} joined" with "Ann"
        // colours positions 0 to 3.
        if (at >= 0) text.setSpan(new ForegroundColorSpan(Color.YELLOW), at, at + who.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
