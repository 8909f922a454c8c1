package ctrip.base.ui.videoplayer.player.core;

/** Where the player actually loads a video from: whether that is the cache's copy rather than the network. */
public class RealLoadVideoSourceModel {
    public boolean isCachePath;
}
