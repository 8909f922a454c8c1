/*
 * Holds an image upload token together with the large, middle and small picture properties
 * returned with it; both classes are Serializable.
 */
package com.syvero.ochatsdk.model.http;

import java.io.Serializable;

/**
 * @className: ImageTokenVo
 */
public class ImageTokenVo implements Serializable {
    public String picUploadToken;
    public PicProperty picProperties;

    public class PicProperty implements Serializable {
        public String large;//大图
        public String middle;//中图
        public String small;//小图
    }
}
