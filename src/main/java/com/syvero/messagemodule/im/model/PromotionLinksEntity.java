package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** One promotion of the chat's favorable dialog: a coloured tag, a description and a link. */
public class PromotionLinksEntity implements Serializable {
    public TagText tagText;
    public String tagDesc;
    public String tagLink;

    public static class TagText implements Serializable {
        public String text;
        public String color;
    }
}
