/*
 * Request for the GetTasteVoucher type with a paged query made of a search type code, a page index
 * and a page size. getEnumType returns the fixed type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class GetTasteVoucherParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6385214446865442814L;
    public Params parameter = new Params();

    public GetTasteVoucherParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetTasteVoucher;
    }

    /**
     * All three ints default to 0 and take any value; no range is checked here, so a page size of
     * 0 is passed through as it is.
     */
    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6031973198104679390L;
        public int EnumSearchType;
        public int pageIndex;
        public int pageSize;

        public Params() {
        }
    }
}
