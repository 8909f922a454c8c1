/*
 * Caches the user summary, order summary and customer card in memory, backed by JSON strings in
 * the PREF_PROFILE_FILE preferences. Each getter parses stored JSON only while its field is null,
 * and the two summary setters write both the field and the preference. init wipes the preference
 * file, so values saved before it are gone afterwards.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;

import app.util.PrefUtils;

import com.syvero.base.util.JsonUtils2;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

public class ProfileSummaryStore {
    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class.
     */
    public static class SingletonHolder {
        public static ProfileSummaryStore INSTANCE = new ProfileSummaryStore();
    }

    public static ProfileSummaryStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Context context;
    private UserSummaryInfo userSummary;
    private OrderSummaryInfo orderSummary;
    private CustomerCardInfo customerCard;

    public void init(Context context) {
        this.context = context;
        clearCache();
    }

    public UserSummaryInfo getUserSummary() {
        if (userSummary == null) {
            String userSummaryJson = PrefUtils.getString2("PREF_PROFILE_FILE", "PREF_USER_SUMMARY");
            userSummary = JsonUtils2.fromJson(userSummaryJson, UserSummaryInfo.class);
        }
        return userSummary;
    }

    public void setUserSummary(UserSummaryInfo userSummary) {
        this.userSummary = userSummary;
        PrefUtils.putString2("PREF_PROFILE_FILE", "PREF_USER_SUMMARY", JsonUtils2.toJson(userSummary));
    }

    public OrderSummaryInfo getOrderSummary() {
        if (orderSummary == null) {
            String orderSummaryJson = PrefUtils.getString2("PREF_PROFILE_FILE", "PREF_ORDER_SUMMARY");
            orderSummary = JsonUtils2.fromJson(orderSummaryJson, OrderSummaryInfo.class);
        }
        return orderSummary;
    }

    public void setOrderSummary(OrderSummaryInfo orderSummary) {
        this.orderSummary = orderSummary;
        PrefUtils.putString2("PREF_PROFILE_FILE", "PREF_ORDER_SUMMARY", JsonUtils2.toJson(orderSummary));
    }

    /** Kept in memory only: the card is read back from the user summary key, which this must not overwrite. */
    public void setCustomerCard(CustomerCardInfo customerCard) {
        this.customerCard = customerCard;
    }

    public CustomerCardInfo getCustomerCard() {
        if (customerCard == null) {
            String userSummaryJson = PrefUtils.getString2("PREF_PROFILE_FILE", "PREF_USER_SUMMARY");
            // Parses the user summary JSON as a CustomerCardInfo, so the card is read from fields
            // of that same stored object.
            customerCard = JsonUtils2.fromJson(userSummaryJson, CustomerCardInfo.class);
        }
        return customerCard;
    }

    public void clearCache() {
        // Clears stored JSON only; fields already loaded keep being returned by the getters until
        // a setter replaces them.
        PrefUtils.clearPrefs("PREF_PROFILE_FILE");
    }
}
