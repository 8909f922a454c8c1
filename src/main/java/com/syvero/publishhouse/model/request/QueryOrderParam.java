package com.syvero.publishhouse.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/** One entry of the calendar order query, handed to the inventory order list as a parcelable extra ("order_params"). */
public class QueryOrderParam implements Parcelable {

    public static final Creator<QueryOrderParam> CREATOR = new Creator<QueryOrderParam>() {
        @Override
        public QueryOrderParam createFromParcel(Parcel in) {
            return new QueryOrderParam();
        }

        @Override
        public QueryOrderParam[] newArray(int size) {
            return new QueryOrderParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
