/*
 * Shows a block of text with an expand button. Type 2 never shows the button. For other types, a
 * tap on the button or on the text removes the line cap and hides the button. Only type 1 with
 * isTemplateTender measures the laid-out text and caps it at six lines, showing the button only
 * when the text runs longer.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvero.tav.R;

public class ExpandableText extends TrackableView {

  private String text;
  private Context context;
  private TextView contentView;
  private TextView expandButton;

  public ExpandableText(String text, Context context, int type, boolean isTemplateTender) {
    this.text = text;
    this.context = context;
    rootView = LayoutInflater.from(context).inflate(R.layout.special_content_template_expandable_tex, null);
    contentView = (TextView) rootView.findViewById(R.id.content);
    expandButton = (TextView) rootView.findViewById(R.id.expandButton);
    contentView.setText(text);
    if (type == 2) {
      expandButton.setVisibility(View.GONE);
    } else {
      if (type == 1 && isTemplateTender) {
        limitLines(contentView);
      }
      expandButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          expandButton.setVisibility(View.GONE);
          contentView.setMaxLines(Integer.MAX_VALUE);
        }
      });
      contentView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Only acts while the button is showing, so tapping text that is already expanded does
          // nothing.
          if (expandButton.getVisibility() == View.VISIBLE) {
            expandButton.setVisibility(View.GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
          }
        }
      });
    }
  }

  private void limitLines(final TextView textView) {
    // Posted so the check runs after the TextView has been laid out. Before that, getLayout is
    // null and the method gives up, leaving the text as it is.
    textView.post(new Runnable() {
      @Override
      public void run() {

        final Layout layout = textView.getLayout();
        if (layout == null) {
          return;
        }

        // Text of six lines or fewer shows in full with the button hidden. Text of seven lines or
        // more is capped at six with the button shown.
        int linesCount = layout.getLineCount();
        if (linesCount < 6) {
          contentView.setMaxLines(Integer.MAX_VALUE);
          expandButton.setVisibility(View.GONE);
        } else if (linesCount == 6) {
          if (layout.getEllipsisCount(linesCount - 1) > 0) {
            contentView.setMaxLines(Integer.MAX_VALUE);
            expandButton.setVisibility(View.GONE);
          } else {
            contentView.setMaxLines(Integer.MAX_VALUE);
            expandButton.setVisibility(View.GONE);
          }
        } else {
          contentView.setMaxLines(6);
          expandButton.setVisibility(View.VISIBLE);
        }
      }
    });

  }
}
