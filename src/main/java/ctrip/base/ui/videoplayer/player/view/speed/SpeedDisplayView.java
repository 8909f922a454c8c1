/*
 * Inflates a speed-label layout into this frame and sets its text once, at construction, to "2.0x
 * " followed by the localized speed-display text. No method changes the text later, so the label
 * does not follow the actual playback speed.
 */
package ctrip.base.ui.videoplayer.player.view.speed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageData;
import ctrip.base.ui.videoplayer.language.CTVideoPlayerLanguageManager;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;

public class SpeedDisplayView extends FrameLayout {
    private TextView mSpeedDisplayTv;

    public SpeedDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation attaches the layout to this view, so the text view must be looked up afterwards.
     * The text appearance is applied before the text is set.
     */
    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.common_videoplayer_playspeed_display_view, this, true);
        mSpeedDisplayTv = contentView.findViewById(R.id.speed_display_tv);
        CTVideoPlayerTextStyleUtil.setTextAppearance(mSpeedDisplayTv);
        mSpeedDisplayTv.setText("2.0x " + CTVideoPlayerLanguageManager.getLanguageText(CTVideoPlayerLanguageData.getSpeedDisplayTextData()));
    }
}
