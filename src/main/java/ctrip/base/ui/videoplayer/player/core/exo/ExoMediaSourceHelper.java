package ctrip.base.ui.videoplayer.player.core.exo;

import android.net.Uri;

import com.google.android.exoplayer2.util.Util;

/** What kind of media a URL is, as ExoPlayer infers it: 0 DASH, 1 SmoothStreaming, 2 HLS, 3 a plain file. */
public class ExoMediaSourceHelper {

    public static int inferContentType(String url) {
        return Util.inferContentType(Uri.parse(url));
    }
}
