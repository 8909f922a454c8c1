/*
 * Fresco ImageDecoder for AVIF. It reads the whole encoded stream into memory, opens it with
 * libavif's AvifDecoder, and decodes the first frame into a pipeline bitmap sized by the sample
 * size already set on the EncodedImage. Failures from the native decoder are wrapped in
 * CtripFrescoAvifDecodeException, and decode logs any throwable before rethrowing it. The result
 * is a full-quality CloseableStaticBitmap that carries the encoded image's rotation and EXIF
 * orientation, after any bitmap transformation from the decode options has been applied.
 */
package ctrip.business.imageloader.avif;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Size;

import androidx.annotation.NonNull;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImageEncodedRequestInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.transcoder.DownsampleUtil;
import com.facebook.imagepipeline.transformation.TransformationUtils;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import ctrip.business.imageloader.util.ImageLoaderLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CtripFrescoAvifDecoder implements ImageDecoder {

    /**
     * A do-nothing pool: get always returns null, and trim and release ignore their arguments.
     */
    private static final BitmapPool mBitmapPool = new BitmapPool() {
        @Override
        public void trim(MemoryTrimType memoryTrimType) {

        }

        @Override
        public Bitmap get(int i) {
            return null;
        }

        @Override
        public void release(Bitmap bitmap) {

        }
    };

    /**
     * Returns the pipeline's configured pool. If looking it up throws or yields null, it falls
     * back to the do-nothing mBitmapPool.
     */
    private BitmapPool getBitmapPool() {
        BitmapPool bitmapPool = null;
        try {
            bitmapPool = Fresco.getImagePipeline().getConfig().getPoolFactory().getBitmapPool();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(bitmapPool == null) {
            return mBitmapPool;
        }
        return bitmapPool;
    }

    @Override
    public CloseableImage decode(
            EncodedImage encodedImage,
            int length,
            QualityInfo qualityInfo,
            ImageDecodeOptions options) {
        try {
            // The throwable is rethrown after logging, so the pipeline still sees the decode
            // failure.
            return decodeInternal(encodedImage, length, qualityInfo, options);
        } catch (Throwable e) {
            ImageLoaderLogUtil.logImageDecodeError(e, "AVIF", "CtripFrescoAvifDecoder_decode");
            throw e;
        }
    }

    private CloseableImage decodeInternal(
            EncodedImage encodedImage,
            int length,
            QualityInfo qualityInfo,
            ImageDecodeOptions options) {
        CloseableReference<Bitmap> bitmapReference = null;
        InputStream inputStream = encodedImage.getInputStream();
        try{

            if(inputStream == null) {
                throw new NullPointerException("inputStream is null");
            }

            // AvifDecoder.fromByteArray needs the whole file, so the stream is buffered
            // completely. Any read error is swallowed here and surfaces as the "buffer is null"
            // exception below.
            byte[] buffers = null;
            try {
                buffers = inputStreamToBytes(inputStream);
            } catch (Exception ignore) {}

            if(buffers == null) {
                throw new NullPointerException("buffer is null");
            }

            AvifDecoder avifDecoder;
            try {
                avifDecoder = AvifDecoder.fromByteArray(buffers);
            } catch (Throwable avifError) {
                throw new CtripFrescoAvifDecodeException(avifError.getMessage(), avifError);
            }


            int imageWidth;
            int imageHeight;
            try {
                imageWidth = avifDecoder.getWidth();
                imageHeight = avifDecoder.getHeight();
            } catch (Throwable avifError) {
                throw new CtripFrescoAvifDecodeException(avifError.getMessage(), avifError);
            }


            // Rejects empty or nonsensical dimensions before they are used to size a bitmap.
            if(imageWidth <= 0 || imageHeight <= 0) {
                throw new CtripFrescoAvifDecodeException("imageWidth or imageHeight <= 0");
            }

            encodedImage.setWidth(imageWidth);
            encodedImage.setHeight(imageHeight);

            int sampleSize = getSampleSize(encodedImage);

            // The bitmap is allocated at the sampled size, and the decoder scales into it.
            Size size = proportionalScaling(imageWidth,imageHeight,sampleSize);


            Bitmap.Config bitmapConfig = options.bitmapConfig;

            // Configs without an alpha channel, such as RGB_565, would lose transparency, so
            // images with alpha are forced to ARGB_8888 whatever the options ask for.
            if(avifDecoder.hasAlpha()) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            PlatformBitmapFactory platformBitmapFactory = Fresco.getImagePipelineFactory().getPlatformBitmapFactory();

            bitmapReference = platformBitmapFactory.createBitmapInternal(size.getWidth(), size.getHeight(), bitmapConfig);

            Bitmap bitmap = bitmapReference.get();
            // The bitmap starts fully transparent regardless of what memory it was created from.
            bitmap.eraseColor(Color.TRANSPARENT);

            if (Build.VERSION.SDK_INT >= 12) {
                bitmap.setHasAlpha(true);
            }
            decodeFromStream(avifDecoder,bitmap);

            // Any transformation from the decode options runs in place on the decoded bitmap
            // before it is wrapped.
            TransformationUtils.maybeApplyTransformation(options.bitmapTransformation, bitmapReference);

            return new CloseableStaticBitmap(
                    bitmapReference,
                    ImmutableQualityInfo.FULL_QUALITY,
                    encodedImage.getRotationAngle(),
                    encodedImage.getExifOrientation());
        } finally {
            // The local reference is closed on both the success and the exception path.
            if(bitmapReference != null) {
                bitmapReference.close();
            }
        }
    }
    


    /**
     * Decodes only the first frame: nextImage must return 0, and then the frame is scaled to the
     * bitmap's size and copied into it. A nonzero result becomes an exception carrying the
     * decoder's diagnostic text. The catch wraps every throwable, including that one, in a new
     * CtripFrescoAvifDecodeException.
     */
    private Bitmap decodeFromStream(@NonNull AvifDecoder avifDecoder, Bitmap bitmap) {

        if(bitmap == null) {
            throw new NullPointerException("bitmap is null,(avif)");
        }
        try {
            int nextImageIndex = avifDecoder.nextImage();
            if(nextImageIndex == 0) {
                AvifImage avifImage = avifDecoder.getScaledImage(bitmap.getWidth(),bitmap.getHeight());


                avifImage.getBitmap(bitmap,true);
                avifImage.destroy();
                return bitmap;
            } else {
                String diag = avifDecoder.getDiag();
                if(diag == null) {
                    diag = "";
                }
                throw new CtripFrescoAvifDecodeException("decoder.nextImage = " + nextImageIndex + ",diag = " + diag);
            }
        }catch (Throwable e) {
            throw new CtripFrescoAvifDecodeException(e.getMessage(), e);
        }

    }


    /**
     * Copies the stream in 16384-byte chunks until read returns -1. It does not close the stream.
     */
    private static byte[] inputStreamToBytes(InputStream inputStream) throws IOException {
        int BUFFER_SIZE = 16384;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count;
        while ((count = inputStream.read(data, 0, BUFFER_SIZE)) != -1) {
            outStream.write(data, 0, count);
        }
        return outStream.toByteArray();
    }

    private static int getSampleSize(EncodedImage encodedImage) {
        // Defaults to 1 (no downsampling) when the size is unset or reading it throws.
        int sampleSize = 1;
        try {
            // The pipeline's decode step has already worked out the sample size from the request's
            // rotation, resize and maximum bitmap size (DownsampleUtil) and set it on the image.
            sampleSize = encodedImage.getSampleSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Values below 1, such as 0, are raised to 1, which means no downsampling.
        if(sampleSize < 1) {
            sampleSize = 1;
        }
        return sampleSize;
    }


    /**
     * Divides the width by the sample size and derives the height from the new width to keep the
     * aspect ratio. For example, 1000x750 with a sample size of 3 gives a width of 333 and a
     * height of round(750*333/1000) = round(249.75) = 250.
     */
    private static Size proportionalScaling(int imageWidth,int imageHeight,int sampleSize) {
        int dstImageWidth = imageWidth;
        int dstImageHeight = imageHeight;
        if(sampleSize > 1) {
            dstImageWidth = imageWidth / sampleSize;
            dstImageHeight = Math.round((float) (dstImageHeight *dstImageWidth)/ (float) imageWidth);
        }
        return new Size(dstImageWidth,dstImageHeight);
    }

}
