/*
 * Holds one bought extra package with its amounts, use date, guests, car details and product
 * snapshot, and answers simple questions about it. The isX methods compare tyingProductType with
 * the four constants, eachPrice splits totalAmount over count, and the snapshot getters return an
 * empty string when there is no snapshot.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.KeyValuePairModel;

import java.io.Serializable;
import java.util.List;

/**
 * One extra package bought with an order. Its kind is the product type the order detail filters on:
 * 1 ticket, 2 gift, 3 service, 4 insurance.
 */
public class TyingGoodsOrderItemVo implements Serializable {
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_SERVICE = 3;
    public static final int TYPE_INSURE = 4;

    /**
     * Any value other than 1 to 4 makes all four isX methods return false.
     */
    public int tyingProductType;
    public String packingOrderNo;
    public int count;
    public float totalAmount;
    public float refundAmount;
    public float fineAmount;
    public String useDate;
    public List<String> guests;
    public String navigationUrl;
    public String tip;
    public String statusDesc;
    public boolean cancelEnabled;
    public CarInfoVo carInfo;
    public TyingGoodsSnapshot tyingGoodsSnapshot;

    /** The package as it was when bought. */
    public static class TyingGoodsSnapshot implements Serializable {
        public long id;
        public String name;
        public String title;
        public String description;
        public String category;
        public String tag;
        public String imageURL;
        public List<KeyValuePairModel> intros;
    }

    public boolean isTicket() {
        return tyingProductType == TYPE_TICKET;
    }

    public boolean isGift() {
        return tyingProductType == TYPE_GIFT;
    }

    public boolean isService() {
        return tyingProductType == TYPE_SERVICE;
    }

    public boolean isInsure() {
        return tyingProductType == TYPE_INSURE;
    }

    /** Price of one; 0 for no items. */
    public float eachPrice() {
        // For example, totalAmount 90 and count 3 give 30; a count of 0 or less returns 0 instead
        // of the Infinity or NaN that float division would give.
        return count > 0 ? totalAmount / count : 0;
    }

    public String getName() {
        // A missing snapshot gives an empty string, but a snapshot with a null name still returns
        // null; the same holds for the getters below.
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.name;
    }

    public String getTitle() {
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.title;
    }

    public String getDescription() {
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.description;
    }

    public String getCategory() {
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.category;
    }

    public String getTag() {
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.tag;
    }

    public String getImageURL() {
        return tyingGoodsSnapshot == null ? "" : tyingGoodsSnapshot.imageURL;
    }

    /** The guests' names, comma-separated. */
    public String getGuests() {
        // For example, guests A and B give "A,B"; an empty list also gives an empty string.
        return guests == null ? "" : android.text.TextUtils.join(",", guests);
    }
}
