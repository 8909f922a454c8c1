/*
 * Builds the gallery picker's albums from the media store on a worker thread and hands them to the
 * view on the UI thread. loadGalleries marks the page as loading. readGalleries then queries every
 * external image newest first and keeps those that meet the minimum size. It files each one in the
 * all-images album, which always comes first, and in an album for its folder, with folders in the
 * order they first appear. addCameraImage later edits that album list in place, so a photo just
 * taken shows at the head of the app's own album and of the first album.
 */
package gallerypresenter;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.m.content.GalleryContent;
import com.syvero.libs.view.component.gallery.m.model.Gallery;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gallerycontract.GalleryContract;

/**
 * Reads the device's images from the media store, newest first, into an all-images album followed
 * by one album per folder, and hands them to the view.
 */
public class GalleryPresenterImpl implements GalleryContract.Presenter {

    /** The album of photos taken from the picker. */
    public static final String CAMERA_GALLERY = "syvero";
    /**
     * Name of the album readGalleries always puts first, holding every image that passes the size
     * filter.
     */
    public static final String ALL_GALLERY = "所有图片";

    /**
     * Used from the worker thread for the content resolver and to post the result, and from the
     * caller's thread for the loading status.
     */
    private final GalleryContract.Callback mView;

    public GalleryPresenterImpl(GalleryContract.Callback view) {
        this.mView = view;
    }

    @Override
    public void loadGalleries(final int minWidth, final int minHeight) {
        mView.setPageStatus(NetEnumPageStatus.loading);
        // A new thread is started on each call and none is cancelled, so two calls run two reads
        // and each result reaches the view when its read finishes.
        new Thread(() -> {
            final GalleryContent content = readGalleries(minWidth, minHeight);
            // The result is posted to the UI thread so the view is updated there and not from this
            // worker thread.
            mView.runOnUiThread(() -> mView.setSuccessContent(content));
        }).start();
    }

    private GalleryContent readGalleries(int minWidth, int minHeight) {
        GalleryContent content = new GalleryContent();
        Gallery all = newGallery(ALL_GALLERY);
        content.getGalleries().add(all);
        // LinkedHashMap keeps folders in the order they first appear, which with the newest-first
        // sort puts the folder of the newest image first; a null folder name becomes an album of
        // its own.
        Map<String, Gallery> folders = new LinkedHashMap<>();
        // The cursor reads below go by position in this array: 0 id, 1 path, 2 file name, 3
        // folder, 4 width, 5 height, 6 date added.
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = mView.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageAdapter image = new ImageAdapter(cursor.getString(1), cursor.getInt(4), cursor.getInt(5));
                // A bound of zero or less turns that check off; with minWidth 800 an image of 640
                // x 1000 is skipped, and so is one whose width is stored as 0.
                if ((minWidth > 0 && image.getWidth() < minWidth) || (minHeight > 0 && image.getHeight() < minHeight)) {
                    continue;
                }
                image.setName(cursor.getString(2));
                // The content URI is the images URI with the row id appended.
                image.setUri(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0))).toString());
                image.setDateAdded(cursor.getLong(6));
                // The same ImageAdapter object goes into both the all-images album and its folder
                // album, so a change to it shows in both.
                all.getImages().add(image);
                String folder = cursor.getString(3);
                Gallery gallery = folders.get(folder);
                if (gallery == null) {
                    gallery = newGallery(folder);
                    folders.put(folder, gallery);
                }
                gallery.getImages().add(image);
            }
        } catch (RuntimeException e) {
            // A RuntimeException during the query or a row read ends the loop but keeps what was
            // read so far, so the view still gets the albums filled up to that row.
            e.printStackTrace();
        } finally {
            // Closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Folder albums follow the all-images album, which is present even when no image passes.
        content.getGalleries().addAll(folders.values());
        return content;
    }

    @Override
    public void addCameraImage(List<Gallery> galleries, ImageAdapter image) {
        // A null album list or image leaves everything unchanged.
        if (galleries == null || image == null) {
            return;
        }
        Gallery camera = null;
        // There is no break, so if several albums carry the app's name the last one is used.
        for (Gallery gallery : galleries) {
            if (CAMERA_GALLERY.equals(gallery.getName())) {
                camera = gallery;
            }
        }
        if (camera == null) {
            camera = newGallery(CAMERA_GALLERY);
            // A new album goes right after the all-images album, or at 0 when the list is empty:
            // [all, A] becomes [all, camera, A]. The list must allow adding.
            galleries.add(galleries.isEmpty() ? 0 : 1, camera);
        }
        camera.getImages().add(0, image);
        // The first album also gets the image at its head, except when the new album is itself
        // first, which would add the image twice.
        if (!galleries.isEmpty() && galleries.get(0) != camera) {
            galleries.get(0).getImages().add(0, image);
        }
    }

    private static Gallery newGallery(String name) {
        Gallery gallery = new Gallery();
        gallery.setName(name);
        return gallery;
    }

    /**
     * The page lifecycle and loading hooks have nothing to do here; the loading status is set on
     * the view by loadGalleries.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void clearLoading() {
    }
}
