/*
 * Debug panel that inflates its layout, shows console log lines in a text view and registers
 * itself with ConsoleLogManager when constructed. Its three buttons replay all stored logs, clear
 * them, or show and hide the log area. ConsoleLogManager calls writeLog and clearLog back on it.
 */
package com.syvero.webbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

public class WebPageDebugView extends LinearLayout implements OnClickListener {

    private View llyConsoleView;
    private TextView txvConsoleView;
    private TextView txvClear;
    private TextView txvReprintAll;
    private TextView txvToggle;

    public WebPageDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.uc_web_page_debuger, this, true);
        llyConsoleView = findViewById(R.id.lly_console_view);
        txvConsoleView = (TextView) findViewById(R.id.web_console_log);
        txvReprintAll = (TextView) findViewById(R.id.txt_reprint_all);
        txvReprintAll.setOnClickListener(this);
        txvClear = (TextView) findViewById(R.id.txt_clear);
        txvClear.setOnClickListener(this);
        txvToggle = (TextView) findViewById(R.id.txt_toggle);
        txvToggle.setOnClickListener(this);
        // Registering here makes the most recently built panel the one that receives log output,
        // and it also creates the log list if it does not exist yet.
        ConsoleLogManager.config(this);
    }

    public void writeLog(String log) {
        // A blank line follows each entry; another replay appends the whole list again after the
        // text already shown.
        txvConsoleView.append(log + "\n\n");
    }

    public void clearLog() {
        txvConsoleView.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_reprint_all) {
            ConsoleLogManager.showAll();

        } else if (id == R.id.txt_clear) {
            // Clears both the text view and the stored list, so a later replay has nothing to
            // show.
            ConsoleLogManager.clear();

        } else if (id == R.id.txt_toggle) {
            if (llyConsoleView.getVisibility() == VISIBLE) {
                llyConsoleView.setVisibility(GONE);
            } else {
                llyConsoleView.setVisibility(VISIBLE);
            }
        }
    }
}
