/*
 * Holds a sticker category's id and name, read from JSON when given, and an ordered list of its
 * StickerGroups. Groups can be appended or removed by group id, and the whole category can be
 * copied group by group through each group's copy().
 */
package org.lasque.tusdkpulse.modules.view.widget.sticker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A sticker category (id, name) and the groups filed under it.
 */
public class StickerCategory {
    public enum StickerCategoryType {
        /**
         * The two kinds carry the numeric codes 1 and 2, read through getValue.
         */
        StickerCategoryNormal(1), StickerCategorySmart(2);

        private final long value;

        StickerCategoryType(long value) {
            this.value = value;
        }

        public long getValue() {
            return value;
        }
    }

    public long id;
    public String name;
    public List<StickerGroup> groups = new ArrayList<>();

    public StickerCategory() {
    }

    public StickerCategory(JSONObject json) {
        // A null JSON leaves id at 0 and name null, as the no-argument constructor does.
        if (json != null) {
            id = json.optLong("id");
            name = json.optString("name", null);
        }
    }

    public void append(StickerGroup group) {
        groups.add(group);
    }

    public void removeGroup(long groupId) {
        // Removes every group with that id, not just the first; removing through the iterator
        // avoids a ConcurrentModificationException during the loop.
        for (Iterator<StickerGroup> it = groups.iterator(); it.hasNext(); ) {
            if (it.next().groupId == groupId) {
                it.remove();
            }
        }
    }

    /**
     * The copy gets its own list, so adding or removing groups on it leaves the original's list
     * unchanged.
     */
    public StickerCategory copy() {
        StickerCategory c = new StickerCategory();
        c.id = id;
        c.name = name;
        for (StickerGroup g : groups) {
            c.groups.add(g.copy());
        }
        return c;
    }
}
