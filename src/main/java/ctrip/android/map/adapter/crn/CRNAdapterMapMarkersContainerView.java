package ctrip.android.map.adapter.crn;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * The RN "AdapterMapMarkersContainer" view: holds CRNAdapterMapMarkerView children until
 * CRNMarkerRenderPlanA renders them onto the map. Its size comes from the RN layout.
 */
public class CRNAdapterMapMarkersContainerView extends ReactViewGroup {

    private float showWidth;
    private float showHeight;

    public CRNAdapterMapMarkersContainerView(Context context) {
        super(context);
    }

    public void onSizeGotten(float width, float height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) showWidth, (int) showHeight);
    }
}
