/*
 * Decodes image files into bitmaps capped in pixel count and in JPEG size, and offers helpers to
 * read image bounds and delete a file tree. loadScaledBitmap decodes the bounds first and passes
 * them to computeSampleSize, which rounds the factor from computeRawSampleSize. It then decodes
 * again with that factor and re-encodes the result through compressToLimit. On OutOfMemoryError it
 * asks for collection and finalization and returns whatever bitmap was decoded before the error,
 * or null.
 */
package hy.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

public class BitmapUtils {
    /**
     * With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
     * pixels; the options object itself is the result.
     */
    public static BitmapFactory.Options readImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Deletes children depth first so each directory is empty when its own delete runs; the first
     * failure stops the walk and returns false, and entries already deleted stay gone.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursively(new File(file, list[i]))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static Bitmap loadScaledBitmap(File file, float maxSide) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // maxSide is a side length, so maxSide*maxSide is the pixel budget. The -1 leaves the per-side limit
            // unset.
            options.inSampleSize = computeSampleSize(options, -1, (int) (maxSide * maxSide));
            // Must be cleared, or the second decode would again return only bounds and bitmap
            // would stay null.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap != null) {
                bitmap = compressToLimit(bitmap);
            }
        } catch (OutOfMemoryError unused) {
            System.gc();
            // Force pending finalizers to run through the hidden Runtime method
            try {
                Method declaredMethod = Runtime.class.getDeclaredMethod("runFinalization", new Class[]{Boolean.TYPE});
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(Runtime.getRuntime(), new Object[]{Boolean.valueOf(true)});
            } catch (Exception unused2) {
            }
        }
        return bitmap;
    }

    // Re-encodes as JPEG, lowering quality until the data is at most 500 KB
    private static Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Qualities tried run 100, then 100 again, 90, 80 and so on, each pass re-encoding the
        // original bitmap from scratch after reset.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 500) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
            i -= 10;
        }
        // The returned bitmap is a new decode of the final JPEG bytes; the input bitmap is left as
        // it is.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, null);
    }

    // Rounds up to a power of two up to 8, above that to a multiple of 8
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Example: a 4000x3000 image with maxSide 1000 gives a budget of 1,000,000 pixels and a
        // raw factor of ceil(sqrt(12)) = 4, which is kept as 4; a raw 5 becomes 8 and a raw 10
        // becomes 16.
        int computeRawSampleSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
        if (computeRawSampleSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < computeRawSampleSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return ((computeRawSampleSize + 7) / 8) * 8;
    }

    private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double width = (double) options.outWidth;
        double height = (double) options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt((width * height) / ((double) maxNumOfPixels)));
        // With minSideLength -1 these divisions give negative values, which the next step replaces
        // with 128.
        int upperBound = Math.min((int) Math.floor(width / ((double) minSideLength)), (int) Math.floor(height / ((double) minSideLength)));
        if (minSideLength == -1) {
            upperBound = 128;
        }
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // Both limits unset means no subsampling.
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : upperBound;
    }
}
