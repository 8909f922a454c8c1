/*
 * Marker view that inflates a single ImageView into the root and loads the bitmap named by the
 * marker's icon name. The view is sized either from the marker's custom dip size or from the
 * bitmap's pixel size divided by the multiple in the icon name. If neither gives a size, the
 * layout's own size stays.
 */
package ctrip.android.map.markers;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.R;
import ctrip.foundation.util.DeviceUtil;

public class CtripMapCardPopImageViewAdapter extends CtripMapMarkerViewBaseAdapter {


    /**
     * The instance is discarded, because the base constructor's call to onCreateView already
     * builds the view into viewGroup.
     */
    public static void create(CtripMapMarkerModel markerModel, ViewGroup viewGroup) {
        new CtripMapCardPopImageViewAdapter(markerModel, viewGroup);
    }

    public CtripMapCardPopImageViewAdapter(CtripMapMarkerModel markerModel, ViewGroup viewGroup) {
        super(markerModel, viewGroup);
    }


    @Override
    public void onCreateView() {

        ImageView mPopLayoutIv = (ImageView) LayoutInflater.from(mRootView.getContext())
                .inflate(R.layout.cmap_marker_card_pop_image_view, mRootView, true).findViewById(R.id.popimage_iv);


        String deployId = mMarkerModel.mIconName;
        Bitmap imageBitmap = getBitmapFromIconName(mMarkerModel.mIconName);
        mPopLayoutIv.setImageBitmap(imageBitmap);

        int pixelViewWidth, pixelViewHeight;
        // The custom size is used only when both width and height differ from -1.
        if (mMarkerModel.customMarkerWidth != -1 && mMarkerModel.customMarkerHeight != -1) {
            pixelViewWidth = DeviceUtil.getPixelFromDip(mMarkerModel.customMarkerWidth);
            pixelViewHeight = DeviceUtil.getPixelFromDip(mMarkerModel.customMarkerHeight);
        } else {
            int multiple = CMDispalyViewUtil.getMultipleByIconName(deployId);
            pixelViewWidth = -1;
            pixelViewHeight = -1;
            if (multiple > 0 && imageBitmap != null) {
                // Example: a 60x40 bitmap whose name carries "@2" gives 30x20 dip, which is then
                // converted to pixels.
                pixelViewWidth = DeviceUtil.getPixelFromDip(imageBitmap.getWidth() / (float) multiple);
                pixelViewHeight = DeviceUtil.getPixelFromDip(imageBitmap.getHeight() / (float) multiple);
            }
        }


        // The size stays -1 when the name has no readable multiple or no bitmap was found; the
        // layout's size is then kept.
        if (pixelViewWidth >= 0 && pixelViewHeight >= 0) {
            ViewGroup.LayoutParams layoutParams = mPopLayoutIv.getLayoutParams();
            layoutParams.width = pixelViewWidth;
            layoutParams.height = pixelViewHeight;
            mPopLayoutIv.setLayoutParams(layoutParams);
        }
    }
}
