/*
 * Extends the shared response type with a single content field typed GetPrepayCardRecordContent;
 * no other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.GetPrepayCardRecordContent;

public class GetPrepayCardRecordResponse extends response{
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5318052341340692786L;

    public GetPrepayCardRecordContent content;
}
