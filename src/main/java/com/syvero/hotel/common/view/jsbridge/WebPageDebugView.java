/*
 * A debug overlay with two action buttons, a toggle for a collapsible panel and a text log; it
 * registers itself with WebDebugHelper, which receives the two action-button clicks.
 */
package com.syvero.hotel.common.view.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.WebDebugHelper;

public class WebPageDebugView extends LinearLayout implements View.OnClickListener {

  private TextView firstButton;
  private TextView secondButton;
  private TextView togglePanelButton;
  private TextView logView;
  private View panel;

  public WebPageDebugView(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(2130969908, this, true);
      panel = findViewById(2131694889);
      logView = (TextView) findViewById(2131694890);
      firstButton = (TextView) findViewById(2131694886);
      firstButton.setOnClickListener(this);
      secondButton = (TextView) findViewById(2131694887);
      secondButton.setOnClickListener(this);
      togglePanelButton = (TextView) findViewById(2131694888);
      togglePanelButton.setOnClickListener(this);
      // Attaching comes last, so the helper finds every child view already looked up.
      WebDebugHelper.attach(this);
  }

  public void appendLog(String log) {
      // Each entry is followed by a blank line to keep log entries apart.
      logView.append(log + "\n\n");
  }

  public void clearLog() {
      logView.setText("");
  }

  @Override
  public void onClick(View v) {
      // The ids match the three views wired in the constructor; the toggle flips the panel between
      // visible and gone.
      switch (v.getId()) {
      case 2131694886:
          WebDebugHelper.onFirstButtonClick();
          break;
      case 2131694887:
          WebDebugHelper.onSecondButtonClick();
          break;
      case 2131694888:
          if (panel.getVisibility() == VISIBLE)
              panel.setVisibility(GONE);
          else
              panel.setVisibility(VISIBLE);
          break;
      }
  }
}
