package com.syvero.publishhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** One qualification document slot: keeps the id of the uploaded document (0 while empty) and takes taps only while editable. */
public class QualificationPicView extends ImageView {

    private long imageId;

    public QualificationPicView(Context context) {
        super(context);
    }

    public QualificationPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditable(boolean editable) {
        setEnabled(editable);
        setClickable(editable);
    }

    public void setImage(long imageId) {
        this.imageId = imageId;
    }

    public long getImageId() {
        return imageId;
    }
}
