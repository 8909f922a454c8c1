/*
 * Holds the bucket for the T_credit_pay0528 experiment in one shared instance that fills itself on
 * first use. refresh accepts a value passed in, and otherwise the first getBucket reads it from
 * stored preferences. When nothing usable is found the bucket becomes "A", and isBendi records
 * whether that fallback is in use. isCRN and isBucketA read the bucket through getBucket.
 * checkBuck packs the bucket and the flag into an ABTestBucket. When $flashChange holds an object,
 * every method hands its call to that object's _access$dispatch instead.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class CRNCreditPayABBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "T_credit_pay0528";
    public static final long serialVersionUID = 5137361638957416486L;
    private static CRNCreditPayABBucket sInstance = new CRNCreditPayABBucket();
    private String bucket;
    private boolean isBendi = true;

    public static CRNCreditPayABBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNCreditPayABBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNCreditPayABBucket;", new Object[0]);
    }

    public void refresh(String ab) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // A value rejected by BucketValueValidator leaves both fields untouched.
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
        // Once a bucket is held, from refresh or an earlier read, preferences are not consulted
        // again.
        if (TextUtils.isEmpty(this.bucket)) {
            // A missing key and a stored empty value both fall back to the local "A" below.
            this.bucket = PreferenceHelper.getString("credit_pay_type", "credit_pay_bucket", "");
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
        // This is true for every bucket except "A", with case ignored.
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
        // Run first so that an empty bucket is loaded or set to "A" before it is copied into v.
        getBucket();
        bucket.v = this.bucket;
        bucket.s = this.isBendi;
        return bucket;
    }
}
