/*
 * Reads a brush group from a JSON object and builds one BrushData for each object entry of its
 * brushes array, giving each brush the group's id.
 */
package org.lasque.tusdkpulse.modules.view.widget.smudge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of smudge brushes from the SDK's material JSON (id, name, brushes).
 */
public class BrushGroup {
    public long groupId;
    public String name;
    public boolean isDownload;
    /**
     * Stays null when the JSON has no brushes array; entries that are not objects are skipped, so
     * its size can be below the array length.
     */
    public List<BrushData> brushes;

    public BrushGroup(JSONObject json) {
        // optLong gives 0 when id is missing, and the brushes then carry group id 0.
        groupId = json.optLong("id");
        name = json.optString("name", null);
        JSONArray items = json.optJSONArray("brushes");
        if (items != null) {
            brushes = new ArrayList<>(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    brushes.add(new BrushData(item, groupId));
                }
            }
        }
    }
}
