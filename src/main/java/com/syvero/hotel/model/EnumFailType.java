/*
 * Maps a booking failure code to a description and a stamp drawable. getStampByVal looks up the
 * stamp for a code.
 */
package com.syvero.hotel.model;

import com.syvero.tav.R;

public enum EnumFailType {

    Empty("所选日期已定满", 0x08, R.drawable.stamp_date_booked_out),
    NotEnough("不满足连住天数", 0x01, R.drawable.stamp_date_not_enough),
    NotAvilable("所选日期不可订", 0x03, R.drawable.stamp_date_unavailable),
    NoPrice("无价格", 0x09, R.drawable.stamp_no_price),;


    private String des;
    private int val;
    private int stamp;

    private EnumFailType(String des, int val, int stamp) {
        this.des = des;
        this.val = val;
        this.stamp = stamp;
    }


    /**
     * Searches the four constants in order. Any code other than 0x08, 0x01, 0x03 or 0x09,
     * including 0, gets the unavailable stamp, the same one NotAvilable has.
     */
    public static int getStampByVal(int val) {
        EnumFailType[] fails = EnumFailType.values();
        for (EnumFailType fail : fails) {
            if (fail.val == val)
                return fail.stamp;
        }
        return R.drawable.stamp_date_unavailable;
    }

}
