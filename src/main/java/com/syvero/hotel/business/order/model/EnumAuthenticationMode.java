/*
 * Integer bit flags for ways of verifying a guest; being powers of two, several modes can be OR-ed
 * into one int, with None as zero.
 */
package com.syvero.hotel.business.order.model;

/*
 * 游客验证方式
 */
public final class EnumAuthenticationMode {

    public static final int None = 0;
    public static final int IdentityCard = 0x1;
    public static final int MobilePhone = 0x2;
    public static final int Email = 0x4;
    public static final long serialVersionUID = 5292607678509499287L;
}
