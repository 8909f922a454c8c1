package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * Payload of an image verification code: the image, the token identifying it, the expected
 * characters and a lowercase flag.
 */
public class GetImageCodeContent {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2075538222299097368L;
    /**
     * 是否小写
     */
    public boolean lower;
    /**
     * 待验证的字符
     */
    public String value;
    /**
     * 验证码的token
     */
    public String token;
    /**
     * 验证码图片
     */
    public String image;
}
