package com.quamemex.fq.dialog;

/**
 * The emoji input of the live chat; the room only holds a reference to it.
 */
public class EmotionInputDialog {
}
