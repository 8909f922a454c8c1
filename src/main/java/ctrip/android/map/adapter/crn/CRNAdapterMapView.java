/*
 * A map view for React Native that queues a measure and layout pass at its current size after
 * every layout request. A view hosted by React Native does not get a new layout pass from
 * requestLayout alone.
 */
package ctrip.android.map.adapter.crn;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;

import ctrip.android.map.adapter.CAdapterMapView;
import ctrip.android.map.adapter.model.CAdapterMapInitProps;

/**
 * 地图的地图容器view
 */
public class CRNAdapterMapView extends CAdapterMapView {

    public CRNAdapterMapView(@NonNull Context context, CAdapterMapInitProps initProps) {
        super(context, initProps);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // This runs after the superclass call, and the pass itself is posted, so it happens later
        // on the UI thread and uses the view's size at that moment.
        postMeasureAndLayout();
    }

    private void postMeasureAndLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                int measuredWidth = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                int measuredHeight = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
                if (measuredWidth > 0 && measuredHeight > 0) {
                    measure(measuredWidth, measuredHeight);
                    layout(getLeft() + getPaddingLeft(),
                            getTop() + getPaddingTop(),
                            getWidth() + getLeft() + getPaddingLeft(),
                            getHeight() + getTop() + getPaddingTop());
                }
            }
        });
    }


    /**
     * Returns the context itself when it is an Activity. For a ThemedReactContext it returns that
     * context's current activity. Any other context returns null.
     */
    Activity getCurrentActivity() {
        if (getContext() instanceof Activity) {
            return (Activity) getContext();
        } else if (getContext() instanceof ThemedReactContext) {
            return ((ThemedReactContext) getContext()).getCurrentActivity();
        }
        return null;
    }

}
