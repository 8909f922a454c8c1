package gallerylistener;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import java.util.ArrayList;

/** Told when the gallery's choice is made: the chosen images. */
public interface NextListener {
    void onGalleryImageSelected(ArrayList<ImageAdapter> images);
}
