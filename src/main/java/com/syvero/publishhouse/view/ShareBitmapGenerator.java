/*
 * Supplies a share picture from a bitmap held in memory: the constructor wraps the bitmap in a
 * CachedBitmap, and generateBitmap hands that bitmap straight to the callback on the calling
 * thread. The wrapper lets the bitmap survive Java serialization by writing it as PNG bytes after
 * the default fields and decoding those bytes back when the object is read. Every method first
 * checks the static $flashChange; when it is set, the call goes to it and the local body is
 * skipped.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.share.BitmapCallback;
import com.library.share.IPictureGenerator;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 分享图片类
 **/

public class ShareBitmapGenerator implements IPictureGenerator, Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2519637304622569272L;
    /**
     * Holds the bitmap inside a serializable wrapper, because the Bitmap itself is kept out of
     * default serialization by a transient field.
     */
    private CachedBitmap mBitmap;

    public ShareBitmapGenerator(final Bitmap bitmap) {
        this.mBitmap = new CachedBitmap(bitmap);
    }

    @Override
    public void generateBitmap(final Context context, final BitmapCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("generateBitmap.(Landroid/content/Context;Lcom/library/share/a;)V", this, context,
                    callback);
            return;
        }
        // Delivers the bitmap synchronously. After deserialization this can be null if no bytes
        // were written or decoding failed.
        callback.onBitmapReady(mBitmap.bitmap);
    }

    public class CachedBitmap implements Serializable {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2781997845224028213L;
        /**
         * Marked transient so defaultWriteObject skips it; writeObject and readObject carry it as
         * PNG bytes instead.
         */
        public transient Bitmap bitmap;

        public CachedBitmap(final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        private void writeObject(final ObjectOutputStream out) throws IOException {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("writeObject.(Ljava/io/ObjectOutputStream;)V", this, out);
                return;
            }
            //进行默认输出
            out.defaultWriteObject();
            // A null bitmap, or a compress call that returns false, writes no byte array after the
            // default fields.
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
                    out.writeObject(baos.toByteArray());
                }
            }
        }

        private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("readObject.(Ljava/io/ObjectInputStream;)V", this, in);
                return;
            }
            try {
                //进行readObject反序列化成对象
                in.defaultReadObject();
                // Reads the byte array written after the default fields. A null or empty array
                // leaves bitmap unset, as does a decode that returns null.
                byte[] bytes = (byte[]) in.readObject();
                if (bytes != null && bytes.length > 0) {
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
