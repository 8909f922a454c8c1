/*
 * Resizes an activity's content view so that it shrinks to the visible area when a large part of
 * the window is covered, and returns to its first measured height afterwards. assistActivity
 * attaches an instance to the first child of the content frame. A global layout listener records
 * that child's height on the first pass and then calls resizeForKeyboard on every layout. The
 * static accessors give the anonymous listener access to the instance's state. With $flashChange
 * set, each method hands its arguments to _access$dispatch instead.
 */
package app.device2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class KeyboardLayoutAssist {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8861588685083841353L;
    /**
     * This is the first child of android.R.id.content, so assistActivity must run after the
     * activity has set its content; with no child it is null and the constructor throws.
     */
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Holds the height captured on the first layout pass, which is restored whenever no
     * keyboard-sized area is covered.
     */
    private int originalHeight;
    private boolean firstLayout = true;
    /**
     * Starts at 0, so the first resize pass always runs unless the visible height is itself 0.
     */
    private int previousVisibleHeight;
    private int statusBarOffset;

    public static int setOriginalHeight(KeyboardLayoutAssist keyboardLayoutAssist, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Ldq/d;I)I", keyboardLayoutAssist, new Integer(i))).intValue();
        }
        keyboardLayoutAssist.originalHeight = i;
        return i;
    }

    public static boolean isFirstLayout(KeyboardLayoutAssist keyboardLayoutAssist) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Ldq/d;)Z", keyboardLayoutAssist)).booleanValue();
        }
        return keyboardLayoutAssist.firstLayout;
    }

    public static boolean setFirstLayout(KeyboardLayoutAssist keyboardLayoutAssist, boolean firstLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(Ldq/d;Z)Z", keyboardLayoutAssist, new Boolean(firstLayout))).booleanValue();
        }
        keyboardLayoutAssist.firstLayout = firstLayout;
        return firstLayout;
    }

    public static View getContentView(KeyboardLayoutAssist keyboardLayoutAssist) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("b.(Ldq/d;)Landroid/view/View;", keyboardLayoutAssist);
        }
        return keyboardLayoutAssist.contentView;
    }

    public static void applyResize(KeyboardLayoutAssist keyboardLayoutAssist, boolean includeStatusBar) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ldq/d;Z)V", keyboardLayoutAssist, new Boolean(includeStatusBar));
        } else {
            keyboardLayoutAssist.resizeForKeyboard(includeStatusBar);
        }
    }

    public static void assistActivity(Activity activity, boolean includeStatusBar) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Z)V", activity, new Boolean(includeStatusBar));
        } else {
            // The caller keeps no reference; the instance stays reachable through the listener
            // registered on the view tree.
            new KeyboardLayoutAssist(activity, includeStatusBar);
        }
    }

    private KeyboardLayoutAssist(final Activity activity, final boolean includeStatusBar) {
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7968109343109931958L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                // The height seen on the first layout is the one restored once the keyboard hides
                if (KeyboardLayoutAssist.isFirstLayout(KeyboardLayoutAssist.this)) {
                    KeyboardLayoutAssist.setOriginalHeight(KeyboardLayoutAssist.this, KeyboardLayoutAssist.getContentView(KeyboardLayoutAssist.this).getHeight());
                    KeyboardLayoutAssist.setFirstLayout(KeyboardLayoutAssist.this, false);
                }
                KeyboardLayoutAssist.applyResize(KeyboardLayoutAssist.this, includeStatusBar);
            }
        });
        // The params are read after the listener is registered; the listener only runs on a later
        // layout pass, by which time this field is set.
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    private void resizeForKeyboard(boolean includeStatusBar) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(includeStatusBar));
            return;
        }
        int heightDifference;
        int visibleHeight = getVisibleHeight(includeStatusBar);
        // Resizing only when the visible height changes avoids a requestLayout on every pass,
        // which would keep triggering this listener.
        if (visibleHeight != this.previousVisibleHeight) {
            int rootHeight = this.contentView.getRootView().getHeight();
            // Example: with rootHeight 1920 and visibleHeight 1100, the difference 820 is above
            // 480, so the height becomes 1100, plus statusBarOffset on SDK 19 and above. With
            // visibleHeight 1880, the difference 40 is below 480, so originalHeight is restored.
            heightDifference = rootHeight - visibleHeight;
            // A covered part larger than a quarter of the screen is taken as the soft keyboard
            if (heightDifference > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= 19) {
                    this.contentParams.height = (rootHeight - heightDifference) + this.statusBarOffset;
                } else {
                    this.contentParams.height = rootHeight - heightDifference;
                }
            } else {
                this.contentParams.height = this.originalHeight;
            }
            this.contentView.requestLayout();
            this.previousVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight(boolean includeStatusBar) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Z)I", this, new Boolean(includeStatusBar))).intValue();
        }
        Rect visibleArea = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleArea);
        // With includeStatusBar the area above the frame's top is counted as visible, so the
        // bottom edge is returned instead of the frame's own height.
        if (includeStatusBar) {
            return visibleArea.bottom;
        }
        return visibleArea.bottom - visibleArea.top;
    }
}
