/*
 * Exposes CRNAdapterMapMarkersContainerView to React Native as "AdapterMapMarkersContainer". After
 * each layout pass, its shadow node queues the computed width and height as extra data, and
 * updateExtraData passes them to the view's onSizeGotten.
 */
package ctrip.android.map.adapter.crn;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.HashMap;
import java.util.Map;

public class CRNAdapterMapMarkersContainerManager extends ViewGroupManager<CRNAdapterMapMarkersContainerView> {

    /**
     * Only the most recently created view is kept; each createViewInstance call overwrites it.
     */
    private CRNAdapterMapMarkersContainerView mView;

    @Override
    @NonNull
    public String getName() {
        return "AdapterMapMarkersContainer";
    }

    @Override
    @NonNull
    protected CRNAdapterMapMarkersContainerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        mView = new CRNAdapterMapMarkersContainerView(reactContext);
        return mView;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new SizeReportingShadowNode();
    }

    @Override
    public void updateExtraData(CRNAdapterMapMarkersContainerView view, Object extraData) {
        Map<String, Float> data = (Map<String, Float>) extraData;
        float width = 0f, height = 0f;
        // Null extra data reports a size of 0 x 0.
        if (data != null) {
            width = data.get("width");
            height = data.get("height");
        }
        view.onSizeGotten(width, height);
    }

    /**
     * Behaves like the marker manager's shadow node: it queues the layout width and height under
     * this node's react tag for updateExtraData.
     */
    class SizeReportingShadowNode extends LayoutShadowNode {

        @Override
        public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
            super.onCollectExtraUpdates(uiViewOperationQueue);
            Map<String, Float> data = new HashMap<>();
            data.put("width", getLayoutWidth());
            data.put("height", getLayoutHeight());
            uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
        }
    }

}
