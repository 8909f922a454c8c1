/*
 * Shows this process's logcat lines that mention CRN or ReactNative in a selectable, scrolling
 * text view, read once when the page is created. readLog runs logcat for the current pid and keeps
 * only the lines that accepts lets through; a subclass can override accepts to change the filter.
 */
package com.syvero.hotel.ctrip;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Debug page: this process's log lines of the React Native (CRN) side, oldest first. */
public class CRNMessageLogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        text.setText(readLog());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    /** Whether a log line belongs on this page. */
    protected boolean accepts(String line) {
        return line.contains("CRN") || line.contains("ReactNative");
    }

    private String readLog() {
        StringBuilder out = new StringBuilder();
        try {
            // The -d flag makes logcat dump the buffered log and exit, so the read loop ends
            // instead of blocking, and --pid limits the output to this process.
            java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "--pid=" + Process.myPid()});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (accepts(line)) {
                        out.append(line).append('\n');
                    }
                }
            }
        } catch (IOException e) {
            // If reading fails, the page shows the error message after any lines already read.
            out.append(e.getMessage());
        }
        return out.toString();
    }
}
