/*
 * Text view helpers: two post a runnable so the layout exists before counting lines and checking
 * ellipsis on the last allowed line. One toggles fake bold, one spaces characters evenly with
 * transparent image spans, and one sends a named event by loading an event class reflectively.
 */
package ui.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class TextViewUtils {

    public static final long serialVersionUID = 9131554154552593161L;

    public static void toggleEllipsisIcon(final TextView view, final ImageView icon, final int maxLines){
        // Runs after the pending layout pass; if the view still has no layout nothing changes.
        view.post(new Runnable() {

            public static final long serialVersionUID = 4794183684589880508L;

            @Override
            public void run() {

                Layout layout = view.getLayout();
                if(layout == null)
                    return ;

                final int lines = layout.getLineCount();

                // More lines than maxLines shows the icon, fewer hides it, and exactly maxLines
                // shows it only if the last line was ellipsized.
                if(lines >= maxLines){
                    if(lines == maxLines){
                        if(layout.getEllipsisCount(lines - 1) > 0){
                            // showMore
                            icon.setVisibility(View.VISIBLE);
                        }else{
                            // hideMore
                            icon.setVisibility(View.GONE);
                        }
                        return ;
                    }
                    // showMore
                    icon.setVisibility(View.VISIBLE);
                }else{
                    // hideMore
                    icon.setVisibility(View.GONE);
                }

            }
        });
    }



    public static void setFakeBold(TextView textView, boolean fakeBold) {
        if (textView == null) {
            return;
        }
        TextPaint paint = textView.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(fakeBold);
            // postInvalidate requests a redraw and may be called off the UI thread.
            textView.postInvalidate();
        }
    }

    
    public static void notifyIfEllipsized(final TextView view, final int maxLines, final EllipsisCallback callback) {

        view.post(new Runnable() {

            public static final long serialVersionUID = 3665680278974706809L;

            @Override
            public void run() {

                Layout layout = view.getLayout();
                if(layout == null)
                    return ;

                final int lines = layout.getLineCount();

                boolean showMore = false;

                if(lines >= maxLines){
                    if(lines == maxLines){
                        if(layout.getEllipsisCount(lines - 1) > 0){
                            showMore = true;
                        }else{
                            showMore = false;
                        }
                    }else{
                        showMore = true;
                    }
                }else{
                    showMore = false;
                }

                // Same rule as toggleEllipsisIcon, but only the positive case is reported; nothing
                // is called when the text fits.
                if (callback != null && showMore) {
                    callback.onEllipsized();
                }

            }
        });
    }

    // The event class is looked up at runtime and its sender invoked reflectively.
    public static boolean sendCRNEvent(String eventName,JSONObject params){
        try {
            // An empty or null name is thrown here and caught below, so the method returns false.
            if (TextUtils.isEmpty(eventName)){
                throw new NullPointerException("eventName can not be null value");
            }

            Class<?> eventClass = Class.forName("com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent");
            // A fresh instance is created through the no-argument constructor on every call.
            Object event = eventClass.newInstance();
            Method mSendCRNMethod = eventClass.getMethod("sendCRNMessageEvent",String.class,JSONObject.class);

            mSendCRNMethod.invoke(event,eventName,params);

            // True only when the class, method and invocation all succeed; any exception yields
            // false.
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * Spreads the characters of the text evenly over a width of the given
     * number of text sizes.
     */
    public static void justifyText(TextView view, final int lines) {
        // The colour's alpha byte is 0, so these drawables paint nothing; only the width set by
        // their bounds shows as a gap.
        Drawable mDrawable = new ColorDrawable(0xFFFFFF);
        Drawable mFirstDrawable = new ColorDrawable(0xFFFFFF);
        SpannableString ss = new SpannableString(" ");
        SpannableString ff = new SpannableString(" ");
        String text = view.getText().toString();

        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();

        // Empty text leaves the view untouched.
        if (TextUtils.isEmpty(text)) {
        } else {
            // The text is trimmed, so leading and trailing spaces are dropped from the result.
            char[] mChars = text.trim().toCharArray();
            // The target width is lines times the text size; text already that wide is left
            // unchanged.
            float totalWidth = lines * view.getTextSize();
            float len = 0;
            for (int i = 0; i < mChars.length; i++) {
                len += view.getPaint().measureText(mChars[i] + "");
            }
            if (len >= totalWidth) {
                return;
            }
            // Example: four characters measuring 160 in a 240 target give average (80/3) = 26 and
            // remainder 240 - (3*26 + 160) = 2, so the first gap is 28 and the other two 26.
            int average = (int) ((totalWidth - len) / (mChars.length - 1));
            int substractAverage = (int) totalWidth
                    - ((mChars.length - 1) * average + (int) len);
            for (int i = 0; i < mChars.length; i++) {
                mSpannableStringBuilder.append(mChars[i]);
                // A gap span follows every character but the last, so with a single character none
                // is added and only the trimmed character is set.
                if (i != mChars.length - 1) {
                    if (0 == i) {
                        int fbound = average + substractAverage;
                        mFirstDrawable.setBounds(0, 0, fbound, 0);
                        ff.setSpan(new ImageSpan(mFirstDrawable), 0, 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mSpannableStringBuilder.append(ff);
                    } else {
                        int bound = average;
                        mDrawable.setBounds(0, 0, bound, 0);
                        ss.setSpan(new ImageSpan(mDrawable), 0, 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mSpannableStringBuilder.append(ss);
                    }
                }
            }
            view.setText(mSpannableStringBuilder);
        }
    }


    public interface EllipsisCallback {
        void onEllipsized();
    }
}
