/*
 * Turns one group entry of the material JSON into fields and a list of StickerData, each stamped
 * with this group's id and category id. copy gives a deep copy in which every sticker is copied
 * too, so the copied stickers carry no loaded image.
 */
package org.lasque.tusdkpulse.modules.view.widget.sticker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of stickers from the SDK's material JSON (id, category_id, name, thumb, stickers).
 */
public class StickerGroup {
    public long groupId;
    public long categoryId;
    public String name;
    public String thumb;
    public boolean isDownload;
    public List<StickerData> stickers;

    public StickerGroup() {
    }

    public StickerGroup(JSONObject json) {
        groupId = json.optLong("id");
        categoryId = json.optLong("category_id");
        name = json.optString("name", null);
        thumb = json.optString("thumb", null);
        // When "stickers" is missing or not an array, stickers stays null rather than empty, and
        // copy keeps that null.
        JSONArray items = json.optJSONArray("stickers");
        if (items != null) {
            stickers = new ArrayList<>(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // JSON array.
                if (item != null) {
                    stickers.add(new StickerData(item, groupId, categoryId));
                }
            }
        }
    }

    /** A copy with copies of its stickers. */
    public StickerGroup copy() {
        StickerGroup g = new StickerGroup();
        g.groupId = groupId;
        g.categoryId = categoryId;
        g.name = name;
        g.thumb = thumb;
        g.isDownload = isDownload;
        if (stickers != null) {
            g.stickers = new ArrayList<>(stickers.size());
            for (StickerData s : stickers) {
                g.stickers.add(s.copy());
            }
        }
        return g;
    }
}
