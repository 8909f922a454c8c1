/*
 * Serializable watermark info attached to a house picture: whether it has a watermark, and the
 * watermark text.
 */
package com.syvero.publishhouse.model.business;

import java.io.Serializable;

public class PicMaskVo implements Serializable {
    public static final long serialVersionUID = 3683108170773952956L;
    /**
     * 是否有水印
     */
    public boolean mask;
    /**
     * 水印文案
     */
    public String maskDesc;
}
