/*
 * Request parameters for a paged sale theme query. The constructor stores a theme id with
 * pageIndex and pageSize in the nested Params, and getEnumType reports GetSaleTheme unless the
 * static $flashChange hook answers through _access$dispatch.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetSaleThemeParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7924316346075148650L;
    public Params parameter = new Params();

    /**
     * The values are stored with no checks; for example, (3, 1, 10) asks for theme 3, page index 1
     * and a page size of 10.
     */
    public GetSaleThemeParams(int id, int pageIndex, int pageSize) {
        this.parameter.id = id;
        this.parameter.pageIndex = pageIndex;
        this.parameter.pageSize = pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange flashChange = this.$flashChange;
        return flashChange != null ? (EnumRequestType) flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetSaleTheme;
    }

    /**
     * A non-static inner class, tied to its enclosing request.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -250477915614336335L;
        public int id;
        public int pageIndex;
        public int pageSize;

        public Params() {
        }
    }
}
