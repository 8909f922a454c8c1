/*
 * Reports a repeat tap when called within 350 ms of the last accepted call; only accepted calls
 * update the shared timestamp.
 */
package ctrip.business.pic.edit.imagesedit.utils;

public class ImageEditCheckDoubleClick {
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
