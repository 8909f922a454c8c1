/*
 * Holds the bucket for the HomeTab_LikeAB_0508 experiment in one shared instance that fills itself
 * on first use. A value comes from refresh or, on the first getBucket while none is held, from
 * stored preferences, with "A" as the fallback. isBendi records whether the current value is that
 * fallback. The isBucket checks, isCRN and checkBuck all go through getBucket, so any of them may
 * trigger the preference read. When $flashChange holds an object, each method passes its call,
 * named by a signature string, to that object's _access$dispatch and returns that result instead.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class CRNCollectionABBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "HomeTab_LikeAB_0508";
    public static final long serialVersionUID = 2699349408456724494L;
    private static CRNCollectionABBucket sInstance = new CRNCollectionABBucket();
    private String bucket;
    /**
     * Starts true. It turns false once refresh or preferences supply a value, and true again
     * whenever getBucket falls back to "A".
     */
    private boolean isBendi = true;

    public static CRNCollectionABBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNCollectionABBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNCollectionABBucket;", new Object[0]);
    }

    public void refresh(String ab) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null || !(flashChange instanceof FlashChange)) {
            // Values that BucketValueValidator rejects are ignored, so the current bucket and
            // isBendi stay as they were.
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
        // Preferences are read only while no bucket is held, so a value from refresh is kept here.
        if (TextUtils.isEmpty(this.bucket)) {
            this.bucket = PreferenceHelper.getString("collection_booking_type", "collection_booking_bucket", "");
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
        // Any bucket other than A counts as CRN, and the comparison ignores case. For example, "b"
        // makes isBucketA false and so isCRN true.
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
        // Called for its side effect: it loads or defaults an empty bucket, so v is never empty on
        // this path.
        getBucket();
        bucket.v = this.bucket;
        bucket.s = this.isBendi;
        return bucket;
    }
}
