/*
 * Home-page module views extend this base: each subclass builds its own View, returns it from
 * getView and fills it in bindData, while the base holds the Context, a position index and a
 * clamping helper. Every method first reads the static $flashChange hook. When the hook is set,
 * the method passes its arguments to _access$dispatch and does not run its own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.HashMap;

public abstract class BaseModuleView {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1703430558931529063L;
    /**
     * Static, so it is shared by every instance; clearCache empties it.
     */
    private static HashMap<String, BaseModuleView> mCacheViews = new HashMap<>();
    public Context mContext;
    public int modelPosition = 0;

    public BaseModuleView(Context context) {
        this.mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(Object data);

    /**
     * Clamps value into [min, max]: (30, 16, 24) gives 24 and (10, 16, 24) gives 16. The min test
     * runs first, so if min > max a value below min returns min.
     */
    public float getLimitNumber(float value, float min, float max) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getLimitNumber.(FFF)F", new Object[]{this, new Float(value), new Float(min), new Float(max)})).floatValue();
        } else if (value < min) {
            return min;
        } else {
            return value > max ? max : value;
        }
    }

    public static void clearCache() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("clearCache.()V", new Object[0]);
        } else if (mCacheViews != null) {
            mCacheViews.clear();
        }
    }
}
