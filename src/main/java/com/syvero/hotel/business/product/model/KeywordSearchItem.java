/*
 * A search keyword with its place, destination and conditions, built empty, from a suggestion,
 * from a chosen condition, or as a copy of another item. Static helpers decide from a condition
 * type whether the keyword is a map point whose distances the result list shows.
 */
package com.syvero.hotel.business.product.model;

import java.io.Serializable;
import java.util.List;

import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

public class KeywordSearchItem implements Serializable {
    public double lat;
    public double lon;
    public int conditionType;
    public int gType;
    public int desId;
    public String value;
    public int type;
    public boolean isSelected;
    public boolean isNew;
    public String label;
    public String percentageUser;
    public boolean isHotRecommend;
    public List<SearchUnitSelection> conditions;
    public String desName;
    public boolean ww;
    public KeywordSearchSuggestV2 suggest;
    public String itemTypeName;
    public boolean wwNew;
    public int id;
    public String typeLabel;
    public int unitID;
    public String unitName;
    public boolean isLandmark;

    public KeywordSearchItem() {
    }

    /** The keyword a suggestion stands for. */
    public KeywordSearchItem(KeywordSearchSuggest suggest) {
        // A null suggest leaves every field at its default.
        if (suggest == null) {
            return;
        }
        // Any suggest sets the label; only a KeywordSearchSuggestV2 also fills value, condition
        // type, destination, coordinates, conditions and type name, and is kept as suggest.
        label = suggest.name;
        if (suggest instanceof KeywordSearchSuggestV2) {
            KeywordSearchSuggestV2 v2 = (KeywordSearchSuggestV2) suggest;
            this.suggest = v2;
            value = v2.suggestionConditionValue;
            conditionType = v2.enumSuggestionConditionType;
            desId = v2.destinationId;
            desName = v2.destinationName;
            lat = v2.latitude;
            lon = v2.longitude;
            // The list is shared with the suggestion, not copied.
            conditions = v2.suggestionItemList;
            itemTypeName = v2.itemTypeName;
        }
    }

    /** The keyword of a chosen search condition. */
    public KeywordSearchItem(SearchUnitSelection selection) {
        if (selection == null) {
            return;
        }
        // Only label, value, type, gType and isLandmark come from the selection; coordinates and
        // destination stay 0 and null.
        label = selection.label;
        value = selection.value;
        conditionType = selection.type;
        gType = selection.gType;
        isLandmark = selection.isLandmark;
    }

    public KeywordSearchItem(KeywordSearchItem other) {
        if (other == null) {
            return;
        }
        // Copies every field except isSelected, isNew, percentageUser and isHotRecommend, which
        // keep their defaults; conditions and suggest are shared references.
        lat = other.lat;
        lon = other.lon;
        conditionType = other.conditionType;
        gType = other.gType;
        desId = other.desId;
        value = other.value;
        type = other.type;
        label = other.label;
        conditions = other.conditions;
        desName = other.desName;
        ww = other.ww;
        suggest = other.suggest;
        itemTypeName = other.itemTypeName;
        wwNew = other.wwNew;
        id = other.id;
        typeLabel = other.typeLabel;
        unitID = other.unitID;
        unitName = other.unitName;
        isLandmark = other.isLandmark;
    }

    /** A keyword that is a point on the map (a landmark or a location), so distances are measured from it. */
    public static boolean isKeyWordLandMark(int conditionType) {
        // True only for the LOCATION and BAIDU_LOCATION codes; the instance's isLandmark field
        // plays no part.
        return conditionType == EnumSearchLabelType.LOCATION.type || conditionType == EnumSearchLabelType.BAIDU_LOCATION.type;
    }

    /** Whether the result list shows distances from the keyword itself. */
    public static boolean showDistance(int conditionType) {
        // Gives the same answer as isKeyWordLandMark.
        return isKeyWordLandMark(conditionType);
    }

    public int getId() {
        return id;
    }

}
