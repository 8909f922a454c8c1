/*
 * Request-parameter subclass that adds no fields of its own. The nested Params class is not
 * static, so each instance needs an enclosing GainsesameinfoRequestParams.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

public class GainsesameinfoRequestParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6707932545684368715L;

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2214117749419145600L;
    }
}
