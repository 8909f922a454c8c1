package com.syvero.hotel.common.widget.cardView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.project.router.UrlRouter;

import unnamed.ClickTracker;

/**
 * One link of a search-list navigation card: a title over a short text. A tap opens the link (when it has one) and
 * is tracked under the card's module and the button's position.
 */
public class CardNavigationButton extends LinearLayout implements View.OnClickListener {
    private final TextView titleView;
    private final TextView textView;
    private int module;
    private int position;
    private String navigateUrl;

    public CardNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        textView = new TextView(context);
        addView(titleView);
        addView(textView);
        setOnClickListener(this);
    }

    /** The tracking module of the card and this button's 1-based position in it. */
    public void setStats(int module, int position) {
        this.module = module;
        this.position = position;
    }

    public void setValue(String title, String text, String navigateUrl) {
        titleView.setText(title);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        this.navigateUrl = navigateUrl;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(navigateUrl)) {
            UrlRouter.from(getContext()).open(navigateUrl);
            ClickTracker.track(getContext(), module + "-" + position, titleView.getText().toString(), navigateUrl);
        }
    }
}
