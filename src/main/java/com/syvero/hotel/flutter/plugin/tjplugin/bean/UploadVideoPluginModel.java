/*
 * A plain serializable holder for one video upload's state: file and cover URLs, capture time and
 * duration, progress, upload state and error text, all kept in public fields with no methods.
 */
package com.syvero.hotel.flutter.plugin.tjplugin.bean;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UploadVideoPluginModel implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 5402593658463031951L;
    public String attribute;
    public long captureTime;
    public String code;
    public long duration;
    public String errorMsg;
    public String frontCoverUrl;
    public String house_id;
    public int index;
    public String progress;
    public String subfolder;
    public int type;
    public int uploadState;
    public String videoFileUrl;
    public String videoUrl;
}
