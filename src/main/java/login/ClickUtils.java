/*
 * Debounces clicks with one shared static timestamp and checks whether the running app is the
 * APP_SYVERO one.
 */
package login;

import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.AppInsntance;

public class ClickUtils {
    public static final long serialVersionUID = 4989925523725143958L;

    private static long lastClickTime = 0L;

    // 距上次记录的点击不足 500ms 视为快速点击
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        // Only an accepted click moves the timestamp, so rapid clicks are measured from the last
        // accepted one. With calls at 1000, 1300 and 1600 ms, the second gap is 300 (rejected) and
        // the third is 600 (accepted). A zero or negative gap is also accepted.
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isSyveroApp() {
        return AppInsntance.getInstance().getAppIDEnum() == AppIDEnum.APP_SYVERO;
    }
}
