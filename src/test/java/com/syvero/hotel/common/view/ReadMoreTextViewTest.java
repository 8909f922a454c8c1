package com.syvero.hotel.common.view;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.tutui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadMoreTextViewTest {

    /** A tap on the appended label of a trimmed text shows the whole text. */
    @Test
    public void tapOnLabelExpandsText() {
        // The attributes are passed by resource id, so the view reads them as if it were inflated
        // from XML.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.readMoreTextView_index02, "@string/app_name")
                .addAttribute(R.attr.readMoreTextView_index03, "@string/app_name")
                .addAttribute(R.attr.readMoreTextView_index06, "1")
                .build();
        ReadMoreTextView view = new ReadMoreTextView(RuntimeEnvironment.getApplication(), attrs);
        String full = "abcdefghijklmnopqrstuvwxyz";
        view.setLayoutParams(new ViewGroup.LayoutParams(2000, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(full);
        view.setTrimLength(5);
        // Measures and lays out by hand because the view has no window; a TextView builds its
        // Layout only when measured, so getLayout() needs this step.
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 2000, view.getMeasuredHeight());

        Layout layout = view.getLayout();
        int last = view.getText().length() - 1;
        // Adding the total padding turns layout coordinates into the view coordinates onTouchEvent
        // expects.
        float x = (layout.getPrimaryHorizontal(last) + layout.getLineRight(0)) / 2 + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A DOWN and an UP at the same point, 10 ms apart, form the tap.
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));

        assertTrue(view.getText().toString(), view.getText().toString().startsWith(full));
    }
}
