/*
 * Holds a fixed table from channel codes to Chinese display names, filled once in the static
 * initializer.
 */
package com.syvero.messagemodule.im.config;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;
import java.util.Map;

public class ChannelNames {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3182670069347445967L;

    /**
     * Public and mutable; a lookup for a code not put below returns null.
     */
    public static final Map<String, String> channelNames = new HashMap<>();

    static {
        channelNames.put("ctripbnb", "携程民宿");
        channelNames.put("qunarbnb", "去哪儿民宿");
        channelNames.put("syvero", "栖居网");
        channelNames.put("mayibnb", "蚂蚁民宿");
    }
}
