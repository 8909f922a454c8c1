/*
 * Runs the system ping command a given number of times against a domain and reports whether it
 * exited with status 0. Each output line, along with a few status messages, goes to the debug log
 * and, when the caller passes one, to a StringBuffer.
 */
package ctrip.android.map.util;

import ctrip.foundation.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtil {

    /**
     * Blocks until ping finishes; an IOException or InterruptedException leaves the result false.
     */
    public static boolean ping(String domain, int times, StringBuffer sb) {
        boolean is_success = false;
        Process process = null;
        BufferedReader r = null;
        String command = "ping -c " + times + " " + domain;
        try {
            process = Runtime.getRuntime().exec(command);
            if (process == null) {
                LogUtil.e("ping fail:process is null.");
                append(sb, "ping fail:process is null.");
                return is_success;
            }
            // Output is read fully before waitFor, so the process cannot stall on a full output
            // pipe while this thread waits for it.
            r = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = r.readLine()) != null) {
                LogUtil.d(line);
                append(sb, line);
            }

            int status = process.waitFor();
            if (status == 0) {
                is_success = true;
                LogUtil.d("exec cmd success:" + command);
                append(sb, "exec cmd success:" + command);
            } else {
                LogUtil.e("exec cmd fail.");
                append(sb, "exec cmd fail.");
            }
            LogUtil.d("exec finished.");
            append(sb, "exec finished.");

        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // Runs even after the early return, so the process is always destroyed and the reader
            // closed.
            LogUtil.d("ping exit.");
            if (process != null) {
                process.destroy();
            }
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                }
            }
        }
        return is_success;
    }

    /**
     * A null buffer is allowed and simply skipped; each entry ends with a newline.
     */
    private static void append(StringBuffer sb, String s) {
        if (sb != null) {
            sb.append(s + "\n");
        }
    }
}
