package ctrip.foundation.util;

import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The app's CPU use, read from the system's "top" tool. */
public class CpuUtils {

    /** One reading: the app's share of the CPU in percent, as top reports it. */
    public static class CpuInfo {
        public static final CpuInfo INVALID = new CpuInfo(-1);

        public final double appCpuRatio;

        public CpuInfo(double appCpuRatio) {
            this.appCpuRatio = appCpuRatio;
        }
    }

    /**
     * Runs one pass of top for this process and reads its CPU column; INVALID when top can't be run
     * or its output has no CPU column or no line for this process.
     */
    public static CpuInfo getCpuInfoFromShell() {
        String pid = String.valueOf(Process.myPid());
        java.lang.Process top = null;
        try {
            top = Runtime.getRuntime().exec(new String[]{"top", "-n", "1", "-p", pid});
            BufferedReader reader = new BufferedReader(new InputStreamReader(top.getInputStream()));
            int cpuColumn = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length == 0) {
                    continue;
                }
                if (cpuColumn < 0) {
                    for (int i = 0; i < cols.length; i++) {
                        if (cols[i].contains("CPU") && cols[i].contains("%")) {
                            cpuColumn = cols[i].startsWith("S[") ? i + 1 : i;
                            break;
                        }
                    }
                } else if (cols[0].equals(pid) && cols.length > cpuColumn) {
                    return new CpuInfo(Double.parseDouble(cols[cpuColumn].replace("%", "")));
                }
            }
        } catch (Exception e) {
            LogUtil.e("CpuUtils", "top failed", e);
        } finally {
            if (top != null) {
                top.destroy();
            }
        }
        return CpuInfo.INVALID;
    }
}
