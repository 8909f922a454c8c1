/*
 * Builds and shows the speed menu as a popup window. showSpeedPopWindow filters the string rates
 * into numeric items and then constructs the window. Construction creates the menu view and wraps
 * the caller's listener so that a pick closes the window before forwarding the speed. The menu
 * style sets the size, the animation and the gravity: a full-width sheet at the bottom, or a
 * full-height panel at the end edge.
 */
package ctrip.base.ui.videoplayer.player.view.speed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import ctrip.android.ctvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerPlaySpeedMenuPopWindow extends PopupWindow {
    /**
     * Limits how many rates the menu can list.
     */
    private static final int MAX_SHOW_SPEED_COUNT = 4;

    public VideoPlayerPlaySpeedMenuPopWindow(Context context,
                                             boolean offsetStatusBar,
                                             List<SpeedItem> speedItemList,
                                             float currentSpeed,
                                             final SpeedMenuStyle speedMenuStyle,
                                             final OnSpeedItemSelectedListener listener) {
        super(context);
        VideoPlayerPlaySpeedMenuView contentView = new VideoPlayerPlaySpeedMenuView(context, speedMenuStyle, currentSpeed);
        contentView.setData(speedItemList);
        // The wrapper dismisses first and then forwards, so the caller's callback runs after the
        // window has started closing.
        contentView.setOnSpeedItemSelectedListener(new OnSpeedItemSelectedListener() {
            @Override
            public void onItemSelected(float speed) {
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(speed);
                }
            }
        });
        setContentView(contentView);
        // A background drawable is set together with outside-touchable and focusable so that
        // touching outside the window closes it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        if (speedMenuStyle == SpeedMenuStyle.BOTTOM_ENTER) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.anim_videoplayer_speed_menu_bottom_enter);
        } else {
            // Disabling clipping lets the full-height side panel extend past the screen bounds,
            // over the status bar area in full screen.
            if (offsetStatusBar) {
                setClippingEnabled(false);
            }
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(R.style.anim_videoplayer_speed_menu_right_enter);
        }
    }

    public static VideoPlayerPlaySpeedMenuPopWindow showSpeedPopWindow(Context context,
                                                                       @NonNull View anchor, boolean offsetStatusBar,
                                                                       @NonNull List<String> rateList,
                                                                       float currentSpeed,
                                                                       final SpeedMenuStyle speedMenuStyle,
                                                                       OnSpeedItemSelectedListener onSpeedItemSelected) {
        // For example, ["0.5","abc","-1","1.0","1.25","1.5","2.0"] keeps 0.5, 1.0, 1.25 and 1.5.
        // "abc" fails to parse and "-1" is not positive. The size check runs before parsing, so
        // the cap counts kept items, and 2.0 is never reached.
        List<SpeedItem> showSpeedList = new ArrayList<>();
        // Keep at most MAX_SHOW_SPEED_COUNT positive, parseable rates
        for (String rate : rateList) {
            if (showSpeedList.size() >= MAX_SHOW_SPEED_COUNT) {
                break;
            }
            try {
                float speed = Float.parseFloat(rate);
                if (speed > 0) {
                    showSpeedList.add(new SpeedItem(speed));
                }
            } catch (Exception e) {
            }
        }
        VideoPlayerPlaySpeedMenuPopWindow speedMenuPopWindow = new VideoPlayerPlaySpeedMenuPopWindow(context, offsetStatusBar,
                showSpeedList, currentSpeed, speedMenuStyle, onSpeedItemSelected);
        // Shown in the anchor's window at bottom or end gravity with no offset, matching the size
        // chosen in the constructor.
        speedMenuPopWindow.showAtLocation(anchor, speedMenuStyle == SpeedMenuStyle.BOTTOM_ENTER ?
                Gravity.BOTTOM : Gravity.END, 0, 0);
        return speedMenuPopWindow;
    }

    @Override
    public void showAsDropDown(final View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is swallowed, so both the selection wrapper and outside
        // callers can dismiss without checking state.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }
}
