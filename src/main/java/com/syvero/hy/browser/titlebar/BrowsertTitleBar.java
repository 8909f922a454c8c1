/*
 * Builds a title bar in code as a RelativeLayout. Its left group holds an icon and a hidden text
 * button, the right container holds a text button, the title sits between them, and a divider runs
 * along the bottom. The TitleBarView calls map directly onto these child views. Right-button calls
 * go to the custom right view once setRightViewInflater has created one, otherwise to the text
 * button. The right click listener is stored so that a right view created later gets it too.
 */
package com.syvero.hy.browser.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.syvero.hy.browser.titlebar.rightView.AbsBrowsertTitleRightView;
import com.syvero.hy.browser.titlebar.rightView.TitleBarRightActions;
import com.syvero.hy.browser.titlebar.rightView.TitleRightViewFactory;

/**
 * Default browser title bar, built in code: back icon and close text on the left, the title in
 * the middle, the right view from the TitleRightViewFactory (or a text button) on the right.
 */
public class BrowsertTitleBar implements TitleBarView {
    private final Context context;
    private final RelativeLayout root;
    private final ImageView leftButton;
    private final TextView leftText;
    private final TextView titleView;
    private final TextView rightText;
    private final RelativeLayout rightContainer;
    private final View bottomLine;
    /**
     * Null until a factory creates a view. While null, right-button text goes to rightText.
     */
    private AbsBrowsertTitleRightView rightView;
    /**
     * Kept so that setRightViewInflater can attach a listener that was set before the right view
     * existed.
     */
    private View.OnClickListener rightClickListener;

    public BrowsertTitleBar(Context context) {
        this.context = context;
        // All rows share this 48dp height.
        int height = dp(48);
        root = new RelativeLayout(context);
        root.setMinimumHeight(height);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout left = new LinearLayout(context);
        // A generated id lets the title be placed RIGHT_OF this group.
        left.setId(View.generateViewId());
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftButton = new ImageView(context);
        leftButton.setPadding(dp(12), 0, dp(12), 0);
        left.addView(leftButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        leftText = new TextView(context);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        // Hidden until showLeftTextBtn is called.
        leftText.setVisibility(View.GONE);
        left.addView(leftText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(left, leftParams);

        rightContainer = new RelativeLayout(context);
        // Its id lets the title be placed LEFT_OF this container.
        rightContainer.setId(View.generateViewId());
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER_VERTICAL);
        rightText.setPadding(dp(12), 0, dp(12), 0);
        rightContainer.addView(rightText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(rightContainer, rightParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // The title is limited to the space between the two side groups and stays on one line, so
        // a long title is cut with an ellipsis at the end.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        titleParams.addRule(RelativeLayout.RIGHT_OF, left.getId());
        titleParams.addRule(RelativeLayout.LEFT_OF, rightContainer.getId());
        root.addView(titleView, titleParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFE5E5E5);
        // The divider is one pixel high, not one dp.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(bottomLine, lineParams);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates. For example, at density 2.0, dp(48) is 96 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    @Override public View getTitleBar() { return root; }

    @Override public void setTitle(String title) { titleView.setText(title); }

    @Override public void setLeftButtonText(String text) { leftText.setText(text); }

    @Override public void setRightButtonText(String text) {
        // Goes to the custom right view when there is one, otherwise to the text button.
        if (rightView != null) rightView.setBtnText(text);
        else rightText.setText(text);
    }

    @Override public void setLeftButtonIcon(int resId) { leftButton.setImageResource(resId); }

    /**
     * Glide loads the image asynchronously, so the icon appears only after the load finishes.
     */
    @Override public void setLeftButtonIcon(String iconUrl) { Glide.with(leftButton).load(iconUrl).into(leftButton); }

    @Override public void showLeftButton() { leftButton.setVisibility(View.VISIBLE); }

    @Override public void hideLeftButton() { leftButton.setVisibility(View.GONE); }

    /**
     * Showing or hiding the container affects whichever right content it holds, text or custom
     * view.
     */
    @Override public void showRightButton() { rightContainer.setVisibility(View.VISIBLE); }

    @Override public void hideRightButton() { rightContainer.setVisibility(View.GONE); }

    @Override public void showLeftTextBtn() { leftText.setVisibility(View.VISIBLE); }

    @Override public void hideLeftTextBtn() { leftText.setVisibility(View.GONE); }

    @Override public void showBottomLine() { bottomLine.setVisibility(View.VISIBLE); }

    @Override public void hideBottomLine() { bottomLine.setVisibility(View.GONE); }

    /**
     * This listener goes on the left icon. setLeftButtonClickListener below sets the one on the
     * left text.
     */
    @Override public void setLeftClickListener(View.OnClickListener listener) { leftButton.setOnClickListener(listener); }

    @Override public void setLeftButtonClickListener(View.OnClickListener listener) { leftText.setOnClickListener(listener); }

    /**
     * Stored first so a right view created later can get the listener too.
     */
    @Override public void setRightButtonClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
        rightText.setOnClickListener(listener);
        if (rightView != null) rightView.setBtnClickListener(listener);
    }

    /** Replaces the text button with the factory's view; null keeps the text button. */
    @Override public void setRightViewInflater(TitleRightViewFactory factory) {
        if (factory == null) return;
        rightView = factory.createView(context);
        if (rightView == null) return;
        // The factory's data is set on the view before it is added.
        rightView.setData(factory.getData());
        // Clears the text button out of the container. rightText still takes listener calls but is
        // no longer shown.
        rightContainer.removeAllViews();
        rightContainer.addView(rightView);
        // Re-applies the stored listener so one set earlier also works on the new view.
        if (rightClickListener != null) rightView.setBtnClickListener(rightClickListener);
    }

    /**
     * Returns null until setRightViewInflater has created a right view.
     */
    @Override public TitleBarRightActions getRightFunction() { return rightView; }
}
