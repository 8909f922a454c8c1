package com.syvero.project.modle.config;

import com.syvero.project.utils.PreferenceUtils;

/**
 * Where the house being posted stands, kept in the preferences while it is posted: abroad or not, whether it is the
 * first house (or a new position), and its tavern and country. {@link #Clear()} forgets it when the posting is left.
 */
public class PostHousePreference {
    private static final String PREFER = "post_house_preference";

    public static void setHouseResult(boolean isOversea, boolean isFirstPost) {
        PreferenceUtils.putBoolean(PREFER, "is_oversea", isOversea);
        PreferenceUtils.putBoolean(PREFER, "is_first_post", isFirstPost);
    }

    /** isOversea as the server sends it: 1 abroad. */
    public static void setHouseResult(int isOversea, boolean isFirstPost) {
        setHouseResult(isOversea == 1, isFirstPost);
    }

    public static void setHouseResult(boolean isOversea, boolean isNewPosition, String tavernGuid, long countryId) {
        setHouseResult(isOversea, isNewPosition);
        PreferenceUtils.putString3(PREFER, "tavern_guid", tavernGuid == null ? "" : tavernGuid);
        PreferenceUtils.putLong(PREFER, "country_id", countryId);
    }

    public static void Clear() {
        PreferenceUtils.clearPreference(PREFER);
    }
}
