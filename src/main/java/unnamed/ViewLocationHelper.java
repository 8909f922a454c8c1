package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Where a view sits inside one of its ancestors. */
public class ViewLocationHelper {

    /** The child's bounds in the parent's coordinates (both measured on screen). */
    public static Rect getRelativeRect(View parent, View child) {
        int[] parentLoc = new int[2];
        int[] childLoc = new int[2];
        parent.getLocationOnScreen(parentLoc);
        child.getLocationOnScreen(childLoc);
        int left = childLoc[0] - parentLoc[0];
        int top = childLoc[1] - parentLoc[1];
        return new Rect(left, top, left + child.getWidth(), top + child.getHeight());
    }
}
