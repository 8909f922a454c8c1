package com.syvero.widget.guideview.model;

import android.view.View;

/** A view left clear in a guide page's dimmed layer, cut out in the given shape. */
public class HighLight {

    public enum Shape {
        CIRCLE,
        RECTANGLE
    }

    public final View view;
    public final Shape shape;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }
}
