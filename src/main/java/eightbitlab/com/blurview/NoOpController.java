/*
 * A controller that does nothing. The two parameterless methods are empty, draw leaves the canvas
 * alone, and every facade setter returns this without storing its argument.
 */
package eightbitlab.com.blurview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * No-op implementation of {@link BlurController}.
 */
class NoOpController implements BlurController {
    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    /**
     * Returns true without drawing anything onto the canvas.
     */
    @Override
    public boolean draw(Canvas canvas) {
        return true;
    }

    /**
     * Returning this keeps chained calls such as setBlurRadius(r).setOverlayColor(c) working,
     * while each value is discarded.
     */
    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(@Nullable Drawable frameClearDrawable) {
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

}
