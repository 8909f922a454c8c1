package com.syvero.libs.view.component.gallery.m.content;

import com.syvero.libs.view.component.gallery.m.model.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * The device gallery as the picker shows it: its albums.
 */
public class GalleryContent {
    private List<Gallery> galleries = new ArrayList<>();

    public List<Gallery> getGalleries() {
        return galleries;
    }
}
