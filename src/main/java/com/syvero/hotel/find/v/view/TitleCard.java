/*
 * Inflates the title card layout and shows the given title in its content text view, which callers
 * place through the inherited rootView.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.syvero.tav.R;

/**
 * Title block
 */
public class TitleCard extends TrackableView {
    private String title;
    private Context context;
    private TextView titleView;

    public TitleCard(String title, Context context) {
        this.title = title;
        this.context = context;
        // Inflated with no parent, so the root's layout params are ignored until a container adds
        // it.
        rootView = LayoutInflater.from(context).inflate(R.layout.special_content_template_title_card, null);
        titleView = (TextView) rootView.findViewById(R.id.content);
        titleView.setText(title);
    }
}
