package org.lasque.tusdkpulse.modules.view.widget.smudge;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * One smudge brush of a brush group: its code, ids, thumbnail name, kind (1 = eraser) and loaded image.
 */
public class BrushData {
    public enum BrushType { TypeNormal, TypeEraser }

    public long brushId;
    public long groupId;
    public String code;
    public String name;
    public String thumb;
    public int brushType;
    public boolean isInternal;
    private Bitmap image;

    public BrushData() {
    }

    /** From a brush entry of the SDK's material JSON (id, code, name, thumb, type). */
    public BrushData(JSONObject json, long groupId) {
        this.groupId = groupId;
        brushId = json.optLong("id");
        code = json.optString("code", null);
        name = json.optString("name", null);
        thumb = json.optString("thumb", null);
        brushType = json.optInt("type");
    }

    public BrushType getType() {
        return brushType == 1 ? BrushType.TypeEraser : BrushType.TypeNormal;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
