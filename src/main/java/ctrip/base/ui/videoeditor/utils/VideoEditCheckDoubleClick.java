package ctrip.base.ui.videoeditor.utils;

/** Drops a second tap on the video editor menus within 350 ms of the last accepted one. */
public class VideoEditCheckDoubleClick {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 350) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
