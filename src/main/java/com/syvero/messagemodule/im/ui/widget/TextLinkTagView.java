/*
 * Builds the TextView for one tag of a TagLayout row and passes each tap to the row's listener
 * along with the tag's TextLinkVo. Callers add getView() to the row themselves.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.model.TextLinkVo;

/** One rounded tag of the chat's tag row; a tap hands the tag's TextLinkVo to the listener. */
public class TextLinkTagView {
    private final TextView view;

    public TextLinkTagView(Context context, final TextLinkVo vo, final TagLayout.OnTagClickListener listener, boolean highlight) {
        view = new TextView(context);
        view.setText(vo.text);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        // Padding and corner radius are given in dp and scaled by density, so density 2 gives 20
        // px side padding and a 26 px radius. The stroke width below stays a plain 1 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        view.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(13 * density);
        background.setColor(Color.WHITE);
        background.setStroke(1, highlight ? Color.parseColor("#FF9645") : Color.parseColor("#DDDDDD"));
        view.setBackground(background);
        view.setTextColor(highlight ? Color.parseColor("#FF9645") : Color.parseColor("#333333"));
        // A highlighted tag gets the orange stroke and text in bold. Any other tag gets a grey
        // stroke and dark text.
        if (highlight) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tag still takes taps, but a tap does nothing.
                if (listener != null) {
                    listener.onTagClick(v, vo);
                }
            }
        });
    }

    public View getView() {
        return view;
    }
}
