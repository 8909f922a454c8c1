/*
 * Integer codes for which guests must be verified: everyone (1) or one representative (2), with 0
 * meaning neither.
 */
package com.syvero.hotel.business.order.model;

/*
 * 被验证人范围
 */
public final class EnumAuthenticationStrength {

    public static final int None = 0;
    public static final int AuthenticateEveryone = 0x1;
    public static final int AuthenticateOneRepresentative = 0x2;
    public static final long serialVersionUID = -1781446803134395434L;
}
