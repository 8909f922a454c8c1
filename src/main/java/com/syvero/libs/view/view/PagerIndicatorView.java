/*
 * Keeps the page count and the zero-based current page, fed by the pager adapter's count callback
 * and by onItemSelected. Each change rewrites the text through update, showing the position
 * one-based.
 */
package com.syvero.libs.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvero.libs.view.recycler.BasePagerAdapter;

/** "current/total" of an image pager, in itself or in the text view it is given. */
public class PagerIndicatorView extends AppCompatTextView implements BasePagerAdapter.PagerAdapterListener {

    /**
     * When set, the text goes there and this view's own text is left as it was.
     */
    private TextView indicatorText;
    private int count;
    private int current;

    public PagerIndicatorView(Context context) {
        super(context);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text view that shows the position instead of this view. */
    public void setTextViewIndicator(TextView textView) {
        this.indicatorText = textView;
        update();
    }

    /**
     * Zero-based and not checked against count here.
     */
    public void onItemSelected(int position) {
        current = position;
        update();
    }

    @Override
    public void onPageCountChanged(int count) {
        this.count = count;
        // Example: at index 4 of 5 pages, a drop to 3 pages moves current to 2, which shows "3/3";
        // a count of 0 resets it to 0.
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        update();
    }

    private void update() {
        // No pages gives empty text rather than "1/0".
        String text = count > 0 ? (current + 1) + "/" + count : "";
        (indicatorText != null ? indicatorText : this).setText(text);
    }
}
