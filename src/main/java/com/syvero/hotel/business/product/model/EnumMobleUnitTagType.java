/*
 * Defines unit tag types as plain int constants, plus one static equality predicate per tag from
 * Note to ProductPackage. Values 0 through 9 are consecutive, and SwingHouse jumps to 16. Each
 * predicate first passes its boxed argument, with no instance since the methods are static, to the
 * static $flashChange hook when it is set; otherwise it compares the argument with its constant.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

public class EnumMobleUnitTagType {

    public static transient volatile com.syvero.flash.core.runtime.FlashChange $flashChange;
    public static final long serialVersionUID = -8813168399716836328L;

    /// <summary>
    /// 房屋描述
    /// </summary>
    public static final int Note = 0;

    /// <summary>
    /// 偏好
    /// </summary>
    public static final int PreferredUnit = 1;

    /// <summary>
    /// 实景
    /// </summary>
    public static final int RealPhoto = 2;

    /// <summary>
    /// 认证
    /// </summary>
    public static final int Authenticated = 3;

    /// <summary>
    /// 720
    /// </summary>
    public static final int VR720 = 4;
    /// <summary>
    /// 当面付
    /// </summary>
    public static final int FaceToFacePay = 5;

    /// <summary>
    /// 芝麻信用
    /// </summary>
    public static final int SesameCredit = 6;

    /// <summary>
    /// 智能门锁
    /// </summary>
    public static final int SmartDoorLock = 7;

    /// <summary>
    /// 极速预订
    /// </summary>
    public static final int ExpressBooking = 8;

    /// <summary>
    /// 组合产品
    /// </summary>
    public static final int ProductPackage = 9;

    /**
     * Value 16 leaves 10 to 15 unassigned here; no predicate below tests it, so every predicate
     * returns false for 16.
     */
    public static final int SwingHouse = 16;

    /**
     * True only for 0; any other value, negatives included, gives false.
     */
    public static boolean isNote(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isNote.(I)Z", new Integer(v));
        }
        return v == Note;
    }

    /**
     * Each predicate below has the same shape, a hook check followed by one == against its
     * constant; for example, isPreferredUnit(1) is true and isPreferredUnit(2) is false.
     */
    public static boolean isPreferredUnit(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPreferredUnit.(I)Z", new Integer(v));
        }
        return v == PreferredUnit;
    }

    public static boolean isRealPhoto(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isRealPhoto.(I)Z", new Integer(v));
        }
        return v == RealPhoto;
    }

    public static boolean isAuthenticated(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isAuthenticated.(I)Z", new Integer(v));
        }
        return v == Authenticated;
    }

    public static boolean isVR720(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isVR720.(I)Z", new Integer(v));
        }
        return v == VR720;
    }

    public static boolean isFaceToFacePay(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isFaceToFacePay.(I)Z", new Integer(v));
        }
        return v == FaceToFacePay;
    }

    public static boolean isSesameCredit(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isSesameCredit.(I)Z", new Integer(v));
        }
        return v == SesameCredit;
    }

    public static boolean isSmartDoorLock(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isSmartDoorLock.(I)Z", new Integer(v));
        }
        return v == SmartDoorLock;
    }

    public static boolean isExpressBooking(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isExpressBooking.(I)Z", new Integer(v));
        }
        return v == ExpressBooking;
    }

    /**
     * The highest-valued predicate, true only for 9.
     */
    public static boolean isProductPackage(int v) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isProductPackage.(I)Z", new Integer(v));
        }
        return v == ProductPackage;
    }
}
