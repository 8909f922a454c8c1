package ctrip.business.imageloader.avif;

/**
 * Thrown by CtripFrescoAvifDecoder when an AVIF image cannot be decoded; ImageLoaderDemotionUtil
 * checks for it to fall back to another format.
 */
public class CtripFrescoAvifDecodeException extends RuntimeException {

    public CtripFrescoAvifDecodeException(String message) {
        super(message);
    }

    public CtripFrescoAvifDecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
