/*
 * Holds one address entry, postal or e-mail only, which the address screens pass between
 * activities as a Parcelable extra. getDetailAddress builds the single line of text shown for a
 * postal address. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, so any field that is added or moved must be changed in both places.
 */
package com.syvero.hotel.business.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A delivery address of the user (for invoices and mailed items). */
public class DeliveryAddress implements Serializable, Parcelable {
    public String address;
    /**
     * This is the key used when an edited or deleted address is matched back into the fragment's
     * list.
     */
    public int id;
    public String email;
    public String mobile;
    public String receiver;
    public String postCode;
    public int provinceID;
    public int cityID;
    public int areaID;
    public String provinceName;
    public String cityName;
    public String areaName;

    public DeliveryAddress() {
    }

    /**
     * The read order must mirror writeToParcel: a String, an int, four Strings, three ints, then
     * three Strings; any mismatch shifts every later field.
     */
    protected DeliveryAddress(Parcel in) {
        address = in.readString();
        id = in.readInt();
        email = in.readString();
        mobile = in.readString();
        receiver = in.readString();
        postCode = in.readString();
        provinceID = in.readInt();
        cityID = in.readInt();
        areaID = in.readInt();
        provinceName = in.readString();
        cityName = in.readString();
        areaName = in.readString();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel.
     */
    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };

    /** The region names and the address joined with no separators; null parts are skipped. */
    public String getDetailAddress() {
        // With provinceName "A", cityName null, areaName "C" and address "D", the result is "ACD";
        // if every part is null it is "", never null.
        StringBuilder sb = new StringBuilder();
        if (provinceName != null) {
            sb.append(provinceName);
        }
        if (cityName != null) {
            sb.append(cityName);
        }
        if (areaName != null) {
            sb.append(areaName);
        }
        if (address != null) {
            sb.append(address);
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(receiver);
        dest.writeString(postCode);
        dest.writeInt(provinceID);
        dest.writeInt(cityID);
        dest.writeInt(areaID);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(areaName);
    }
}
