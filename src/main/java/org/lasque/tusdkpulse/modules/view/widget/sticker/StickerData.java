package org.lasque.tusdkpulse.modules.view.widget.sticker;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * One sticker of a sticker group: ids, name, thumbnail name and loaded image.
 */
public class StickerData {
    public long stickerId;
    public long groupId;
    public long categoryId;
    public String name;
    public String thumb;
    private Bitmap image;

    public StickerData() {
    }

    /** From a sticker entry of the SDK's material JSON (id, name, thumb). */
    public StickerData(JSONObject json, long groupId, long categoryId) {
        this.groupId = groupId;
        this.categoryId = categoryId;
        stickerId = json.optLong("id");
        name = json.optString("name", null);
        thumb = json.optString("thumb", null);
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /** A copy without the loaded image. */
    public StickerData copy() {
        StickerData d = new StickerData();
        d.stickerId = stickerId;
        d.groupId = groupId;
        d.categoryId = categoryId;
        d.name = name;
        d.thumb = thumb;
        return d;
    }
}
