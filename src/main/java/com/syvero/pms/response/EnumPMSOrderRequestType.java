/*
 * Names sixteen order request types as lowercase one-word constants, covering order and room
 * lookups, saving orders, check-in and check-out, lock passwords, instance status, merchant email
 * and payment export.
 */
package com.syvero.pms.response;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumPMSOrderRequestType {
    getorderbaseinfo,
    getpmsorderdetail,
    savepmsorder,
    getproductroompickeroptions,
    pmsordercheckin,
    pmsordercheckout,
    getroomstatus,
    sendlockpassword,
    generatelockpassword,
    getlockpassword,
    setinstancestatus,
    getmerchantemail,
    orderpaymentexport,
    delorderbookingdebit,
    housedetailinfobypmsorderid,
    judgectripchannel;

    public static transient volatile FlashChange $flashChange;
}
