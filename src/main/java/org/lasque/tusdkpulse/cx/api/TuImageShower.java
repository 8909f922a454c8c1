/*
 * Declares a display for one bitmap and its orientation that applies a named filter with
 * parameters. It can draw on screen through the render calls or hand a filtered bitmap back, and
 * it exposes its shared EGL context.
 */
package org.lasque.tusdkpulse.cx.api;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.EGLContext;

import org.lasque.tusdkpulse.core.seles.SelesParameters;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;

/**
 * Shows one image through a chain of filters and gives the filtered image back.
 */
public interface TuImageShower {
    boolean requestInit();

    void setImage(Bitmap image, ImageOrientation orientation);

    SelesParameters changeFilter(String filterName, SelesParameters parameters);

    void setFilterDisable(SelesParameters.FilterModel model, boolean disable);

    /**
     * Returns a bitmap instead of drawing, unlike requestRender and onDrawFrame.
     */
    Bitmap filterImage(Bitmap input);

    void setBackgroundColor(int color);

    void setDisplayRect(RectF rect);

    void requestRender();

    boolean requestRenderSync();

    void onDrawFrame();

    EGLContext getSharedEGLContext();

    void destroy();
}
