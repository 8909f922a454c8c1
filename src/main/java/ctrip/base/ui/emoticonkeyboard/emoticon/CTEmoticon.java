/*
 * Turns emoticon codes in a string into inline pictures for a TextView, asking EmoticonManager for
 * each bracketed code's emoticon and its bitmap.
 */
package ctrip.base.ui.emoticonkeyboard.emoticon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;

/** Shows emoticon codes in text as their pictures. */
public class CTEmoticon {

    /**
     * The text with each known "[code]" replaced by its picture, sized to the view's text; unknown
     * codes stay as text. Null text gives "".
     */
    public static CharSequence convertToSpannableString(TextView textView, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // Pictures are 1.2 times the text size, so 30px text gives 36px squares.
        int size = Math.round(textView.getTextSize() * 1.2f);
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start + 1);
            // An unclosed '[' ends the scan, and the rest of the text stays plain.
            if (end < 0) {
                break;
            }
            // The code keeps its brackets, matching the form emoticons use in text.
            String code = text.substring(start, end + 1);
            Emoticon emoticon = EmoticonManager.getInstance().getEmoticon(code);
            Bitmap bitmap = emoticon == null ? null : EmoticonManager.getInstance().getEmojiBitmap(emoticon, size);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // After a match, scanning resumes past its ']', so spans never overlap.
                start = text.indexOf('[', end + 1);
            } else {
                // When there is no picture, scanning resumes after this '['. In "[a[b]" the failed
                // "[a[b]" is followed by a try of "[b]".
                start = text.indexOf('[', start + 1);
            }
        }
        return spannable;
    }
}
