package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syvero.hotel.model.picture;

import java.util.List;

/**
 * Loads a house's pictures into Glide's cache ahead of the gallery, at the gallery's size (when it
 * is known) and optionally centre-cropped, so paging through them shows them at once.
 */
public class PhotoLoadOptions {

    private List<picture> pictures;
    private int width;
    private int height;
    private boolean centerCrop;

    public PhotoLoadOptions setPictures(List<picture> pictures) {
        this.pictures = pictures;
        return this;
    }

    public PhotoLoadOptions setWidth(int width) {
        this.width = width;
        return this;
    }

    public PhotoLoadOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    public PhotoLoadOptions setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public void preload(Context context) {
        if (pictures == null) {
            return;
        }
        for (picture p : pictures) {
            if (p == null || StringUtils.isEmpty(p.url)) {
                continue;
            }
            RequestBuilder<?> request = Glide.with(context).load(p.url);
            if (centerCrop) {
                request = request.centerCrop();
            }
            if (width > 0 && height > 0) {
                request.preload(width, height);
            } else {
                request.preload();
            }
        }
    }
}
