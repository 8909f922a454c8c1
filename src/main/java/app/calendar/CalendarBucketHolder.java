/*
 * Returns a calendar bucket type that is resolved once and then kept in a process-wide singleton.
 * A stored preference value other than "D" (compared ignoring case) is used as is; otherwise the
 * current HomeBucket value is used.
 */
package app.calendar;

import android.text.TextUtils;

import app.util.PrefUtils;

import com.syvero.hotel.business.product.home.viewholder.HomeBucket;

public class CalendarBucketHolder {
    private static CalendarBucketHolder instance = new CalendarBucketHolder();
    private String bucketType;
    /**
     * True when the value came from HomeBucket rather than from the stored preference.
     */
    private boolean defaultBucket = true;
    public static CalendarBucketHolder getInstance(){
        return instance;
    }

    private void loadBucketType() {
        // If HomeBucket gives an empty value, bucketType stays empty and the next call resolves it
        // again.
        if (TextUtils.isEmpty(bucketType)) {
            bucketType = PrefUtils.getStringOrDefault("calendar_type_bucket_type","calendar_type_bucket","D");
            if (!TextUtils.isEmpty(bucketType) && !bucketType.equalsIgnoreCase("D")) {
                defaultBucket = false;
            } else {
                bucketType =HomeBucket.getCurrent().getValue() ;
                defaultBucket = true;
            }
        }
    }

    public String getBucketType() {
        loadBucketType();
        return bucketType;
    }
}
