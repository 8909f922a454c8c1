/*
 * Horizontal, vertically centered header row that inflates an icon, a title and a TimeTextView
 * countdown from a layout resource and fills them from XML attributes or setters. Each setter
 * stores its value and calls updateViews, which pushes all three current values onto the child
 * views.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tav.R;


public class ModuleHeaderView extends LinearLayout {
    public static final long serialVersionUID = -7856513902358327673L;
    private Context context;
    private ImageView icon;
    private TextView titleView;
    private TimeTextView timeCounter;
    private int iconResId;
    private String titleText;
    private boolean timerVisible;

    public ModuleHeaderView(Context context) {
        super(context);
        initialize(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        this.context = context;
        // Inflates into this layout, so the children become direct content of this view and must
        // exist in that layout under the ids looked up next.
        View view = inflate(this.context, 2131494096, this);
        icon = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.title);
        timeCounter = (TimeTextView) view.findViewById(R.id.time);

        // Without attributes the icon id is 0, the title null and the timer hidden.
        if (attrs != null) {
            TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.ModuleHeaderView);
            iconResId = styledAttributes.getResourceId(0, 0);
            titleText = styledAttributes.getString(1);
            timerVisible = styledAttributes.getBoolean(2, false);
            styledAttributes.recycle();
        }
        updateViews();
    }

    private void updateViews() {
        // A zero id or empty title leaves the previous image or text in place rather than clearing
        // it.
        if (iconResId > 0) {
            icon.setImageResource(iconResId);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        // Hidden uses GONE, so the counter takes no space in the row.
        timeCounter.setVisibility(timerVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int iconResId, String text) {
        this.iconResId = iconResId;
        this.titleText = text;
        updateViews();
    }

    public void setTitle(String text) {
        this.titleText = text;
        updateViews();
    }

    public void setTimeCounterVisible(boolean visible) {
        this.timerVisible = visible;
        updateViews();
    }

    /**
     * Exposes the countdown child so callers can drive it directly.
     */
    public TimeTextView getTimeCounterView() {
        return timeCounter;
    }
}
