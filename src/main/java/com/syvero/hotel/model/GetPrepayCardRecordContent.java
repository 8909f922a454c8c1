/*
 * Serializable reply content that wraps one list of prepay card consume records.
 */
package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

public class GetPrepayCardRecordContent implements Serializable {
    public List<PrepayCardConsumeRecord> list;

}
