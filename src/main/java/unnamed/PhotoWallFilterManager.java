package unnamed;

/**
 * Holds the photo wall page waiting for a filter screen's answer: the page sets itself before it
 * opens the screen and clears itself when it goes; the screen hands its pick to whoever is set.
 */
public class PhotoWallFilterManager {
    private static final PhotoWallFilterManager INSTANCE = new PhotoWallFilterManager();

    private PhotoWallFilterCallback callback;

    public static PhotoWallFilterManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(PhotoWallFilterCallback callback) {
        this.callback = callback;
    }

    public PhotoWallFilterCallback getCallback() {
        return callback;
    }
}
