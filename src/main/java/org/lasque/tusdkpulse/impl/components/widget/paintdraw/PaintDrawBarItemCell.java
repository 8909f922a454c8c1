/*
 * Shows one color swatch in the paint bar. The model's data is read as a color int and drawn into
 * a 40 dp oval bitmap with a white stroke of width 3. The swatch is sized to 25 dp when its cell
 * is selected and to 20 dp when it is deselected. The swatch view is found by resource name in
 * loadView, which must run before bindModel or the selection callbacks, because they use the
 * cached field directly.
 */
package org.lasque.tusdkpulse.impl.components.widget.paintdraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.lasque.tusdkpulse.core.TuSdkContext;
import org.lasque.tusdkpulse.core.utils.ContextUtils;
import org.lasque.tusdkpulse.core.utils.image.BitmapHelper;
import org.lasque.tusdkpulse.core.view.TuSdkImageView;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintData;
import org.lasque.tusdkpulse.modules.view.widget.paintdraw.PaintDrawBarItemCellBase;

public class PaintDrawBarItemCell extends PaintDrawBarItemCellBase
{
    /**
     * Holds the most recent swatch bitmap; each bindModel call replaces it with a new one.
     */
    private Bitmap ovalBitmap;
    private TuSdkImageView colorImage;

    public PaintDrawBarItemCell(Context context)
    {
        super(context);
    }

    public PaintDrawBarItemCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PaintDrawBarItemCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private ImageView getColorImage()
    {
        if (colorImage == null)
            colorImage = (TuSdkImageView) getViewById("lsq_item_color");
        return colorImage;
    }

    public static int getLayoutId()
    {
        return TuSdkContext.getLayoutResId("lorvinia_impl_component_widget_paint_bar_item_cell");
    }

    @Override
    public void bindModel()
    {
        PaintData model = (PaintData) getModel();
        // model.getData() must hold an Integer color. Any other type throws ClassCastException,
        // and null throws when it is unboxed.
        ovalBitmap = BitmapHelper.createOvalImage(ContextUtils.dip2px(getContext(),40), ContextUtils.dip2px(getContext(),40), (Integer) model.getData());
        colorImage.setCornerRadiusDP(50);
        // 0xFFFFFFFF is opaque white in ARGB.
        colorImage.setStroke(0xFFFFFFFF,3);
        colorImage.setImageBitmap(ovalBitmap);
    }

    @Override
    public void loadView()
    {
        super.loadView();
        getColorImage();
    }

    @Override
    public void onCellDeselected()
    {
        super.onCellDeselected();
        // The cast requires the swatch to sit in a RelativeLayout. The size drops back to 20 dp,
        // below the 25 dp used for the selected state.
        RelativeLayout.LayoutParams rLP =  (RelativeLayout.LayoutParams) colorImage.getLayoutParams();
        rLP.width = ContextUtils.dip2px(getContext(), 20);
        rLP.height = ContextUtils.dip2px(getContext(), 20);
        colorImage.setLayoutParams(rLP);
    }

    @Override
    public void onCellSelected(int position)
    {
        super.onCellSelected(position);
        RelativeLayout.LayoutParams rLP =  (RelativeLayout.LayoutParams) colorImage.getLayoutParams();
        rLP.width = ContextUtils.dip2px(getContext(), 25);
        // The changed params are set again so that the view is laid out at its new size.
        rLP.height = ContextUtils.dip2px(getContext(), 25);
        colorImage.setLayoutParams(rLP);
    }
}
