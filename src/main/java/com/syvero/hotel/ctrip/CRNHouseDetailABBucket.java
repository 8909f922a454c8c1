/*
 * Holds the bucket for the T_LIST27620 experiment in one shared instance that fills itself on
 * first use. refresh stores a value it accepts, and otherwise the first getBucket reads
 * house_booking_bucket from preferences. If neither gives a value the bucket becomes "A". isBendi
 * is true exactly while that "A" fallback is in use. checkBuck reports the bucket and the flag
 * together. When $flashChange holds an object, each method passes its call to that object's
 * _access$dispatch.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class CRNHouseDetailABBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "T_LIST27620";
    public static final long serialVersionUID = 8335411461638211523L;
    private static CRNHouseDetailABBucket sInstance = new CRNHouseDetailABBucket();
    private String bucket;
    private boolean isBendi = true;

    public static CRNHouseDetailABBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNHouseDetailABBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNHouseDetailABBucket;", new Object[0]);
    }

    public void refresh(String ab) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // Rejected values are dropped, and the previous bucket and isBendi remain.
            if (BucketValueValidator.isValid(ab)) {
                this.bucket = ab;
                this.isBendi = false;
            }
        } else {
            flashChange._access$dispatch("refresh.(Ljava/lang/String;)V", this, ab);
        }
    }

    public String getBucket() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return (String) flashChange._access$dispatch("getBucket.()Ljava/lang/String;", this);
        }
        // The preference lookup happens only while the bucket is empty, so a refreshed value takes
        // priority.
        if (TextUtils.isEmpty(this.bucket)) {
            this.bucket = PreferenceHelper.getString("house_booking_type", "house_booking_bucket", "");
            if (!TextUtils.isEmpty(this.bucket)) {
                this.isBendi = false;
            } else {
                this.bucket = "A";
                this.isBendi = true;
            }
        }
        return this.bucket;
    }

    public boolean isCRN() {
        FlashChange flashChange = $flashChange;
        // This is true for any bucket other than "A", with case ignored. For example, "B" gives
        // true.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? !isBucketA() : ((Boolean) flashChange._access$dispatch("isCRN.()Z", this)).booleanValue();
    }

    public boolean isBucketA() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? getBucket().equalsIgnoreCase("A") : ((Boolean) flashChange._access$dispatch("isBucketA.()Z", this)).booleanValue();
    }

    public Object checkBuck() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return flashChange._access$dispatch("checkBuck.()Ljava/lang/Object;", this);
        }
        ABTestBucket bucket = new ABTestBucket();
        // Fills an empty bucket first so that v always carries a non-empty value on this path.
        getBucket();
        bucket.v = this.bucket;
        bucket.s = this.isBendi;
        return bucket;
    }
}
