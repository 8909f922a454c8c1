package com.syvero.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A flow layout of tags: each object given is shown as one tappable tag with its toString() text.
 */
public class FlowLayout extends com.syvero.hotel.common.widget.FlowLayout.FlowLayout {

    /** Told the tag's position and its text. */
    public interface OnTagClickListener {
        void onTagClick(int index, String objectName);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces the tags with one for each object, in order. */
    public void setFlowLayoutObject(List<?> objects, final OnTagClickListener listener) {
        removeAllViews();
        if (objects == null) {
            return;
        }
        for (int i = 0; i < objects.size(); i++) {
            final int index = i;
            final String name = String.valueOf(objects.get(i));
            TextView tag = new TextView(getContext());
            tag.setText(name);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(index, name);
                    }
                }
            });
            addView(tag);
        }
    }
}
