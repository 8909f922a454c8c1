/*
 * Request-parameter subclass that adds nothing beyond the redirect field and serialVersionUID.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

public class UpdateQualificationRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -820031126670220190L;
}
