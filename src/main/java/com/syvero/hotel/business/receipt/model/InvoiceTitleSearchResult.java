/*
 * Plain holder for a customer lookup result with six public String fields, custTaxNr through
 * custName. They are read and written directly without accessors, so the static $flashChange hook
 * plays no part in them.
 */
package com.syvero.hotel.business.receipt.model;

import com.syvero.flash.core.runtime.FlashChange;

public class InvoiceTitleSearchResult {
    /**
     * custTaxNr :
     * custAcct :
     * custAddr :
     * custBank :
     * custTel :
     * custName :
     */

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7623911867462875252L;
    public String custTaxNr;
    public String custAcct;
    public String custAddr;
    public String custBank;
    public String custTel;
    public String custName;

}
