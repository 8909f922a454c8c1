/*
 * A Serializable record of one performance sample. It holds an int type code from the constants
 * below and one field per kind of payload model. It also carries context such as page, user,
 * session, timestamps, coordinates as strings, network, thread name and memory.
 */
package com.syvero.libs.tracker.bean;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

/**
 * Performance（性能）数据
 */
public class TrackerModel implements Serializable {
    /**
     * Static, so it is not part of the serialized record, even though the class implements
     * Serializable.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Declared explicitly so the stream id stays the same across recompiles; changing it breaks
     * reading of records serialized earlier.
     */
    public static final long serialVersionUID = -270408401807989735L;

    /**
     * 类型 API性能
     */
    public static final int API_TYPE = 1;
    /**
     * 类型 图片性能
     */
    public static final int IMG_TYPE = 2;
    /**
     * 类型 混合
     */
    public static final int HYBIRD_TYPE = 3;
    /**
     * 页面
     */
    public static final int PAGE_TYPE = 4;
    /**
     * 启动
     */
    public static final int APP_TYPE = 5;

    /**
     * 卡顿
     */
    public static final int STUCK_TYPE = 6;

    /**
     * fps
     */
    public static final int FPS_TYPE = 7;

    /**
     * flutter
     */
    public static final int FLUTTER_TYPE = 8;

    /**
     * 页面可交互
     */
    public static final int PAGE_INTRTACTIVE_TYPE = 9;
    /**
     * 未知类型
     */
    public static final int UNKNOWN = 0;

    /**
     * 全局页面Id
     */
    public String pageId;
    /**
     * 页面名字
     */
    public String pageName;

    public String userId;

    /**
     * 数据产生的时间戳
     */
    public long startTs;

    /**
     * Kept separate from startTs, which is documented as the time the data was produced; nothing
     * in this class derives one from the other.
     */
    public long deviceTime;

    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;

    /**
     * 类型
     */
    public int type;

    /**
     * api性能数据
     */
    public ApiTrackerModel apiPerf;

    /**
     * img图片性能数据
     */
    public ImgTrackerModel imgPerf;

    /**
     * hybird混合性能数据
     */
    public HybridTrackerModel hybridPref;

    /**
     * 页面性能
     */
    public PageTrackerModel pagePerf;

    /**
     * 启动性能
     */
    public AppStartTrackerModel perf;

    /**
     * app性能
     */
    public AppTrackerModel appPerf;

    /**
     * stuck 卡顿
     */
    public StuckTrackerModel stuckPerf;

    /**
     * fps帧率
     */
    public FPSTrackerModel fpsPerf;

    /**
     * 内存
     */
    public long men;


    public String sessionId;


    /**
     * Matches FLUTTER_TYPE only by name; nothing in this class ties a type value to which payload
     * field is filled.
     */
    public FlutterTrackerModel flutterPerf;

    /**
     * Likewise matches PAGE_INTRTACTIVE_TYPE only by name, with no code here enforcing the
     * pairing.
     */
    public PageInteractiveTrackerModel interactivePerf;

    /**
     * 事件发生时, 设备的网络信息
     */
    public String happenAtDeviceNetwork;

    /**
     * 当前线程名字
     */
    public String currentThreadName;

    /**
     * Unlike the other fields it is snake_case, so any name-based serializer will use this exact
     * key.
     */
    public String current_build_tag;

    /**
     * A separate int from type; none of the constants above is declared for it.
     */
    public int appType;
}
