/*
 * Root view of the input panel dialog. The back key is sent to the dialog's dismiss before the
 * input method sees it. When the measure spec changes, or on any touch-down, the view posts the
 * emoji context wrapper's guide-dismiss runnable to run later. It records the last measure specs
 * it received and exposes the height spec through the root-view interface, so other code can read
 * the height the window last offered.
 */
package ctrip.base.ui.emoticonkeyboard.input;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiContextWrapper;
import ctrip.base.ui.emoticonkeyboard.kpswitch.core.IKPSRootViewGroup;
import ctrip.foundation.util.threadUtils.ThreadUtils;

class CTInputLinearLayout extends LinearLayout implements IKPSRootViewGroup {
    private CTInputPannelDialog mCTInputPannelDialog;
    /**
     * Last specs passed to onMeasure. Both start at 0, so the first measure with real specs counts
     * as a change.
     */
    private int mLatestWidthMeasureSpec;
    private int mLatestHeightMeasureSpec;
    private EmojiContextWrapper mEmojiContextWrapper;


    public CTInputLinearLayout(Context context, CTInputPannelDialog ctInputPannel) {
        super(context);
        mCTInputPannelDialog = ctInputPannel;
        // May be null; each use below checks it before touching it.
        mEmojiContextWrapper = EmojiContextWrapper.getEmojiContextWrapper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fires only when a guide-dismiss runnable exists and either spec differs from the
        // previous pass, for example when the keyboard opening shrinks the height spec. A
        // re-measure with identical specs posts nothing.
        if (mEmojiContextWrapper != null && mEmojiContextWrapper.getGuideDismissRunnable() != null
                &&
                (mLatestHeightMeasureSpec != heightMeasureSpec
                        || mLatestWidthMeasureSpec != widthMeasureSpec
                )) {
            // Posted rather than run inline, so the runnable executes after this measure pass has
            // returned.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    mEmojiContextWrapper.runGuideDismissRunnable();
                }
            });
        }
        // Stored on every pass, changed or not, so the next comparison is always against the most
        // recent specs.
        mLatestWidthMeasureSpec = widthMeasureSpec;
        mLatestHeightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Pre-IME dispatch sees the back key before the soft keyboard consumes it, so one press
        // closes the whole dialog rather than only hiding the keyboard. Returning true stops
        // further dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mCTInputPannelDialog.dismiss();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public int getLatestHeightMeasureSpec() {
        return mLatestHeightMeasureSpec;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture triggers the guide dismissal; every event, including this
        // one, is still passed on unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mEmojiContextWrapper != null && mEmojiContextWrapper.getGuideDismissRunnable() != null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mEmojiContextWrapper.runGuideDismissRunnable();
                    }
                });
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
