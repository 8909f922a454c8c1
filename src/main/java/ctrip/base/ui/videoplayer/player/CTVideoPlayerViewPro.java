/*
 * CTVideoPlayerView variant that only swaps resources. It supplies the pro drawables for the play,
 * pause, screen-switch, close, back and volume icons and the menu backgrounds, a content
 * background color, a replay layout, and the Special loading and error-reload views. All layout
 * and state logic is inherited unchanged from CTVideoPlayerView.
 */
package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadBaseView;
import ctrip.base.ui.videoplayer.player.view.errorreload.CTVideoPlayerViewErrorReloadViewSpecial;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingBaseView;
import ctrip.base.ui.videoplayer.player.view.loading.CTVideoPlayerLoadingViewSpecial;

public class CTVideoPlayerViewPro extends CTVideoPlayerView {

    public CTVideoPlayerViewPro(Context context) {
        super(context);
    }

    @Override
    protected int getTopMenuContainerBgResId() {
        return R.drawable.common_videoplayer_top_mune_container_bg_pro;
    }

    @Override
    protected int getBottomTitleLayoutBgColor() {
        // ContextCompat resolves the color against the current context and theme.
        return ContextCompat.getColor(getContext(), R.color.common_videoplayer_content_bg_i_color);
    }

    @Override
    protected Drawable getBottomActionLayoutBgDrawable() {
        return ContextCompat.getDrawable(getContext(), R.drawable.common_videoplayer_bottom_mune_bg_pro);
    }

    @Override
    protected CTVideoPlayerLoadingBaseView createLoadingView() {
        // A new instance is built on every call, so each caller gets its own view to attach.
        return new CTVideoPlayerLoadingViewSpecial(getContext());
    }

    @Override
    protected CTVideoPlayerViewErrorReloadBaseView createErrorReloadView() {
        // Like the loading view, a fresh error-reload view is returned on every call.
        return new CTVideoPlayerViewErrorReloadViewSpecial(getContext());
    }

    @Override
    protected int getReplayLayoutId() {
        return R.layout.layout_common_videoplayer_replay_view_u;
    }

    @Override
    protected int getPlayingIconResId() {
        return R.drawable.common_i_videoplayer_playing_pro;
    }

    @Override
    protected int getPausingIconResId() {
        return R.drawable.common_i_videoplayer_pausing_pro;
    }

    /**
     * The expand, vertical-rotation and horizontal-rotation icons are separate hooks, so each
     * screen-switch state can use its own drawable.
     */
    @Override
    protected int getSwitchScreenIconExpandResId() {
        return R.drawable.common_i_videoplayer_extend_pro;
    }


    @Override
    protected int getSwitchScreenIconVerticaLResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_v_pro;
    }

    @Override
    protected int getSwitchScreenIconHorizontalResId() {
        return R.drawable.common_i_videoplayer_screen_rotation_h_pro;
    }

    @Override
    protected int getCloseIconResId() {
        return R.drawable.common_i_videoplayer_close_pro;
    }

    @Override
    protected int getBackIconResId() {
        return R.drawable.common_i_videoplayer_back_pro;
    }


    /**
     * The volume icons come as an open and a closed pair, one for each mute state.
     */
    @Override
    protected int getVolumeOpenIconResId() {
        return R.drawable.common_i_videoplayer_volume_open_pro;
    }

    @Override
    protected int getVolumeCloseIconResId() {
        return R.drawable.common_i_videoplayer_volume_close_pro;
    }
}
