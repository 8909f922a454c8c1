package ctrip.base.ui.videoplayer.preload;

import java.io.Serializable;

/**
 * A video to preload ahead of playing it: its URL and cover, the business it belongs to and the
 * preload level that decides how many bytes are fetched.
 */
public class CTVideoPreloadResources implements Serializable {
    public String videoUrl;
    public String coverImageUrl;
    public String biztype;
    public int videoPreloadLevel;
}
