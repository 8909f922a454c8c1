/*
 * Serializable parameters for a video upload request. attribute starts as an empty string, the
 * other reference fields start null and the ints start at 0.
 */
package com.syvero.hy.browser.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class VideoUploadModel implements Serializable {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5800128000205452415L;

    public int type;

    public String code;
    public int index;
    public String userToken;
    public String subfolder;    //子目录
    public String videoFileUrl;

    public String attribute = "";
}
