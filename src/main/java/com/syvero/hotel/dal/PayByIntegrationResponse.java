/*
 * Extends the shared response type with a single content field typed PayByIntegrationContent; no
 * other members.
 */
package com.syvero.hotel.dal;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.PayByIntegrationContent;

public class PayByIntegrationResponse extends response {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7733710652976913988L;

    public PayByIntegrationContent content;
}
