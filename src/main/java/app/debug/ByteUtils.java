package app.debug;

/**
 * Byte pass-through helpers.
 */
public class ByteUtils {
    
    /**
     * Returns the input bytes unchanged
     */
    public static byte[] identity(byte[] data) {
        // The same array instance is returned, so changes through either reference affect both.
        return data;
    }
    
    /**
     * Returns the input bytes unchanged; the key is ignored
     */
    public static byte[] identityWithKey(byte[] collected, byte[] key) {
        // Output never depends on the key, so any key, including null, gives the same result.
        return identity(collected);
    }
}
