/*
 * A TextView that shows the question text given at construction and sets its own click listener
 * once, so each instance stays fixed to one question.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** One tappable question row of the intelligent-questions card; a tap reports its text. */
public class QuestionItemView extends TextView {

    public QuestionItemView(Context context, final String text, final OnQuestionClickListener listener) {
        super(context);
        setText(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuestionClick(v, text);
                }
            }
        });
    }

    /**
     * Returns this same instance, since the item is its own view.
     */
    public View getView() {
        return this;
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(View v, String text);
    }
}
