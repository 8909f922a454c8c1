package ctrip.base.ui.videoplayer.externalapi;

import java.io.File;

import ctrip.foundation.FoundationContextHolder;

/** Where the video player keeps its files. */
public class VideoPlayerStorageApiProvider {

    /** The app's directory for temporary media, ending with a separator. */
    public static String getTempMediaPath() {
        File dir = new File(FoundationContextHolder.getContext().getCacheDir(), "media");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
