package ctrip.business.imageloader;

/** The size (in pixels) an image is decoded down to. */
public class ImageResizeOptions {

    public final int width;
    public final int height;

    public ImageResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
