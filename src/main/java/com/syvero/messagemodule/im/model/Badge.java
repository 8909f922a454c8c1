package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A small label on a chat panel card: its text and colours. */
public class Badge implements Serializable {
    public String text;
    public String color;
    public Style border;
    public Style background;

    /** Colour of a badge's border or background. */
    public static class Style implements Serializable {
        public String color;
    }
}
