/*
 * Process-wide singleton that resolves a bucket string. A value pushed through refresh wins;
 * otherwise the value saved in preferences is loaded on the first read; otherwise it is "A". The
 * isBendi flag records where the value came from: false for a pushed or stored value, true for the
 * "A" fallback. getCouponBucket returns the resolved string, and getJsonBucket wraps it with the
 * flag in an ABTestBucket. Each method first hands its call to the static $flashChange hook when
 * one is set and skips its own body.
 */
package com.syvero.hotel.business.product.search.model;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class SearchListMapIconBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String SEARCH_LIST_MAP_ICON_BUCKET_KEY = "dtzfrk0203";
    public static final long serialVersionUID = 7866198895308525940L;
    /**
     * Created eagerly when the class loads, so getInstance returns this same object whenever the
     * hook is unset.
     */
    private static SearchListMapIconBucket sInstance = new SearchListMapIconBucket();
    private String bucket;
    /**
     * Starts true and stays true until a non-empty value arrives from refresh or from preferences.
     */
    private boolean isBendi = true;

    public static SearchListMapIconBucket getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchListMapIconBucket) change._access$dispatch("getInstance.()Lcom/syvero/hotel/business/product/search/model/SearchListMapIconBucket;");
        }
        return sInstance;
    }

    public void refresh(String newBucket) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresh.(Ljava/lang/String;)V", this, newBucket);
            return;
        }
        // Values that BucketValueValidator rejects as empty are ignored, so an earlier bucket
        // survives; e.g. refresh("B") then refresh("") leaves "B" with isBendi false.
        if (BucketValueValidator.isNotEmpty(newBucket)) {
            this.bucket = newBucket;
            this.isBendi = false;
        }
    }

    // Falls back to the stored bucket, then to "A"
    private void getBucket() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getBucket.()V", this);
            return;
        }
        // Preferences are read only while bucket is empty. After the first resolution, including
        // the "A" fallback, later preference changes are not seen, though refresh can still
        // replace the value.
        if (TextUtils.isEmpty(this.bucket)) {
            this.bucket = PreferenceHelper.getString("search_list_map_icon_bucket_type", "search_list_map_icon_bucket", "");
            if (TextUtils.isEmpty(this.bucket)) {
                this.bucket = "A";
                this.isBendi = true;
            } else {
                this.isBendi = false;
            }
        }
    }

    public String getCouponBucket() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCouponBucket.()Ljava/lang/String;", this);
        }
        getBucket();
        return this.bucket;
    }

    public Object getJsonBucket() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getJsonBucket.()Ljava/lang/Object;", this);
        }
        // Example: with no refresh and nothing saved this yields v = "A", s = true; with a saved
        // "B" it yields v = "B", s = false.
        ABTestBucket aBTestBucket = new ABTestBucket();
        getBucket();
        aBTestBucket.v = this.bucket;
        aBTestBucket.s = this.isBendi;
        return aBTestBucket;
    }
}
