package org.lasque.tusdkpulse.core.seles.tusdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of filters from the SDK's material JSON (id, name, name_key, thumb, category_id,
 * default_filter_id, action_scene, filters). action_scene is a bit set of the scenes the group is for;
 * 0 means every scene.
 */
public class FilterGroup {
    public long groupId;
    public String name;
    public String nameKey;
    public String thumb;
    public int categoryId;
    public int groupFiltersType;
    public long defaultFilterId;
    public int actionScene;
    public boolean isDownload;
    public List<FilterOption> filters;

    public FilterGroup() {
    }

    public FilterGroup(JSONObject json) {
        groupId = json.optLong("id");
        name = json.optString("name", null);
        nameKey = json.optString("name_key", null);
        thumb = json.optString("thumb", null);
        categoryId = json.optInt("category_id");
        defaultFilterId = json.optLong("default_filter_id");
        actionScene = json.optInt("action_scene");
        JSONArray items = json.optJSONArray("filters");
        if (items != null) {
            filters = new ArrayList<>(items.length());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    filters.add(new FilterOption(item, groupId));
                }
            }
        }
    }

    /** The group's default filter, else its first; null for an empty group. */
    public FilterOption getDefaultFilter() {
        if (filters == null || filters.isEmpty()) {
            return null;
        }
        for (FilterOption o : filters) {
            if (o.id == defaultFilterId) {
                return o;
            }
        }
        return filters.get(0);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getGroupFiltersType() {
        return groupFiltersType;
    }

    public String getNameKey() {
        return nameKey;
    }

    public boolean canUseForAtionScenType(int scene) {
        return actionScene == 0 || (actionScene & scene) != 0;
    }

    /** A copy sharing the filter list. */
    public FilterGroup copy() {
        FilterGroup g = new FilterGroup();
        g.groupId = groupId;
        g.name = name;
        g.nameKey = nameKey;
        g.thumb = thumb;
        g.categoryId = categoryId;
        g.groupFiltersType = groupFiltersType;
        g.defaultFilterId = defaultFilterId;
        g.actionScene = actionScene;
        g.isDownload = isDownload;
        g.filters = filters;
        return g;
    }
}
