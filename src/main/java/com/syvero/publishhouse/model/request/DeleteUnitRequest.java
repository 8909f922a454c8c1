/*
 * Holds the unit GUID passed to its only constructor; there is no no-argument constructor.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class DeleteUnitRequest {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3607844704546744969L;
    public String unitGuid;

    public DeleteUnitRequest(String guid) {
        this.unitGuid = guid;
    }
}
