package com.lorvinia.pulse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class Blob {

    /**
     * Method for wrapping a Bitmap's pixels in a byte array.
     *
     * The byte array will have 4 additional bytes in the beginning (same as
     * ByteBuffer.allocate(4).putInt(0x626D7000).array()), and the remaining
     * bytes are the concatenated PNG data of the Bitmap (same as if using
     * Bitmap.compress(CompressFormat.PNG, 100, baos).
     *
     * @param pixels
     *            The Bitmap to be wrapped.
     * @return
     *         a Blob to be passed to native code.
     */
    public static Blob wrap(Bitmap pixels) {
        return new Blob(pixels);
    }

    private byte[] mData = null;

    private Blob(Bitmap pixels) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is ignored by PNG, which is lossless.
        pixels.compress(Bitmap.CompressFormat.PNG, 100, baos);

        // Output is four marker bytes followed by the PNG bytes, so a 1000-byte PNG gives a
        // 1004-byte array.
        mData = new byte[baos.size() + 4];
        mData[0] = 0x62;
        mData[1] = 0x6d;
        mData[2] = 0x70;
        mData[3] = 0x00;

        byte[] compressed = baos.toByteArray();
        System.arraycopy(compressed, 0, mData, 4, compressed.length);
    }

    private Blob(byte[] buffer) {
        mData = buffer;
    }

    /**
     * Returns the wrapped bytes.
     *
     * @return
     *         the wrapped data.
     */
    public byte[] data() {
        return mData;
    }

    /**
     * Create unwrapped byte array's bitmap.
     *
     * @return unwrapped bitmap if successfully, else null.
     */
    public Bitmap unwrapBitmap() {
        // Bytes that lack the four-byte marker are rejected instead of being decoded. An array
        // shorter than four bytes throws ArrayIndexOutOfBoundsException.
        if (mData[0] != 0x62 || mData[1] != 0x6d || mData[2] != 0x70 || mData[3] != 0) {
            return null;
        }

        // Decoding skips the four-byte marker; the result is null if the remaining bytes are not a
        // valid image.
        return BitmapFactory.decodeByteArray(mData, 4, mData.length - 4);
    }

}
