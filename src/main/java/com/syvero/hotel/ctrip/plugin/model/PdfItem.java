/*
 * Holds a PDF's display name and its location string, both set by the single constructor and left
 * as public mutable fields.
 */
package com.syvero.hotel.ctrip.plugin.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PdfItem {

    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1312976928570501919L;

    public String pdfName;

    public String uri;

    public PdfItem(String pdfName, String uri) {
        this.pdfName = pdfName;
        this.uri = uri;
    }

}
