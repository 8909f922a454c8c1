/*
 * Serializable holder that pairs one TrackerModel with an integer type code. StorageCache.append
 * reads the code to decide which part of the model to turn into JSON and which assembler to use.
 */
package com.syvero.libs.tracker.log;

import com.syvero.libs.tracker.bean.TrackerModel;

import java.io.Serializable;

public final class Issuse implements Serializable {
    public static final long serialVersionUID = -4015283465241714824L;

    /**
     * Each type is its own single bit, from 1 << 5 (32) up to 1 << 14 (16384). StorageCache.append
     * compares the stored code for exact equality, so a value built by OR-ing two flags matches no
     * case and is not cached.
     */
    public static final int API_ISSUSE = 1 << 5;
    public static final int IMG_ISSUSE = 1 << 6;
    public static final int HYBRID_ISSUSE = 1 << 7;
    public static final int PAGE_ISSUSE = 1 << 8;
    public static final int APP_ISSUSE = 1 << 9;
    public static final int STUCK_ISSUSE = 1 << 10;
    public static final int FPS_ISSUSE = 1 << 11;
    public static final int FLUTTER_ISSUSE = 1 << 12;//flutter
    public static final int PAGE_INTERACTIVE_ISSUSE = 1 << 13;//界面交互耗时
    /**
     * StorageCache.append has no case for APP_START, so an Issuse carrying this code yields no
     * JSON and is not stored.
     */
    public static final int APP_START = 1 << 14;
    private TrackerModel trackerModel;//这个是上传的实体bean
    /**
     * Must hold one of the constants above for the event to be cached.
     */
    private int curretIssuse;//当前issuse类型

    public TrackerModel getTrackerModel() {
        return trackerModel;
    }

    public void setTrackerModel(TrackerModel trackerModel) {
        this.trackerModel = trackerModel;
    }

    public int getCurretIssuse() {
        return curretIssuse;
    }

    public void setCurretIssuse(int curretIssuse) {
        this.curretIssuse = curretIssuse;
    }


}
