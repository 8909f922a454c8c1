package ctrip.business.pic.album.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

/** Gallery look-ups of the picker: an album's cover thumbnail, a file's name. */
public class AlbumGalleryHelper {

    /** The mini thumbnail of the newest image in the album (bucket) with that id; null when it has none. */
    public static Bitmap getThumbImage(Context context, int albumId) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{String.valueOf(albumId)},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                long imageId = cursor.getLong(0);
                return MediaStore.Images.Thumbnails.getThumbnail(resolver, imageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** The last part of a path (after the last '/'); "" for none. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
