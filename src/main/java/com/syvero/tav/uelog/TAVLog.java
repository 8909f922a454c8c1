package com.syvero.tav.uelog;

import android.content.Context;
import android.util.Log;

import com.syvero.tav.manualstats.ManualStatsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The app's on-device log: lines written by writeLog are appended to files/tav/uelog.txt. */
public class TAVLog {
    private static TAVLog instance;
    private final File file;

    private TAVLog(Context context) {
        file = new File(new File(context.getFilesDir(), "tav"), "uelog.txt");
    }

    public static synchronized TAVLog getInstance(Context context) {
        if (instance == null) {
            instance = new TAVLog(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void writeLog(String line) {
        if (line == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("TAVLog", "write failed", e);
        }
    }

    /** Folds a text onto one log line: line breaks become spaces. */
    public static String replace(String text) {
        return text == null ? "" : text.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
    }

    /** The class name of the page a context belongs to (its activity, if it has one). */
    public static String getPageSimpleName(Context context) {
        Object page = ManualStatsUtil.pageOf(context);
        return page == null ? "" : page.getClass().getSimpleName();
    }

    /** The name the page was given through TAVOpenApi.setPageName, else its class name. */
    public static String getPageName(Context context) {
        return ManualStatsUtil.getPageName(ManualStatsUtil.pageOf(context));
    }
}
