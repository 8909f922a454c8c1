/*
 * On-screen console for the web page's bridge traffic. It inflates a panel with a log text view
 * and three buttons, and registers itself with WebConsoleLog on construction. appendLog and
 * clearLog change the shown text. Reprint and clear are delegated to WebConsoleLog, and toggle
 * shows or hides only the console panel.
 */
package com.syvero.project.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.WebConsoleLog;

public class WebPageDebugView extends LinearLayout implements View.OnClickListener{

    private View consolePanel;

    private TextView consoleLog;
    private TextView reprintButton;
    private TextView clearButton;
    private TextView toggleButton;

    public WebPageDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.uc_web_page_debuger, this, true);
        consolePanel = findViewById(R.id.lly_console_view);
        consoleLog = (TextView)findViewById(R.id.web_console_log);

        reprintButton = (TextView)findViewById(R.id.txt_reprint_all);
        reprintButton.setOnClickListener(this);

        clearButton = (TextView)findViewById(R.id.txt_clear);
        clearButton.setOnClickListener(this);

        toggleButton = (TextView)findViewById(R.id.txt_toggle);
        toggleButton.setOnClickListener(this);

        // Registers this view with WebConsoleLog, the same log BridgeWebView and
        // CommonServiceActivity write into.
        WebConsoleLog.attach(this);
    }

    public void appendLog(String message){
        // The two newlines leave a blank line between entries.
        consoleLog.append(message + "\n\n");
    }

    public void clearLog(){
        consoleLog.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.txt_reprint_all){
            WebConsoleLog.reprintAll();
        }else if(id == R.id.txt_clear){
            WebConsoleLog.clear();
        }else if(id == R.id.txt_toggle){
            // Only consolePanel changes visibility; the view holding the buttons stays.
            if(consolePanel.getVisibility() == View.VISIBLE){
                consolePanel.setVisibility(View.GONE);
            }else{
                consolePanel.setVisibility(View.VISIBLE);
            }
        }
    }
}
