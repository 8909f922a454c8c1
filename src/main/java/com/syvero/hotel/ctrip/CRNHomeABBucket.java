/*
 * Holds one process-wide A/B bucket that chooses between two home page variants. The value comes
 * from a server string, else from stored config, else defaults to "B". getBucket fills the cache
 * on first use and refresh overrides it. isBucketA, isCRN and checkBuck all read through
 * getBucket, so isBendi reflects how the current value was obtained.
 */
package com.syvero.hotel.ctrip;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.ABTestBucket;

import unnamed.ConfigStore;
import unnamed.StringUtils2;

/**
 * 目前C端业务采用A/B test，但AB对应的是Native/CRNative版的首页
 */

public class CRNHomeABBucket {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7290176863940950677L;

    public static final String KEY = "CRNHomeABTest_android_8.13.0";
    /**
     * Created eagerly when the class loads; getInstance returns this same object unless the hook
     * redirects the call.
     */
    private static CRNHomeABBucket sInstance = new CRNHomeABBucket();
    /**
     * from server or local
     */
    private String bucket;

    /**
     * A/B bucket is local
     */
    private boolean isBendi = true;

    public static CRNHomeABBucket getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CRNHomeABBucket) change._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNHomeABBucket;");
        }
        return sInstance;
    }

    /**
     * Accepts only values that StringUtils2.isValid passes. Anything else leaves the current
     * bucket and source flag unchanged.
     */
    public void refresh(String server) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresh.(Ljava/lang/String;)V", this, server);
            return;
        }
        if (StringUtils2.isValid(server)) {
            this.bucket = server;
            isBendi = false;
        }
    }

    public String getBucket() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getBucket.()Ljava/lang/String;", this);
        }
        // Resolves lazily from ConfigStore. If no value or an empty one is stored, it falls back
        // to "B" and marks the bucket as local.
        if (TextUtils.isEmpty(bucket)) {
            String storedBucket = ConfigStore.getString("home_booking_type", "home_booking_bucket", "");
            // Example: nothing stored yields "B" with isBendi true, while a stored "A" yields "A"
            // with isBendi false. Either way bucket is non-empty afterwards, so later calls skip
            // the lookup and getBucket never returns null or empty.
            if (TextUtils.isEmpty(storedBucket)) {
                bucket = "B";
                isBendi = true;
            } else {
                bucket = storedBucket;
                isBendi = false;
            }
        }
        return bucket;
    }


    /**
     * 汇报一下信息
     */
    public Object checkBuck() {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("checkBuck.()Ljava/lang/Object;", this);
        }
        // getBucket must run before isBendi is read, because resolving an empty cache can change
        // isBendi.
        ABTestBucket uplod = new ABTestBucket();
        uplod.v = getBucket();
        uplod.s = isBendi;
        return uplod;
    }

    /**
     * 判断是CRN版及之后版本
     */
    public boolean isCRN() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isCRN.()Z", this);
        }
        // With the default "B", isBucketA is false, so this returns true.
        return !isBucketA();
    }

    /**
     * 目前C端业务采用A/B test，但AB对应的是Native/CRNative版的首页
     */
    public boolean isBucketA() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isBucketA.()Z", this);
        }
        // Case-insensitive, so "a" and "A" both count. getBucket cannot return null, so
        // equalsIgnoreCase cannot throw here.
        return getBucket().equalsIgnoreCase("A");
    }

}
