package gallerycontract;

import android.content.ContentResolver;
import android.widget.CheckBox;

import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.component.gallery.m.content.GalleryContent;
import com.syvero.libs.view.component.gallery.m.model.Gallery;

import java.util.List;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

/** The gallery picker: the view that shows the albums and the presenter that reads them. */
public interface GalleryContract {

    interface Callback extends PageContract.PageView<GalleryContent> {
        ContentResolver getContentResolver();

        void onCheckedChanged(ImageAdapter image);

        void onGalleryImageClick(ImageAdapter image, CheckBox checkBox);

        void onGalleryCameraClick();

        void onNextClick();

        void onImageBackClick();
    }

    interface Presenter extends PresenterContract.PresenterListener {
        /** Reads the device's images (at least minWidth x minHeight when those are positive) into albums. */
        void loadGalleries(int minWidth, int minHeight);

        /** A photo just taken joins the app's own album and the all-images album. */
        void addCameraImage(List<Gallery> galleries, ImageAdapter image);
    }
}
