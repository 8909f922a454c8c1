package gallery;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import gallerylistener.BackListener;
import gallerylistener.NextListener;

import java.util.ArrayList;

/** What the gallery list tells its host: images chosen, or the choice cleared. */
public interface GalleryListener extends BackListener, NextListener {

    /** The host may refuse clearing the choice by returning false. */
    boolean onGalleryImageUnSelected();

    void onGalleryImageSelected(ArrayList<ImageAdapter> images);
}
