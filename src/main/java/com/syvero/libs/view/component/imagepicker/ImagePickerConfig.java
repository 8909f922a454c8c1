package com.syvero.libs.view.component.imagepicker;

import com.syvero.libs.view.component.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * The picker's shared settings: the crop frame, the size of the written picture and the pictures
 * picked so far. One instance serves every screen, so a screen resets it before use.
 */
public class ImagePickerConfig {
    private static final ImagePickerConfig INSTANCE = new ImagePickerConfig();

    private int cropWidth;
    private int cropHeight;
    private int outputWidth;
    private int outputHeight;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePickerConfig getInstance() {
        return INSTANCE;
    }

    /** Forgets the sizes and the picked pictures. */
    public void reset() {
        cropWidth = 0;
        cropHeight = 0;
        outputWidth = 0;
        outputHeight = 0;
        selectedImages.clear();
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** Picks item (add true) at position, or drops it (add false). */
    public void addImage(int position, ImageItem item, boolean add) {
        if (add) {
            selectedImages.add(Math.max(0, Math.min(position, selectedImages.size())), item);
        } else {
            selectedImages.remove(item);
        }
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
