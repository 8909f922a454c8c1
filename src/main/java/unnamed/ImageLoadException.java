package unnamed;

/** Why an image could not be loaded, handed to the load listener's failure callback. */
public class ImageLoadException extends Exception {

    public ImageLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
