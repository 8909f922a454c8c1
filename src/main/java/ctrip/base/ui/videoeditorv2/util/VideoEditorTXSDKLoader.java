package ctrip.base.ui.videoeditorv2.util;

/**
 * Stand-in for the loader of the video editor's third-party video SDK, which this build does not
 * hold: there is no SDK whose licence could be set, so nothing is done.
 */
public class VideoEditorTXSDKLoader {

    public static void setTXSDKLicence() {
    }
}
