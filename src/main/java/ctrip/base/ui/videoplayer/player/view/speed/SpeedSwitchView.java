/*
 * Provides the tappable speed button. Tapping it opens a speed menu pop window that is built from
 * the listener's rate list or a four-rate default. Picking a rate updates the button label and the
 * stored speed, then reports the choice to the listener. The listener must be set with
 * setOnSpeedSwitchListener before taps do anything, because it supplies the anchor view, the
 * logging map, the rate list and the orientation. The last window shown is kept so
 * closeSpeedPopWindow can dismiss it.
 */
package ctrip.base.ui.videoplayer.player.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerLogUtil;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.foundation.util.DeviceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SpeedSwitchView extends FrameLayout {

    private TextView mSpeedTv;

    private VideoPlayerPlaySpeedMenuPopWindow mCurrentPopWindow;

    private OnSpeedSwitchListener mOnSpeedSwitchListener;

    public int markCurrentWindowMode = -1;

    public SpeedSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SpeedSwitchView(Context context) {
        this(context, null);
    }

    public SpeedSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The selected speed starts at 1.0. It labels the button and sets which menu entry is
     * highlighted when the menu opens.
     */
    private float mCurrentSpeed = 1.0f;

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_videoplayer_playspeed_switch_view, this, true);
        contentView.setBackground(createBg());
        mSpeedTv = contentView.findViewById(R.id.switch_speed_tv);
        // Concatenating a float gives labels like "1.0x" for 1.0f and "1.25x" for 1.25f.
        mSpeedTv.setText(mCurrentSpeed + "x");
        CTVideoPlayerTextStyleUtil.setTextAppearance(mSpeedTv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored and nothing is logged or shown.
                if (mOnSpeedSwitchListener != null) {
                    CTVideoPlayerLogUtil.logClickFastSpeed(mOnSpeedSwitchListener.getBaseLog());
                    // The returned window is kept so closeSpeedPopWindow can dismiss the menu that
                    // is currently open.
                    mCurrentPopWindow = VideoPlayerPlaySpeedMenuPopWindow.showSpeedPopWindow(getContext(), mOnSpeedSwitchListener.getParentView(),
                            mOnSpeedSwitchListener.isOffsetStatusBarInFullScreen(), getRateList(), mCurrentSpeed,
                            getMenuStyle(), new OnSpeedItemSelectedListener() {
                        @Override
                        public void onItemSelected(float speed) {
                            // The listener field is read when the callback fires, so it is the
                            // listener set at that moment, not the one present at tap time.
                            CTVideoPlayerLogUtil.logSelectedFastSpeed(speed, mOnSpeedSwitchListener.getBaseLog());
                            mCurrentSpeed = speed;
                            mSpeedTv.setText(mCurrentSpeed + "x");
                            mOnSpeedSwitchListener.onSpeedSelected(speed);
                        }
                    });
                }
            }
        });
    }

    /**
     * Falls back to 1.0, 1.25, 1.5 and 2.0 when there is no listener or its list is null or empty;
     * otherwise the listener's list is passed through as is.
     */
    private List<String> getRateList() {
        if (mOnSpeedSwitchListener == null || mOnSpeedSwitchListener.getRateList() == null || mOnSpeedSwitchListener.getRateList().size() == 0) {
            return Arrays.asList("1.0", "1.25", "1.5", "2.0");
        }
        return mOnSpeedSwitchListener.getRateList();
    }

    /**
     * A vertical player gets a menu that slides up from the bottom. Every other case, including no
     * listener, gets a panel entering from the right.
     */
    private SpeedMenuStyle getMenuStyle() {
        if (mOnSpeedSwitchListener != null && mOnSpeedSwitchListener.isVertical()) {
            return SpeedMenuStyle.BOTTOM_ENTER;
        }
        return SpeedMenuStyle.RIGHT_ENTER;
    }

    /**
     * Only stores the value used for the highlight in the next menu. The button text is refreshed
     * only in the selection callback.
     */
    public void setCurrentSpeed(float currentSpeed) {
        this.mCurrentSpeed = currentSpeed;
    }

    /**
     * A solid fill with 3dp rounded corners, set as the background of the inflated content.
     */
    private Drawable createBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setGradientType(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#33FFFFFF"));
        drawable.setCornerRadius(DeviceUtil.getPixelFromDip(3.0f));
        return drawable;
    }

    public void setOnSpeedSwitchListener(OnSpeedSwitchListener l) {
        this.mOnSpeedSwitchListener = l;
    }

    /**
     * Only the last window shown is tracked. Calling this again after it has closed reaches the
     * pop window's dismiss, which swallows exceptions.
     */
    public void closeSpeedPopWindow() {
        if (mCurrentPopWindow != null) {
            mCurrentPopWindow.dismiss();
        }
    }


    /**
     * Supplies everything the button needs from its host: where to anchor the menu, whether to
     * draw over the status bar, logging data, rates, orientation, and where to send the chosen
     * speed.
     */
    public interface OnSpeedSwitchListener {
        void onSpeedSelected(float speed);

        boolean isOffsetStatusBarInFullScreen();

        View getParentView();

        Map<String, Object> getBaseLog();

        List<String> getRateList();

        boolean isVertical();
    }

}
