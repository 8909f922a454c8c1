/*
 * Keeps an activity's content view sized to the part of the window the soft keyboard leaves
 * visible. attach builds an instance that registers a global-layout listener on the first child of
 * the FrameLayout looked up by view id. On each layout pass the listener goes through the static
 * resize to resizeForKeyboard, which reads the visible frame and rewrites that child's layout
 * height. The listener holds the instance, so callers keep no reference.
 */
package app.fenvatra;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class SoftKeyboardResizer {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 7973983651303470937L;
	private FrameLayout.LayoutParams contentParams;
	private View contentView;
	/**
	 * Last visible bottom applied; it starts at 0, so the first layout pass with a non-zero bottom
	 * always resizes.
	 */
	private int lastHeight;

	public static void resize(SoftKeyboardResizer resizer) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			flashChange._access$dispatch("a.(Lgh/a;)V",
					new Object[] { resizer });
		else
			resizer.resizeForKeyboard();
	}

	public static void attach(Activity activity) {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			flashChange._access$dispatch("a.(Landroid/app/Activity;)V",
					new Object[] { activity });
		else
			new SoftKeyboardResizer(activity);
	}

	private SoftKeyboardResizer(Activity activity) {

		// Any failure here, such as a missing view or a layout-params type that does not fit, is
		// swallowed and leaves the activity without resizing.
		try {
			FrameLayout contentFrame = (FrameLayout) activity
					.findViewById(16908290);
			this.contentView = contentFrame.getChildAt(0);
			this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						public static transient volatile FlashChange $flashChange;
						public static final long serialVersionUID = -284399281768964723L;

						@Override
						public void onGlobalLayout() {
							FlashChange flashChange = $flashChange;
							if (flashChange != null) {
								flashChange._access$dispatch(
										"onGlobalLayout.()V",
										this);
								return;
							}
							SoftKeyboardResizer.resize(SoftKeyboardResizer.this);
						}
					});
			this.contentParams = ((FrameLayout.LayoutParams) this.contentView
					.getLayoutParams());
		} catch (Exception exception) {
		}
	}

	private void resizeForKeyboard() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null) {
			flashChange._access$dispatch("a.()V",
					this);
			return;
		}
		try {
			int visibleBottom = getVisibleBottom();
			// Skipping an unchanged bottom avoids a requestLayout that would bring this listener
			// straight back.
			if (visibleBottom != this.lastHeight) {
				int keyboardHeight = this.contentView.getRootView().getHeight() - visibleBottom;
				// Example with a 2000px root: bottom 1200 gives keyboard 800, over the 500
				// quarter, so height is 2000-800=1200; bottom 1900 gives 100, under it, so height
				// is 1900.
				if (keyboardHeight > this.contentView.getRootView().getHeight() / 4) {
					int rootHeight = this.contentView.getRootView().getHeight();
					this.contentParams.height = (rootHeight - keyboardHeight);
				} else {
					this.contentParams.height = visibleBottom;
				}
				this.contentView.requestLayout();
				this.lastHeight = visibleBottom;
			}
		} catch (Exception exception) {
		}
	}

	private int getVisibleBottom() {
		FlashChange flashChange = $flashChange;
		if (flashChange != null)
			return ((Number) flashChange._access$dispatch("b.()I",
					this)).intValue();
		Rect visibleRect = new Rect();
		this.contentView.getWindowVisibleDisplayFrame(visibleRect);
		return visibleRect.bottom;
	}
}
