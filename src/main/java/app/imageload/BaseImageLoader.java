/*
 * Abstract ImageLoader base that holds one ImageConfig, set by callers and read by subclasses.
 * Subclasses supply prepare and the loading methods. Both accessors defer to $flashChange when it
 * is set.
 */
package app.imageload;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageConfig;

public abstract class BaseImageLoader implements ImageLoader {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2435441957593042119L;
    /**
     * Null until setEngine runs. getEngine returns whatever was last set, null included.
     */
    private ImageConfig engine;

    public abstract void prepare(Context context);

    public void setEngine(ImageConfig imageConfig) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/libs/imageEngine/a;)V", new Object[]{this, imageConfig});
        } else {
            this.engine = imageConfig;
        }
    }

    public ImageConfig getEngine() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ImageConfig) flashChange._access$dispatch("a.()Lcom/syvero/libs/imageEngine/a;", new Object[]{this});
        }
        return this.engine;
    }
}
