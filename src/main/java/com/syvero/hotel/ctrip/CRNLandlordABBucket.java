/*
 * Holds the bucket for the CRNLandlordABTest experiment in one shared instance that fills itself
 * on first use. Unlike the sibling bucket classes, it keeps no flag about where the value came
 * from. refresh stores an accepted value. getBucket otherwise reads landlord_booking_bucket from
 * preferences and falls back to "A". isCRN is true for any bucket except "A". When $flashChange
 * holds an object, calls go to its _access$dispatch instead.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.BucketValueValidator;
import unnamed.PreferenceHelper;

public class CRNLandlordABBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "CRNLandlordABTest";
    public static final long serialVersionUID = -3347629665021864854L;
    private static CRNLandlordABBucket sInstance = new CRNLandlordABBucket();
    private String bucket;

    public static CRNLandlordABBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNLandlordABBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNLandlordABBucket;", new Object[0]);
    }

    public void refresh(String ab) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            flashChange._access$dispatch("refresh.(Ljava/lang/String;)V", this, ab);
        } else if (BucketValueValidator.isValid(ab)) {
            this.bucket = ab;
        }
    }

    public String getBucket() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return (String) flashChange._access$dispatch("getBucket.()Ljava/lang/String;", this);
        }
        // Because of short-circuit evaluation, the preference read and its assignment happen only
        // when the bucket is empty. "A" is passed as the default and is also set afterwards, so an
        // empty stored value still ends as "A".
        if (TextUtils.isEmpty(this.bucket) && TextUtils.isEmpty(this.bucket = PreferenceHelper.getString("landlord_booking_type", "landlord_booking_bucket", "A"))) {
            this.bucket = "A";
        }
        return this.bucket;
    }

    public boolean isCRN() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? !isBucketA() : ((Boolean) flashChange._access$dispatch("isCRN.()Z", this)).booleanValue();
    }

    public boolean isBucketA() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? getBucket().equalsIgnoreCase("A") : ((Boolean) flashChange._access$dispatch("isBucketA.()Z", this)).booleanValue();
    }
}
