package com.syvero.novasdk.model;

/** The JSON content of an image message: the picture's large, middle and small versions. */
public class MsgImageContent {
    public ImageVo large;
    public ImageVo middle;
    public ImageVo small;

    public static class ImageVo {
        public String url;
    }
}
