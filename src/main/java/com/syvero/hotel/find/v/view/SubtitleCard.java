/*
 * Inflates the subtitle card layout and puts the given title into its text view, which callers
 * reach through the inherited rootView.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.syvero.tav.R;

public class SubtitleCard extends TrackableView {
    private String title;
    private Context context;
    private TextView titleView;

    public SubtitleCard(String title, Context context) {
        this.title = title;
        this.context = context;
        // Inflated without a parent, so the layout root's own layout params are dropped until a
        // container adds rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.special_content_template_subtitle_card, null);
        titleView = (TextView) rootView.findViewById(2131297649);
        titleView.setText(title);
    }
}
