/*
 * Input for a video upload: source file location, code and house id, a position index, target
 * subfolder, media type and an attribute string.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

public class UploadVideoFileParams {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2644163587091433452L;

    public String videoFileUrl;
    public String code;
    public String houseId;
    public int index;
    /// 上传视频所需要的
    public String subfolder;
    // 媒体类型
    public int type;
    /**
     * Starts as the empty string rather than null, so a reader gets "" unless a caller reassigns
     * it.
     */
    public String attribute = "";

}
