/*
 * Holds the bucket for the T_detail20200414 experiment in one shared instance that fills itself on
 * first use. refresh stores a value it accepts, and otherwise the first getBucket reads
 * house_native_booking_bucket from preferences. If neither gives a value the bucket becomes "A",
 * and isBendi marks that fallback. The A and B checks, the two CRN checks and checkBuck all go
 * through getBucket, so any of them can trigger the preference read. When $flashChange holds an
 * object, each method passes its call to that object's _access$dispatch and returns that result.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class CRNNativeHouseDetailABBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "T_detail20200414";
    public static final long serialVersionUID = -7798492177051731490L;
    private static CRNNativeHouseDetailABBucket sInstance = new CRNNativeHouseDetailABBucket();
    private String bucket;
    private boolean isBendi = true;

    public static CRNNativeHouseDetailABBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNNativeHouseDetailABBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNNativeHouseDetailABBucket;", new Object[0]);
    }

    public void refresh(String ab) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // Rejected values are ignored, so an earlier bucket and its isBendi flag survive.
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
        // Preferences are read only while no bucket is held, so once a value is set, only refresh
        // can change it.
        if (TextUtils.isEmpty(this.bucket)) {
            this.bucket = PreferenceHelper.getString("house_native_booking_type", "house_native_booking_bucket", "");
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
        // This is true for any bucket except "A". For example, a "C" bucket makes isCRN true but
        // isCRNForComment false.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? !isBucketA() : ((Boolean) flashChange._access$dispatch("isCRN.()Z", this)).booleanValue();
    }

    public boolean isBucketA() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? getBucket().equalsIgnoreCase("A") : ((Boolean) flashChange._access$dispatch("isBucketA.()Z", this)).booleanValue();
    }

    public boolean isBucketB() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? getBucket().equalsIgnoreCase("B") : ((Boolean) flashChange._access$dispatch("isBucketB.()Z", this)).booleanValue();
    }

    public Object checkBuck() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return flashChange._access$dispatch("checkBuck.()Ljava/lang/Object;", this);
        }
        ABTestBucket bucket = new ABTestBucket();
        // Loads or defaults the bucket first so the copied v is never empty here.
        getBucket();
        bucket.v = this.bucket;
        bucket.s = this.isBendi;
        return bucket;
    }

    public boolean isCRNForComment() {
        FlashChange flashChange = $flashChange;
        // Narrower than isCRN: this is true only for "B", compared without case.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? isBucketB() : ((Boolean) flashChange._access$dispatch("isCRNForComment.()Z", this)).booleanValue();
    }
}
