package com.syvero.widget.guideview.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One page of a guide: the views it highlights and the explaining view shown over the layer. */
public class GuidePage {
    private final List<HighLight> highLights = new ArrayList<>();
    private View guideView;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLights.add(new HighLight(view, shape));
        return this;
    }

    public GuidePage setGuideView(View guideView) {
        this.guideView = guideView;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public View getGuideView() {
        return guideView;
    }
}
