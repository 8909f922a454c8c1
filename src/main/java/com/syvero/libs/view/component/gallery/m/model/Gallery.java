package com.syvero.libs.view.component.gallery.m.model;

import com.syvero.libs.base.m.model.impl.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device gallery: its name and its images.
 */
public class Gallery {
    private String name;
    private List<ImageAdapter> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageAdapter> getImages() {
        return images;
    }
}
