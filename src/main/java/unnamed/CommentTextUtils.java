package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.syvero.hotel.model.SubmitOrderCommentModelContent;

import java.util.List;

/**
 * Text helpers of the comment screens: the trip purposes the comment form last loaded (shared with
 * the trip purpose dialog), a purpose's text by its key, a highlighted part of a prompt, and
 * whether the app is in the foreground (a comment left in the background is saved as a draft).
 */
public class CommentTextUtils {
    /** The trip purposes of the comment form last loaded; the trip purpose dialog lists them. */
    public static List<SubmitOrderCommentModelContent.TripPurpose> tripPurposes;

    static final int HIGHLIGHT_COLOR = 0xFFFB8C00;

    /** As {@link #highlight}, the highlighted part also at the given size in dp. */
    public static CharSequence highlightWithSize(String text, String part, int sizeDp) {
        SpannableString spannable = (SpannableString) highlight(text, part);
        int start = TextUtils.isEmpty(part) ? -1 : spannable.toString().indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new android.text.style.AbsoluteSizeSpan(sizeDp, true), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The text with the first occurrence of part in the highlight colour. */
    public static CharSequence highlight(String text, String part) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int start = TextUtils.isEmpty(part) ? -1 : spannable.toString().indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The text of the purpose with this key; empty when the list has none. */
    public static String getTripPurposeText(int key, List<SubmitOrderCommentModelContent.TripPurpose> purposes) {
        if (purposes != null) {
            for (SubmitOrderCommentModelContent.TripPurpose purpose : purposes) {
                if (purpose != null && purpose.key == key) {
                    return purpose.value == null ? "" : purpose.value;
                }
            }
        }
        return "";
    }

    /** Whether a process of this app is running in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
